/*
 * Shows an animated splash and then opens MainListActivity. A background task steps the image
 * through drawables splash1 to splash6, then posts the launch on a handler created on the main
 * thread, so the launch runs there. Timing: a 500 ms wait, five frames 300 ms apart, frame six at
 * about 2000 ms, and the launch about 1000 ms later.
 */
package eu.zenriria.pebble;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashActivity extends Activity {

	private ImageView splashImage;

	/*------------------------------------------
	// LIFECYCLE METHODS
	//------------------------------------------*/

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splashImage);

		launchHandler = new Handler();
		launchRunnable = new Runnable() {
			@Override
			public void run() {
				// Back can be pressed before the launch is posted, when removeCallbacks has
				// nothing to remove; this check stops the list from opening after the splash has
				// closed.
				if (isFinishing()) {
					return;
				}
				Intent intent = new Intent(SplashActivity.this, MainListActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
				overridePendingTransition(R.anim.push_left, R.anim.push_left_out);
			}
		};

		new AnimatedSplashScreen().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		launchHandler.removeCallbacks(launchRunnable);
		finish();
	}

	private class AnimatedSplashScreen extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(final Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			int splashItem = 6;

			/* animate screens */
			for (int i = 1; i <= 5; i++) {
				try {
					publishProgress(i);
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			/* final screen */
			publishProgress(splashItem);
			launchHandler.postDelayed(launchRunnable, 1000);

			return null;
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			String resName = "splash" + values[0];
			// Runs on the main thread and looks up each frame's drawable by its name.
			splashImage.setImageResource(getResources().getIdentifier(resName, "drawable", "eu.zenriria.pebble"));
		}
	}

	private Handler launchHandler;

	private Runnable launchRunnable;
}
