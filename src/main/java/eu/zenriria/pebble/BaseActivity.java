/*
 * Builds a full-screen layout with a header bar and content areas, and keeps its views in
 * protected fields for subclasses to fill after calling super.onCreate. Every header setter
 * depends on onCreate having run first, because the fields are null until then. The right-hand
 * text and favourite icon setters force those views visible, so a subclass shows them only by
 * calling one of those setters.
 */
package eu.zenriria.pebble;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Base template for activities with a header bar and a content area.
 * Hides status bar on startup.
 */
public class BaseActivity extends Activity {
	protected LinearLayout headerView;
	protected CustomTextView headerLeftTextView;
	protected CustomTextView headerRightTextView;
	protected ImageView headerFavIcon;

	protected RelativeLayout contentView;
	protected RelativeLayout contentScrollView;

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.base_activity);

        headerView = (LinearLayout) findViewById(R.id.header_bar);
		headerLeftTextView = (CustomTextView) findViewById(R.id.header_left_text_view);
		headerRightTextView = (CustomTextView) findViewById(R.id.header_right_text_view);
		headerFavIcon = (ImageView) findViewById(R.id.header_fav_icon);

        // Subclasses place their own views into contentView or contentScrollView; both are
        // RelativeLayouts inside base_activity.
        contentView = (RelativeLayout) findViewById(R.id.content_view);
        contentScrollView = (RelativeLayout) findViewById(R.id.content_scroll_view);
    }
    
    protected void setHeaderLeftText(String txt) {
    	headerLeftTextView.setText(txt);
    }

    protected void setHeaderLeftTextColor(int color) {
		headerLeftTextView.setTextColor(color);
    }

	protected void setHeaderRightText(String txt) {
		// Each right-header setter makes the view visible, so a subclass that only sets the colour
		// still shows the text view.
		headerRightTextView.setVisibility(View.VISIBLE);
		headerRightTextView.setText(txt);
	}

	protected void setHeaderRightTextColor(int color) {
		headerRightTextView.setVisibility(View.VISIBLE);
		headerRightTextView.setTextColor(color);
	}

	/**
	 * on selects love_on and otherwise love_off; the icon is made visible in both cases.
	 */
	protected void setHeaderFavIconState(boolean on) {
		headerFavIcon.setVisibility(View.VISIBLE);
		if(on) {
			headerFavIcon.setImageResource(R.drawable.love_on);
		} else {
			headerFavIcon.setImageResource(R.drawable.love_off);
		}
	}    
}
