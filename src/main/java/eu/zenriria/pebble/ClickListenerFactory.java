/*
 * Static factory of View.OnClickListener instances used across the app's screens. Each listener
 * plays a sound through SoundService and then does one action: toggling a favourite, uploading a
 * watch face, opening a screen with a slide animation, starting a restore, or starting a purchase.
 * Listeners keep the Context, data map or activity passed at creation. The navigation listeners
 * cast their context to Activity to override the transition, so they need an Activity context
 * rather than an application context.
 */
package eu.zenriria.pebble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.SoundService;
import eu.zenriria.pebble.services.UploadService;

import java.util.HashMap;

public class ClickListenerFactory {
    /**
     * Reads the favourite state on each click rather than at creation, so the toggle stays correct
     * after other screens change it. The clicked view must be an ImageView, because it is cast to
     * swap the heart drawable.
     */
    public static final View.OnClickListener favouriteClickListener(final Context context, final String model_name) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                boolean isFavourite = FavPreferences.getInstance(context).isFavourite(context, model_name);

                if (isFavourite) {
                    SoundService.getInstance().play(R.raw.fav_off);
                    // The off sound, removal from FavPreferences and the love_off icon go
                    // together; the else branch mirrors them for adding.
                    FavPreferences.getInstance(context).remove(model_name);
                    ImageView imageView = (ImageView) v;
                    imageView.setImageResource(R.drawable.love_off);
                    imageView.invalidate();
                } else {
                    SoundService.getInstance().play(R.raw.fav_on);
                    FavPreferences.getInstance(context).putString(model_name);
                    ImageView imageView = (ImageView) v;
                    imageView.setImageResource(R.drawable.love_on);
                    imageView.invalidate();
                }
            }
        };
    }

    /**
     * data must contain key_model_name for the analytics event, which is logged only when
     * uploadApp returns true.
     */
    public static final View.OnClickListener upload(final Context context, final HashMap<String, String> data) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                // A new UploadService is created on every click from the same captured data map.
                UploadService up = new UploadService(context, data);
                boolean b = up.uploadApp();
                if(b) {
                    String modelName = data.get("key_model_name");
                    FlurryAgent.logEvent(modelName + " uploaded");
                }
            }
        };
    }

    /**
     * Opens SetupActivity with push_right animations, the same forward transition the about
     * listener uses.
     */
    public static final View.OnClickListener setupClickListener(final Context context) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                Intent myIntent = new Intent(context, SetupActivity.class);
                context.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.push_right, R.anim.push_right_out);
            }
        };
    }

    public static final View.OnClickListener aboutClickListener(final Context context) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                Intent myIntent = new Intent(context, AboutActivity.class);
                context.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.push_right, R.anim.push_right_out);
            }
        };
    }

    /**
     * Needs no context, because the restore runs through MainListActivity's static proceedRestore.
     */
    public static final View.OnClickListener restoreClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                MainListActivity.proceedRestore();
            }
        };
    }

    /*
    * Listener for items that start new view
    */
    public static final View.OnClickListener startActivityClickListener(final Context context, final Class<?> activityClass, final HashMap<String, String> data) {
        // The data map goes in as a Serializable extra under "data", and a null map starts the
        // activity with no extra. This listener uses the push_left transition, unlike the setup
        // and about listeners.
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                Intent myIntent = new Intent(context, activityClass);
                if(data != null) {
                    myIntent.putExtra("data", data);
                }
                context.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.push_left, R.anim.push_left_out);
            }
        };
    }

    /**
     * The sound plays before buyItem, even when buyItem ends by showing the already-owned toast.
     */
    public static final View.OnClickListener buyClickListener(final BuyActivity callingActivity, final String item) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SoundService.getInstance().play(R.raw.fav_on);
                callingActivity.buyItem(item);
            }
        };
    }
}
