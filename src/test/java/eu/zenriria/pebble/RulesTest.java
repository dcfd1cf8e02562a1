/*
 * Checks which watch faces count as available after purchase records are written to preferences,
 * and the plain lookups over the model tables and favourite keys. Each availability test builds
 * the main list first, writes encrypted records through bought, then calls refreshAvailability
 * before it queries the static isItemAvailable. The last two tests need no activity.
 */
package eu.zenriria.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eu.zenriria.pebble.services.CryptoService;
import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Set only by mainList; bought uses it as the preferences context, so mainList must run before
     * bought.
     */
    private MainListActivity main;

    /** Stores a purchase the way the app does, with the given last character as its flag. */
    private void bought(String sku, String flag) throws Exception {
        // The key and the value go through the same CryptoService, and the flag is the last
        // character of the value. Tests that expect a grant pass "A", and the test that expects
        // none passes "N".
        CryptoService crypto = new CryptoService();
        TTMMPreferences.getInstance(main).putString(crypto.encryptIt(sku), crypto.encryptIt("x1y2" + flag));
    }

    private MainListActivity mainList() throws Exception {
        // Resets the app before each test, so records from one test do not reach the next.
        Phone.setUp(RuntimeEnvironment.getApplication(), false);
        return main = Phone.mainList().get();
    }

    @Test
    public void freeFacesAndBoughtCollectionsAreAvailable() throws Exception {
        mainList();
        // With nothing bought, "ttmm" and "onettmm" are open, while "arttmm" and the whole
        // collection "all" are not.
        assertTrue(MainListActivity.isItemAvailable("ttmm"));
        assertTrue(MainListActivity.isItemAvailable("onettmm"));
        assertFalse(MainListActivity.isItemAvailable("arttmm"));
        assertFalse(MainListActivity.isItemAvailable("all"));

        // Buying the single SKU "art" opens a group of four faces but not "ninettmm".
        bought("art", "A");
        main.refreshAvailability();
        for (String face : new String[] { "arttmm", "toottmm", "ttmmcode", "ttmminus" }) {
            assertTrue(face, MainListActivity.isItemAvailable(face));
        }
        assertFalse(MainListActivity.isItemAvailable("ninettmm"));
    }

    @Test
    public void buyingAllOpensEveryFace() throws Exception {
        mainList();
        bought("all", "A");
        main.refreshAvailability();
        // Buying "all" opens every entry of MODELS_ALL.
        for (String face : TTMMConstants.MODELS_ALL) {
            assertTrue(face, MainListActivity.isItemAvailable(face));
        }
    }

    @Test
    public void everySingleFaceBoughtCountsAsAll() throws Exception {
        mainList();
        // The reverse rule: buying each face separately makes "all" count as bought.
        for (String face : TTMMConstants.MODELS_ALL) {
            bought(face, "A");
        }
        main.refreshAvailability();
        assertTrue(MainListActivity.isItemAvailable("all"));
    }

    @Test
    public void aStoredValueNotEndingInAOpensNothing() throws Exception {
        mainList();
        // Both a single face and "all" stay closed when their stored value ends in "N".
        bought("acttmm", "N");
        bought("all", "N");
        main.refreshAvailability();
        assertFalse(MainListActivity.isItemAvailable("acttmm"));
        assertFalse(MainListActivity.isItemAvailable("all"));
    }

    @Test
    public void modelTablesAtTheirEnds() {
        String[] all = TTMMConstants.MODELS_ALL;
        // The table has no wrap-around: the first entry has no previous one, the last has no next
        // one, and an unknown name gives null rather than throwing.
        assertNull(TTMMConstants.getPrevModelData(all[0]));
        assertNull(TTMMConstants.getNextModelData(all[all.length - 1]));
        assertNull(TTMMConstants.getNextModelData("nosuchttmm"));
        assertEquals(all[0], TTMMConstants.getPrevModelData(all[1]).get(TTMMConstants.KEY_MODEL_NAME));
        // Model data values are strings, so the count is compared as "3".
        assertEquals("3", TTMMConstants.getNextModelData("ttmmeightyeight").get(TTMMConstants.KEY_MODELS_COUNT));
        // An unknown name gives a count of 0.
        assertEquals(0, TTMMConstants.getModelsCount("nosuchttmm"));
        // Spelled-out parts become symbols ("eightyeight" to "88", "plus" to "+"), and a name
        // without them is returned unchanged.
        assertEquals("ttmm88", TTMMConstants.getItemNameForDisplay("ttmmeightyeight"));
        assertEquals("ttmmchart+", TTMMConstants.getItemNameForDisplay("ttmmchartplus"));
        assertEquals("ttmm", TTMMConstants.getItemNameForDisplay("ttmm"));
    }

    @Test
    public void favouriteKeysSplitIntoNameAndNumber() {
        // A favourite key is the model name and a number joined by "_": "ttmmeighty_12" splits
        // into "ttmmeighty" and 12.
        assertEquals("ttmmeighty", FavPreferences.extractModelName("ttmmeighty_12"));
        assertEquals(12, FavPreferences.extractModelNumber("ttmmeighty_12"));
    }
}
