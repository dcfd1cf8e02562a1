/*
 * Runs the splash screen on Robolectric's main looper. One test checks that it steps through more
 * than one image, stops on splash6 and then starts the main list. The other checks that pressing
 * back during the animation starts nothing.
 */
package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void playsItsFramesThenOpensTheMainList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splashImage);
        Set<Integer> frames = new HashSet<>();
        // Each step sleeps 20 ms of real time and advances the looper by 50 ms. It stops as soon
        // as the splash is finishing, and at most after 500 steps (10 s of sleep).
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            frames.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertTrue(splash.isFinishing());
        // More than one distinct drawable must have been seen, so the splash did not stay on a
        // single image.
        assertTrue(frames.size() > 1);
        assertEquals(R.drawable.splash6, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(MainListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed right after setup. The 200 steps that follow (4 s of sleep, 10 s of
        // looper time) are enough for the animation to run out, yet no activity is started.
        splash.onBackPressed();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
