package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.BillingStandIn;

import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.SoundService;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the phone holds for the app: the store behind the billing bind and the media player's sounds. */
final class Phone {
    private Phone() {
    }

    /**
     * Clears the app's static state (it outlives one Robolectric run), gives the media player the
     * app's sounds and, with store, registers it for the app's billing bind.
     */
    static BillingStandIn setUp(Application app, boolean store) throws Exception {
        // The names must match the private static fields. Each is set to null, so all of them must
        // be non-final reference fields.
        clear(MainListActivity.class, "prices", "items", "mService", "rootContext");
        // currPos is a number, so it is reset to 0 on its own.
        MainListActivity.currPos = 0;
        clear(TTMMPreferences.class, "instance");
        clear(FavPreferences.class, "instance");
        clear(SoundService.class, "soundEngine");
        // The shadow media player only plays data sources it has info for. Each sound lasts 120 ms
        // and has no preparation delay.
        for (int sound : new int[] { R.raw.fav_on, R.raw.fav_off }) {
            // This URI must equal the data source the app plays, built from the package and the
            // raw id.
            Uri uri = Uri.parse("android.resource://eu.zenriria.pebble/" + sound);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(120, 0));
        }
        if (!store) {
            return null;
        }
        BillingStandIn billing = new BillingStandIn(app);
        // The shadow hands back billing only for a bind that matches this action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage(BillingStandIn.STORE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(BillingStandIn.STORE_PACKAGE, "InAppBillingService"), billing);
        return billing;
    }

    /** The main list as the splash opens it, once the billing bind has connected. */
    static ActivityController<MainListActivity> mainList() {
        ActivityController<MainListActivity> main = Robolectric.buildActivity(MainListActivity.class).setup();
        // The service connection is posted to the main looper; idling runs it before the list is
        // used.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** A row of a list as the user sees it. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // The position is the adapter position. The row is built fresh, so it is detached from the
        // list.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a face's row on the main list and opens the detail screen it asks for. */
    static ActivityController<DescriptionActivity> openFace(MainListActivity main, String face) {
        // Row positions follow MODELS_ALL. An unknown face gives index −1, and getView then fails.
        row(main, Arrays.asList(TTMMConstants.MODELS_ALL).indexOf(face)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DescriptionActivity.class, intent).setup();
    }

    private static void clear(Class<?> owner, String... names) throws Exception {
        for (String name : names) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
