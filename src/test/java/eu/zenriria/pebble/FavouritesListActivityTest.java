/*
 * Stores four favourites out of order, opens the favourites list and checks its count, that rows
 * come sorted by face name then model number, and the heart and upload states of the rows.
 */
package eu.zenriria.pebble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import eu.zenriria.pebble.services.FavPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListActivityTest {
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheFavouritesByNameThenNumber() throws Exception {
        Phone.setUp(RuntimeEnvironment.getApplication(), true);
        MainListActivity main = Phone.mainList().get();
        // Each key is a face name, an underscore and a model number.
        for (String favourite : new String[] { "ttmm_2", "onettmm_3", "ttmm_1", "acttmm_1" }) {
            FavPreferences.getInstance(main).putString(favourite);
        }
        FavouritesListActivity favourites = Robolectric.buildActivity(FavouritesListActivity.class).setup().get();

        // The header's right text counts the favourites.
        assertEquals("4", ((TextView) favourites.findViewById(R.id.header_right_text_view)).getText());
        assertEquals(4, ((ListView) favourites.findViewById(R.id.list)).getCount());
        // Expected order: acttmm_1, onettmm_3, ttmm_1, ttmm_2, sorted by face name, then by number
        // within a face.
        int[] models = { R.drawable.description_acttmm_model_1, R.drawable.description_onettmm_model_3,
            R.drawable.description_ttmm_model_1, R.drawable.description_ttmm_model_2 };
        for (int i = 0; i < models.length; i++) {
            View row = Phone.row(favourites, i);
            assertEquals(models[i], image(row, R.id.favourites_watch_model_image_view));
            // Every row shows the same white colour image.
            assertEquals(R.drawable.description_watch_p2_white, image(row, R.id.favourites_watch_color_image_view));
        }
        // Row 1 is onettmm_3, whose heart is on.
        assertEquals(R.drawable.love_on, image(Phone.row(favourites, 1), R.id.favourites_list_item_icon_fav));
        // acttmm is not owned: no upload action and no favourite state
        assertEquals(false, Phone.row(favourites, 0).findViewById(R.id.favourites_list_item_icon_upload).hasOnClickListeners());
        assertEquals(R.drawable.love_off, image(Phone.row(favourites, 0), R.id.favourites_list_item_icon_fav));
    }
}
