/*
 * Drives the watch-model setup screen, both when it is opened from a main-list row and when it is
 * opened on its own. A choice is stored under "current_watch_color", moves the on-watch marker,
 * closes the screen after a delay, and shows up later on a face's detail screen. With no choice,
 * the screen closes by itself after a longer timeout.
 */
package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import eu.zenriria.pebble.services.TTMMPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    @Test
    public void keepsTheChosenWatchAndShowsItOnTheDetailScreen() throws Exception {
        Phone.setUp(RuntimeEnvironment.getApplication(), true);
        MainListActivity main = Phone.mainList().get();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and passed to buildActivity.
        Phone.row(main, 145).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        // Before any click, the white P2 marker is the one shown.
        assertEquals(ImageView.VISIBLE, setup.findViewById(R.id.setup_on_watch_p2_white_view).getVisibility());

        setup.findViewById(R.id.setup_watch_ps_black_view).performClick();
        // Choosing the black PS model stores 3.
        assertEquals(3, TTMMPreferences.getInstance(setup).getInt("current_watch_color", 0));
        assertEquals(ImageView.VISIBLE, setup.findViewById(R.id.setup_on_watch_ps_black_view).getVisibility());
        assertEquals(ImageView.INVISIBLE, setup.findViewById(R.id.setup_on_watch_p2_white_view).getVisibility());
        // The screen stays open until the main looper is advanced by 1500 ms.
        assertFalse(setup.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(setup.isFinishing());

        // The description screen of "ttmm" opened afterwards shows the black PS image, so the
        // choice outlives the setup screen.
        ImageView watch = Phone.openFace(main, "ttmm").get().findViewById(R.id.description_watch_image_view);
        assertEquals(R.drawable.description_watch_ps_black, shadowOf(watch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closesByItselfWhenNothingIsChosen() throws Exception {
        Phone.setUp(RuntimeEnvironment.getApplication(), true);
        Phone.mainList();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Still open at 9900 ms and finishing after 100 ms more, so the timeout falls at 10000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertFalse(setup.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(setup.isFinishing());
    }
}
