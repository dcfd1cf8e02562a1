/*
 * Checks the main list's rows, its favourites header and the restore purchases row, against the
 * store from Phone.setUp or with no store bound. Faces fill rows 0 to 142, followed by buy all,
 * restore, setup and about.
 */
package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

import eu.zenriria.pebble.services.FavPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * ListView.getCount counts the adapter's items, not just the rows on screen.
     */
    private static int rows(MainListActivity main) {
        return ((ListView) main.findViewById(R.id.list)).getCount();
    }

    @Test
    public void listsTheFacesThenTheStoreRowsUnderTheFavouritesHeader() throws Exception {
        Phone.setUp(RuntimeEnvironment.getApplication(), true);
        FavPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("ttmm_2");
        MainListActivity main = Phone.mainList().get();

        // 147 rows: 143 faces, then the four rows from buy all to about.
        assertEquals(147, rows(main));
        assertEquals("acttmm", text(Phone.row(main, 0), R.id.main_list_item_title));
        assertEquals("1", text(Phone.row(main, 0), R.id.main_list_item_count));
        assertEquals("ttmm88", text(Phone.row(main, 22), R.id.main_list_item_title));
        // The count column shows a number per face, e.g. 1 for row 0 and 3 for row 23.
        assertEquals("3", text(Phone.row(main, 23), R.id.main_list_item_count));
        View buyAll = Phone.row(main, 143);
        assertEquals("buy all watches", text(buyAll, R.id.main_list_item_title));
        // The buy all price comes from the store and sits in the count column, which the restore
        // row hides.
        assertEquals("9.99 €", text(buyAll, R.id.main_list_item_count));
        assertEquals("restore purchases", text(Phone.row(main, 144), R.id.main_list_item_title));
        assertEquals(View.GONE, Phone.row(main, 144).findViewById(R.id.main_list_item_count).getVisibility());
        assertEquals("setup", text(Phone.row(main, 145), R.id.main_list_item_title));
        assertEquals("about", text(Phone.row(main, 146), R.id.main_list_item_title));

        assertEquals("favorite", text(main.findViewById(R.id.header_bar), R.id.header_left_text_view));
        // The header counts the one favourite stored before the list was built, and tapping it
        // opens the favourites list.
        assertEquals("1", text(main.findViewById(R.id.header_bar), R.id.header_right_text_view));
        main.findViewById(R.id.header_bar).performClick();
        assertEquals(FavouritesListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreMakesWhatTheStoreOwnsAvailable() throws Exception {
        BillingStandIn store = Phone.setUp(RuntimeEnvironment.getApplication(), true);
        MainListActivity main = Phone.mainList().get();
        assertFalse(MainListActivity.isItemAvailable("acttmm"));

        store.pay("acttmm");
        // Restore makes only what was paid available: acttmm, but not flattmm.
        Phone.row(main, 144).performClick();
        assertTrue(MainListActivity.isItemAvailable("acttmm"));
        assertFalse(MainListActivity.isItemAvailable("flattmm"));

        store.pay("all");
        Phone.row(main, 144).performClick();
        assertTrue(MainListActivity.isItemAvailable("flattmm"));
        // Once all is owned, the buy all row goes: 146 rows, and restore moves up to row 143.
        assertEquals(146, rows(main));
        assertEquals("restore purchases", text(Phone.row(main, 143), R.id.main_list_item_title));
    }

    @Test
    public void restoreWithoutTheStoreSaysThereIsNoConnection() throws Exception {
        // No store is bound, so restore cannot connect; the idle lets the no connection toast
        // appear.
        Phone.setUp(RuntimeEnvironment.getApplication(), false);
        MainListActivity main = Phone.mainList().get();
        ShadowToast.reset();
        Phone.row(main, 144).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getString(R.string.gp_no_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(MainListActivity.isItemAvailable("acttmm"));
    }
}
