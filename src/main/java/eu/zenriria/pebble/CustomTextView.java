package eu.zenriria.pebble;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Extension to TextView allows to use custom typeface defined in assets directory
 */
public class CustomTextView extends TextView {
    private Context context;

	/**
	 * Only the XML constructor exists, so instances come from layouts; the default is Roboto
	 * Regular at 17sp.
	 */
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;

        // Load Roboto Regular as default font
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		setTypeface(tf, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	}

	/**
	 * Size is in scaled pixels, so it follows the user's font-size setting.
	 */
	public void setFontSize(int size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
    public void setFontLight() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(tf, 0);
    }
}
