/*
 * Builds the about screen, checks that its description and homepage texts are shown, then taps the
 * description and checks that it asks the system to view the homepage address.
 */
package eu.zenriria.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void tappingItsTextOpensTheHomepage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView description = about.findViewById(R.id.about_description_view);
        assertTrue(description.getText().toString().contains("You will find here 143 models"));
        assertTrue(((TextView) about.findViewById(R.id.about_homepage_view)).getText().toString()
                .contains("www.watchfaces.example"));

        // The click goes through the activity, so the started intent is read back from its
        // shadow's queue of started activities.
        description.performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.watchfaces.example", browser.getDataString());
    }
}
