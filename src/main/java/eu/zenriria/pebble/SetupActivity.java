/*
 * Lets the user pick one of four watch colours on a full-screen page and remembers the choice.
 * Each colour has a tappable image and a matching "on" indicator, both tagged with the same colour
 * constant. A tap stores that constant in TTMMPreferences and shows only the indicator whose tag
 * matches. A delayed runnable closes the page when it is left idle, and each choice restarts that
 * timer with a different delay; a left swipe or back press also closes it. Preferences are reached
 * through MainListActivity.rootContext, so that activity must already exist.
 */
package eu.zenriria.pebble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import eu.zenriria.pebble.services.SoundService;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* hardware volume buttons control the music stream */
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/* setup setContentView */
		this.setContentView(R.layout.setup);

		final CustomTextView setupDescription = (CustomTextView) this.findViewById(R.id.setup_description_view);
		setupDescription.setText("Your Pebble\nchoose one");

		/* setup watch image views handling */
		setupTableView();

		/* set handler and idle runnable */
		handler = new Handler();
		idleRunnable = new Runnable() {
			@Override
			public void run() {
				SetupActivity.this.onBackPressed();
			}
		};
		// The idle close starts counting as soon as the page is built.
		handler.postDelayed(idleRunnable, TTMMConstants.BACK_ANIM_DELAY);
	}

	private void setupTableView() {
		final ImageView setupOffWatchP2White = (ImageView) findViewById(R.id.setup_watch_p2_white_view);
		final ImageView setupOffWatchP2Black = (ImageView) findViewById(R.id.setup_watch_p2_black_view);
		final ImageView setupOffWatchPSSilver = (ImageView) findViewById(R.id.setup_watch_ps_silver_view);
		final ImageView setupOffWatchPSBlack = (ImageView) findViewById(R.id.setup_watch_ps_black_view);

		final ImageView setupOnWatchP2White = (ImageView) findViewById(R.id.setup_on_watch_p2_white_view);
		final ImageView setupOnWatchP2Black = (ImageView) findViewById(R.id.setup_on_watch_p2_black_view);
		final ImageView setupOnWatchPSSilver = (ImageView) findViewById(R.id.setup_on_watch_ps_silver_view);
		final ImageView setupOnWatchPSBlack = (ImageView) findViewById(R.id.setup_on_watch_ps_black_view);

		/* colors */
		setupOffWatchP2White.setTag(TTMMConstants.WATCH_P2_WHITE);
		setupOffWatchP2Black.setTag(TTMMConstants.WATCH_P2_BLACK);
		setupOffWatchPSSilver.setTag(TTMMConstants.WATCH_PS_SILVER);
		setupOffWatchPSBlack.setTag(TTMMConstants.WATCH_PS_BLACK);

		setupOnWatchP2White.setTag(TTMMConstants.WATCH_P2_WHITE);
		setupOnWatchP2Black.setTag(TTMMConstants.WATCH_P2_BLACK);
		setupOnWatchPSSilver.setTag(TTMMConstants.WATCH_PS_SILVER);
		setupOnWatchPSBlack.setTag(TTMMConstants.WATCH_PS_BLACK);

		/* list of imageViews from the switch */
		mImageViewList = new ArrayList<ImageView>();
		mImageViewList.add(setupOffWatchP2White);
		mImageViewList.add(setupOffWatchP2Black);
		mImageViewList.add(setupOffWatchPSSilver);
		mImageViewList.add(setupOffWatchPSBlack);

		/* list of imageViews that shows which is turned on */
		mOnImageViewList = new ArrayList<ImageView>();
		mOnImageViewList.add(setupOnWatchP2White);
		mOnImageViewList.add(setupOnWatchP2Black);
		mOnImageViewList.add(setupOnWatchPSSilver);
		mOnImageViewList.add(setupOnWatchPSBlack);

		/* OnClick Listener and GestureListener */
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The pending close is cancelled before the choice is handled and posted again
				// afterwards, so each tap restarts the idle timer.
				handler.removeCallbacks(idleRunnable);

				/* play */
				SoundService.getInstance().play(R.raw.fav_on);

				int colorId = (Integer) view.getTag();

				/* set colors */
				setCurrentWatchColor(colorId);

				/* renew idle handler */
				handler.postDelayed(idleRunnable, TTMMConstants.BACK_ANIM_DELAY_AFTER_CHOICE);
			}
		};

		final GestureDetector gestureDetector = new GestureDetector(this, new GestureListener());
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// The detector's result decides whether the view's own click handling still sees
				// the event; a fling returns true and consumes it.
				return gestureDetector.onTouchEvent(event);
			}
		};

		/* assign OnClick and GestureListener */
		for (ImageView v : mImageViewList) {
			v.setOnClickListener(clickListener);
			v.setOnTouchListener(touchListener);
		}

		/* assign also the customTexView */
		findViewById(R.id.setup_description_view).setOnTouchListener(touchListener);

		/* take default value and setup imageViews */
		int currentColor = TTMMPreferences.getInstance(MainListActivity.rootContext).getInt(
			TTMMConstants.CURRENT_WATCH_COLOR, TTMMConstants.DEFAULT_WATCH_COLOR);
		// The indicators start from the stored colour, or DEFAULT_WATCH_COLOR when none is stored;
		// this call also writes that value back.
		setCurrentWatchColor(currentColor);
	}

	/* OnTouch on GestureDetector */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
			// Only a mostly horizontal, right-to-left swipe that is long and fast enough closes
			// the page. For example, a swipe from x=400,y=200 to x=100,y=220 has 300 horizontal
			// against 20 vertical, and then 300 must exceed SWIPE_MIN_DISTANCE.
			if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
				&& e1.getX() - e2.getX() > TTMMConstants.SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
				onBackPressed();
			}
			// Every fling is reported as handled, even one that does not close the page.
			return true;
		}
	}

	/**
	 * Only indicators whose tag equals colorId become visible; an id that matches no tag hides
	 * them all but is still stored.
	 */
	public final void setCurrentWatchColor(final int colorId) {
		for (ImageView v : mOnImageViewList) {
			if (v.getTag().equals(colorId)) {
				v.setVisibility(View.VISIBLE);
			}
			else {
				v.setVisibility(View.INVISIBLE);
			}
		}

		/* store current color */
		TTMMPreferences.getInstance(MainListActivity.rootContext).putInt(TTMMConstants.CURRENT_WATCH_COLOR,
			colorId);
	}

	/*------------------------------------------
	// LIFECYCLE METHODS
	//------------------------------------------*/

	@Override
	protected void onRestart() {
		// Returning to this page finishes it and starts it again with the same intent, so onCreate
		// rebuilds the views and restarts the idle timer.
		super.onRestart();
		final Intent i = getIntent();
		this.finish();
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Removing the callback stops the idle runnable from calling onBackPressed after the page
		// has closed.
		handler.removeCallbacks(idleRunnable);
		this.finish();
		overridePendingTransition(R.anim.push_left, R.anim.push_left_out);
	}

	/*------------------------------------------
	// VARIABLES and OTHERS
	//------------------------------------------*/

	private Handler handler;

	private Runnable idleRunnable;

	/* two main lists of imageViews */
	List<ImageView> mImageViewList;

	/**
	 * Indicator images, in the same colour order as mImageViewList.
	 */
	List<ImageView> mOnImageViewList;
}
