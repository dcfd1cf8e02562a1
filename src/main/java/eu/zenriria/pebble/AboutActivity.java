/*
 * Shows a full-screen about page of three styled text blocks, and closes itself after
 * TTMMConstants.BACK_ANIM_DELAY unless the user taps the description or homepage text first.
 * onCreate builds the views and arms a Handler timer whose runnable calls onBackPressed. Tapping
 * either clickable block cancels that timer before opening the web page, and onBackPressed cancels
 * it too, so it cannot fire after the activity finishes. On restart the activity finishes and
 * relaunches itself with its original intent, so coming back from the browser runs onCreate again
 * and re-arms the timer.
 */
package eu.zenriria.pebble;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import eu.zenriria.pebble.services.TTMMConstants;

public class AboutActivity extends Activity {

	private Handler handler;
	private Runnable idleRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The title feature and fullscreen flags must be applied before setContentView, otherwise
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.about);

		CustomTextView about_description_view = (CustomTextView) findViewById(R.id.about_description_view);
		setupTextView(about_description_view, Html.fromHtml("TTMM is designer watch face store.<br>You will find here 143 models<br>for Pebble Watch and Pebble 2.<br>Choose best model, tap heart icon<br>and from favourite list by green dot<br>you can easly upload choosen model.<br>Heart icon removes watchface<br>from favourite list."));
		about_description_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel the auto-close timer first so it cannot call onBackPressed while the
                // browser is in front.
                handler.removeCallbacks(idleRunnable);
                openHomepage();
            }
        });

		CustomTextView about_homepage_view = (CustomTextView) findViewById(R.id.about_homepage_view);
		setupTextView(about_homepage_view, Html.fromHtml("<br>www.watchfaces.example<br><br>TTMM for Pebble Watch got Golden<br>A Design Award and Mobile of the<br>Day from the FWA"));
		about_homepage_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.removeCallbacks(idleRunnable);
                openHomepage();
            }
        });

		CustomTextView about_copyright_view = (CustomTextView) findViewById(R.id.about_copyright_view);
		setupTextView(about_copyright_view, Html.fromHtml("Copyright © Jan Kowalczyk 2015<br>Idea & Design : Jan Kowalczyk<br>Programming : Piotr Nowicki, Adam Lee,<br>Tomasz Wrona, Marek Kowalczyk<br>and Pierre Durand"));


		// handler and idleRunnable are assigned after the click listeners are set, which works
		// because the listeners only read them on a click, and no click can arrive before onCreate
		// returns.
		handler = new Handler();
	    idleRunnable = new Runnable() {
	      @Override
	      public void run() {
			 	AboutActivity.this.onBackPressed();
	      }
	      
	    };	    
	    handler.postDelayed(idleRunnable, TTMMConstants.BACK_ANIM_DELAY);
	}


	/**
	 * Applies the shared about-page styling: light typeface, ABOUT_FONT_SIZE in sp, and line
	 * spacing from the add and multiply constants.
	 */
	private void setupTextView(CustomTextView tv, Spanned text) {
		tv.setText(text);
		tv.setFontLight();
		tv.setFontSize(TTMMConstants.ABOUT_FONT_SIZE);
		tv.setLineSpacing(TTMMConstants.ABOUT_INTERLINE_ADD, TTMMConstants.ABOUT_INTERLINE_MULTIPLY);
	}

	private void openHomepage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse( "http://" + getString(R.string.about_url_itunes)));
		startActivity(intent);
	}

	private void openMail(String address) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });

		startActivity(Intent.createChooser(intent, "Send a message"));
	}	

	@Override
	 protected void onRestart() {
	    super.onRestart();
	    // Replaces this instance with a fresh one built from the same intent, so onCreate re-arms
	    // the auto-close timer each time the screen comes back.
	    Intent prevIntent = getIntent();
	    this.finish();
	    startActivity(prevIntent);
	}

	@Override
	 public void onBackPressed() {
	     // Removing the callback here also covers a back press made by hand before the timer
	     // fires; push_left and push_left_out play the slide-out.
	     super.onBackPressed();
	     handler.removeCallbacks(idleRunnable);
		 this.finish();
	     overridePendingTransition(R.anim.push_left, R.anim.push_left_out);
	}
}
