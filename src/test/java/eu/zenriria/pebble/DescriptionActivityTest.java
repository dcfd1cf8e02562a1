/*
 * Drives the face detail screen, opened from the main list through Phone.openFace, against the
 * store from Phone.setUp and Robolectric's Bluetooth adapter. Tests cover paging through a face's
 * models by arrows and horizontal flings, vertical flings that open the neighbouring face, the
 * per-model favourite heart, buying through the store's purchase screen, and uploading a .pbw
 * bundle through a chooser with and without Bluetooth. Each test starts from Phone.setUp, which
 * clears static state kept between runs.
 */
package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.UploadService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {
    /**
     * The store's pay returns the data replayed as a purchase result, and later restores see the
     * paid item.
     */
    private BillingStandIn store;
    private MainListActivity main;

    @Before
    public void setUp() throws Exception {
        store = Phone.setUp(RuntimeEnvironment.getApplication(), true);
        main = Phone.mainList().get();
    }

    private static String header(Activity detail) {
        // Joins the two header texts, e.g. the name 1ttmm and the position 1 / 3 give "1ttmm 1 /
        // 3".
        return ((TextView) detail.findViewById(R.id.header_left_text_view)).getText() + " "
                + ((TextView) detail.findViewById(R.id.header_right_text_view)).getText();
    }

    private static int image(Activity detail, int id) {
        // The resource id the drawable was created from, compared against R.drawable ids.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Activity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    private static void fling(View view, float dx, float dy) {
        // Synthesises a 20 ms gesture from (200, 200): down, a midway move, then up; dx -150 ends
        // at (50, 200), a leftward swipe. The idle runs what the gesture posted.
        long now = SystemClock.uptimeMillis();
        float x = 200;
        float y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static String openedFace(Activity detail) {
        // Reading the next started activity consumes that intent from the queue.
        @SuppressWarnings("unchecked")
        HashMap<String, String> data = (HashMap<String, String>) shadowOf(detail).getNextStartedActivity()
                .getSerializableExtra("data");
        return data.get("key_model_name");
    }

    @Test
    public void stepsThroughTheModelsAndTheFaces() {
        DescriptionActivity detail = Phone.openFace(main, "onettmm").get();
        assertEquals("1ttmm 1 / 3", header(detail));
        // On the first model the left arrow is hidden, and on the last the right one.
        assertEquals(View.INVISIBLE, visibility(detail, R.id.description_go_left));

        detail.findViewById(R.id.description_go_right).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1ttmm 2 / 3", header(detail));
        assertEquals(R.drawable.description_onettmm_model_2, image(detail, R.id.description_model_image_view));
        assertEquals(View.VISIBLE, visibility(detail, R.id.description_go_left));

        View watch = detail.findViewById(R.id.description_model_image_view);
        fling(watch, -150, 0);
        assertEquals("1ttmm 3 / 3", header(detail));
        assertEquals(View.INVISIBLE, visibility(detail, R.id.description_go_right));
        // A further leftward fling on the last model stays there instead of wrapping round.
        fling(watch, -150, 0);
        assertEquals("1ttmm 3 / 3", header(detail));
        fling(watch, 150, 0);
        assertEquals("1ttmm 2 / 3", header(detail));
        assertEquals(View.VISIBLE, visibility(detail, R.id.description_go_right));

        // A downward fling opens the face before this one in MODELS_ALL and finishes this screen;
        // an upward one opens the face after. This relies on onettmm being neither first nor last.
        int index = java.util.Arrays.asList(TTMMConstants.MODELS_ALL).indexOf("onettmm");
        fling(watch, 0, 150);
        assertEquals(TTMMConstants.MODELS_ALL[index - 1], openedFace(detail));
        assertTrue(detail.isFinishing());
        DescriptionActivity next = Phone.openFace(main, "onettmm").get();
        fling(next.findViewById(R.id.description_model_image_view), 0, -150);
        assertEquals(TTMMConstants.MODELS_ALL[index + 1], openedFace(next));

        DescriptionActivity back = Phone.openFace(main, "ttmm").get();
        // A rightward fling on the header bar closes the screen.
        fling(back.findViewById(R.id.header_bar), 150, 0);
        assertTrue(back.isFinishing());
    }

    @Test
    public void theHeartMarksEachModelOfAnOwnedFace() {
        DescriptionActivity detail = Phone.openFace(main, "onettmm").get();
        detail.findViewById(R.id.description_go_right).performClick();
        detail.findViewById(R.id.header_fav_icon).performClick();
        // Favourites are stored per model as the face name, an underscore and the model number.
        assertTrue(FavPreferences.getInstance(detail).contains("onettmm_2"));
        assertEquals(R.drawable.love_on, image(detail, R.id.header_fav_icon));

        detail.findViewById(R.id.header_fav_icon).performClick();
        assertFalse(FavPreferences.getInstance(detail).contains("onettmm_2"));
        assertEquals(R.drawable.love_off, image(detail, R.id.header_fav_icon));
        // acttmm, which still has to be bought, shows no heart.
        assertEquals(View.GONE, visibility(Phone.openFace(main, "acttmm").get(), R.id.header_fav_icon));
    }

    @Test
    public void buyingAFaceGoesThroughTheStoresPurchaseScreen() {
        ActivityController<DescriptionActivity> controller = Phone.openFace(main, "acttmm");
        DescriptionActivity detail = controller.get();
        assertEquals(R.drawable.description_buy, image(detail, R.id.description_option_image_view));
        detail.findViewById(R.id.description_option_image_view).performClick();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillingStandIn.PURCHASE_ACTION, screen.getAction());
        assertEquals("acttmm", screen.getStringExtra("sku"));
        // The purchase goes out as an intent sender request; its request code must match the one
        // replayed in the result below.
        assertEquals(1101, shadowOf(detail).getLastIntentSenderRequest().requestCode);

        shadowOf(detail).callOnActivityResult(1101, Activity.RESULT_OK, store.pay("acttmm"));
        // After the result and a pause and resume, the face is available and the option turns from
        // buy to upload.
        controller.pause().resume();
        assertTrue(MainListActivity.isItemAvailable("acttmm"));
        assertEquals(R.drawable.description_upload, image(detail, R.id.description_option_image_view));

        // Reset so the toast asserted below must come from this second purchase attempt.
        ShadowToast.reset();
        detail.buyItem("acttmm");
        assertEquals(detail.getString(R.string.gp_item_already_owned), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buyingAllWhenAllIsOwnedSaysSo() {
        store.pay("all");
        // Row 144 is restore purchases; tapping it loads the paid all item before buyItem asks for
        // it again.
        Phone.row(main, 144).performClick();
        main.buyItem("all");
        assertEquals(main.getString(R.string.gp_item_already_owned), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getLastIntentSenderRequest());
    }

    private String uploaded(Activity detail) throws Exception {
        // The upload is a chooser wrapping a view intent for ttmm.pbw in the files directory; that
        // bundle is a zip whose first entry, appinfo.json, is returned as text.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pbw", view.getType());
        assertEquals(new File(detail.getFilesDir(), "ttmm.pbw").getPath(), view.getData().getPath());
        try (ZipInputStream bundle = new ZipInputStream(new FileInputStream(view.getData().getPath()))) {
            assertEquals("appinfo.json", bundle.getNextEntry().getName());
            return new String(bundle.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void uploadsTheDecryptedModelWhenBluetoothIsOn() throws Exception {
        // With Bluetooth already on, tapping the option on model 2 uploads at once, and the bundle
        // names that model.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DescriptionActivity detail = Phone.openFace(main, "onettmm").get();
        detail.findViewById(R.id.description_go_right).performClick();
        detail.findViewById(R.id.description_option_image_view).performClick();
        assertTrue(uploaded(detail).contains("\"onettmm 2\""));
    }

    @Test
    public void asksToTurnBluetoothOnThenUploadsAfterTheWait() throws Exception {
        DescriptionActivity detail = Phone.openFace(main, "onettmm").get();
        detail.findViewById(R.id.description_option_image_view).performClick();
        // Bluetooth starts off, so the option asks first; declining closes the dialog and starts
        // nothing.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.buttonNO).performClick();
        assertFalse(ask.isShowing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.description_option_image_view).performClick();
        // Accepting turns the adapter on and shows a second dialog; the upload starts only after 6
        // s of app time.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYES).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Dialog turningOn = ShadowDialog.getLatestDialog();
        assertTrue(turningOn.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(turningOn.isShowing());
        assertTrue(uploaded(detail).contains("\"onettmm 1\""));
    }

    @Test
    public void aFaceNotOwnedUploadsNothing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HashMap<String, String> data = new HashMap<>();
        data.put("key_model_name", "acttmm");
        data.put("key_model_number", "1");
        // Called directly with the keys the detail screen passes; for acttmm it returns false and
        // starts nothing, even with Bluetooth on.
        assertFalse(new UploadService(main, data).uploadApp());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
