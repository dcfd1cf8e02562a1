/*
 * Lists every watch model plus purchase, restore, setup and about rows, and works out which models
 * the user may use. Once the Google Play billing service binds, proceedRestore writes each owned
 * product into TTMMPreferences as an encrypted key with an encrypted value ending in "A".
 * setupAvailability later decrypts those entries into the shared static items map that
 * isItemAvailable reads. Collections, the "all" bundle and a fixed free list can also mark a model
 * available. State lives in static fields, and the static helpers rely on rootContext being this
 * activity, which onCreate sets.
 */
package eu.zenriria.pebble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.ListView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;

import eu.zenriria.pebble.adapters.MainListAdapter;
import eu.zenriria.pebble.services.CryptoService;
import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;
import eu.zenriria.pebble.services.ToastService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "unused"})
public class MainListActivity extends BuyActivity {

	/* create hashmap of in-app prices */
	private static Map<String, String> prices = null;

	/* create map of in-app items and its "availability"; "N" = not available, "A" = available */
	private static Map<String, String> items = null;

	/* for each collection create its own hashmap with model names */
	private static Map<String, Map<Integer, String>> collections = null;

	/* create list of watches that are automatically available w/o purchase */
	private static final String[] freeItems = new String[] { "onettmm", "onetwothreettmm", "anglettmm", "digittmm",
		"mosttmm", "ttmm", "ttmmabc", "ttmmchart", "ttmmis", "ttmmline" };
	// Static, so the list position outlives any single instance of the activity; onCreate selects
	// it on the new list view.
	public static int currPos = 0;
	// Read by the static billing and preference helpers, which also cast it back to
	// MainListActivity to refresh the screen, so it must hold this activity before the service
	// connects.
	public static Context rootContext = null;
	// Null until the billing service connects and again after it disconnects; setupPrices and
	// proceedRestore only use the service while it is set.
	public static IInAppBillingService mService = null;
	// On connect, purchases are restored into local storage before onResume runs, so onResume
	// already sees the restored entries.
	public static ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			((MainListActivity) rootContext).onResume();
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
			proceedRestore();
			((MainListActivity) rootContext).onResume();
		}
	};
	private ListView listView;

	// Built on the first call and cached. Each name from TTMMConstants.COLLECTIONS maps positions
	// 0 to 3 onto four model names; setupAvailability walks positions 0 up to size minus one, so
	// the keys must stay contiguous from 0 for every model to be reached.
	public static final Map<String, Map<Integer, String>> getCollections() {
		if (collections == null) {
			collections = new HashMap<String, Map<Integer, String>>();

			Map<Integer, String> artMap = new HashMap<Integer, String>();
			artMap.put(0, "arttmm");
			artMap.put(1, "toottmm");
			artMap.put(2, "ttmmcode");
			artMap.put(3, "ttmminus");
			collections.put(TTMMConstants.COLLECTIONS[0], artMap);

			Map<Integer, String> bitMap = new HashMap<Integer, String>();
			bitMap.put(0, "ninettmm");
			bitMap.put(1, "bittmm");
			bitMap.put(2, "dattmm");
			bitMap.put(3, "belttmm");
			collections.put(TTMMConstants.COLLECTIONS[1], bitMap);

			Map<Integer, String> digitMap = new HashMap<Integer, String>();
			digitMap.put(0, "ttmmfigure");
			digitMap.put(1, "ninetyttmm");
			digitMap.put(2, "onttmm");
			digitMap.put(3, "fattmm");
			collections.put(TTMMConstants.COLLECTIONS[2], digitMap);

			Map<Integer, String> digitalMap = new HashMap<Integer, String>();
			digitalMap.put(0, "bettmm");
			digitalMap.put(1, "fillttmm");
			digitalMap.put(2, "limittmm");
			digitalMap.put(3, "txttmm");
			collections.put(TTMMConstants.COLLECTIONS[3], digitalMap);

			Map<Integer, String> dotMap = new HashMap<Integer, String>();
			dotMap.put(0, "dottmm");
			dotMap.put(1, "ettmm");
			dotMap.put(2, "thickttmm");
			dotMap.put(3, "ttmmtwelvesixty");
			collections.put(TTMMConstants.COLLECTIONS[4], dotMap);

			Map<Integer, String> highMap = new HashMap<Integer, String>();
			highMap.put(0, "ttmmeighty");
			highMap.put(1, "yyttmms");
			highMap.put(2, "lfottmm");
			highMap.put(3, "onetwothreefourttmm");
			collections.put(TTMMConstants.COLLECTIONS[5], highMap);

			Map<Integer, String> lineMap = new HashMap<Integer, String>();
			lineMap.put(0, "threettmm");
			lineMap.put(1, "attmm");
			lineMap.put(2, "ttmmboard");
			lineMap.put(3, "ttmmsail");
			collections.put(TTMMConstants.COLLECTIONS[6], lineMap);

			Map<Integer, String> mathsMap = new HashMap<Integer, String>();
			mathsMap.put(0, "fourttmm");
			mathsMap.put(1, "ttmmfive");
			mathsMap.put(2, "oddttmm");
			mathsMap.put(3, "mettmm");
			collections.put(TTMMConstants.COLLECTIONS[7], mathsMap);

			Map<Integer, String> pastMap = new HashMap<Integer, String>();
			pastMap.put(0, "gisttmm");
			pastMap.put(1, "systtmm");
			pastMap.put(2, "ttmmasec");
			pastMap.put(3, "pasttmm");
			collections.put(TTMMConstants.COLLECTIONS[8], pastMap);

			Map<Integer, String> pulsMap = new HashMap<Integer, String>();
			pulsMap.put(0, "inttmm");
			pulsMap.put(1, "pulsttmm");
			pulsMap.put(2, "drawttmm");
			pulsMap.put(3, "xttmm");
			collections.put(TTMMConstants.COLLECTIONS[9], pulsMap);

			Map<Integer, String> ringMap = new HashMap<Integer, String>();
			ringMap.put(0, "straighttmm");
			ringMap.put(1, "ttmmrays");
			ringMap.put(2, "ttmmdial");
			ringMap.put(3, "planettmm");
			collections.put(TTMMConstants.COLLECTIONS[10], ringMap);

			Map<Integer, String> stylusMap = new HashMap<Integer, String>();
			stylusMap.put(0, "justtmm");
			stylusMap.put(1, "ttmmstylus");
			stylusMap.put(2, "bigttmm");
			stylusMap.put(3, "ttmmportion");
			collections.put(TTMMConstants.COLLECTIONS[11], stylusMap);

			Map<Integer, String> twelveMap = new HashMap<Integer, String>();
			twelveMap.put(0, "ttmmring");
			twelveMap.put(1, "ttmmark");
			twelveMap.put(2, "ttmmgrid");
			twelveMap.put(3, "ttmmit");
			collections.put(TTMMConstants.COLLECTIONS[12], twelveMap);

			Map<Integer, String> typoMap = new HashMap<Integer, String>();
			typoMap.put(0, "plaittmm");
			typoMap.put(1, "sharpttmm");
			typoMap.put(2, "highttmm");
			typoMap.put(3, "ttmmnumber");
			collections.put(TTMMConstants.COLLECTIONS[13], typoMap);
		}
		return collections;
	}

	// Created once with every model and "all" marked "N"; later refreshes change this same map in
	// place.
	private static final Map<String, String> getItems() {
		if (items == null) {
			items = new HashMap<String, String>();
			for (String item : TTMMConstants.MODELS_ALL) {
				items.put(item, "N");
			}
			items.put("all", "N");
		}
		return items;
	}

	private static final ArrayList<String> getBuyables() {
		ArrayList<String> buyables = new ArrayList<String>();
		for (String item : TTMMConstants.MODELS_ALL) {
			// isFree stays true only for a model missing from freeItems, and only such models are
			// returned, in MODELS_ALL order.
			boolean isFree = true;

			for (String free : freeItems) {
				if (free.equals(item)) {
					isFree = false;
					break;
				}
			}

			if (isFree) {
				buyables.add(item);
			}
		}

		return buyables;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView.addView(getLayoutInflater().inflate(R.layout.list, null));

		/* set context */
		rootContext = this;

		/* bind with in-app service */
		final Intent inAppBillingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// bindService needs an explicit package, since newer Android versions reject implicit
		// service intents; the connection callbacks fire later, so mService cannot be used here
		// yet.
		inAppBillingServiceIntent.setPackage("com.android.vending");
		bindService(inAppBillingServiceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		/* monitoring */
		FlurryAgent.init(rootContext, getResources().getString(R.string.k3));
		FlurryAgent.setLogEnabled(true);

		/* Obtain handles to UI objects */
		listView = (ListView) findViewById(R.id.list);
		listView.setSelection(currPos);
	}

	// Builds two parallel lists, one label and one count per row, and turns them into arrays for
	// MainListAdapter; model rows come first, with the count at the same index in
	// MODELS_COUNTS_ALL.
	private void setupAdapter() {
		listView.setAdapter(null);

		List<String> items = new ArrayList<String>();
		List<String> counts = new ArrayList<String>();

		for (int i = 0; i < TTMMConstants.MODELS_ALL.length; i++) {
			items.add(TTMMConstants.MODELS_ALL[i]);
			counts.add(String.valueOf(TTMMConstants.MODELS_COUNTS_ALL[i]));
		}

		// The bundle offer appears only while "all" is unavailable; the added rows get an empty
		// count so both arrays keep the same length.
		if (!isItemAvailable("all")) {
			items.add("buy all watches");
			counts.add("");
		}

		items.add("restore purchases");
		counts.add("");

		items.add("setup");
		counts.add("");

		items.add("about");
		counts.add("");

		String[] itemsArray = items.toArray(new String[items.size()]);
		String[] countsArray = counts.toArray(new String[counts.size()]);

		MainListAdapter adapter = new MainListAdapter(this, itemsArray, countsArray);
		listView.setAdapter(adapter);
	}

	/* determine if specific item is available (means if it is bought) */
	public static final boolean isItemAvailable(final String item) {
		// The name must be a key of the items map, meaning a model from MODELS_ALL or "all"; any
		// other name has no entry, and get returns null. Only the flag "A" counts as available.
		return getItems().get(item).equals("A") ? true : false;
	}

	// Stages run in a fixed order, and each may overwrite the one before it: a stored "all"
	// purchase, then the stored items, then stored collections, then the free list, then the
	// all-singles rule. A missing preference reads back as the default "N" and leaves its entry
	// unchanged.
	private static final void setupAvailability(final Map<String, String> items) {
		CryptoService cryptoService = new CryptoService();
		Set<String> keySet = items.keySet();

		/* first check the "All" purchase */
		try {
			String enc_key = cryptoService.encryptIt("all");
			String enc_value = TTMMPreferences.getInstance(rootContext).getString(enc_key, "N");

			/* Value read from local storage ? */
			if (!enc_value.equals("N")) {
				String dec_value = cryptoService.decryptIt(enc_value);

				/* the last character of the stored value is the availability flag */
				char lastChar = dec_value.charAt(dec_value.length() - 1);
				// An owned bundle copies its flag onto every key, "all" included, and the early
				// return skips all later stages. For example, a decrypted value ending in A marks
				// everything "A".
				for (String key : keySet) {
					items.put(key, lastChar + "");
				}
				return;
			}
		} catch (Exception e) {
			// A read or decrypt failure is printed and treated as no bundle purchase, so the
			// per-item checks still run.
			e.printStackTrace();
		}
		/* End of checking All */

		for (String key : keySet) {
			try {
				/* encrypt key */
				String enc_key = cryptoService.encryptIt(key);
				String enc_value = TTMMPreferences.getInstance(rootContext).getString(enc_key, "N");

				/* value read from local storage */
				if (!enc_value.equals("N")) {
					String dec_value = cryptoService.decryptIt(enc_value);
					char lastChar = dec_value.charAt(dec_value.length() - 1);
					items.put(key, lastChar + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/* special collection case */
		Map<String, Map<Integer, String>> collections = getCollections();
		// A stored collection purchase sets its four models to that entry's flag, overriding the
		// per-item pass. For example, the collection at index 1 gives "dattmm" at position 2 its
		// flag.
		for (int i = 0; i < TTMMConstants.COLLECTIONS.length; i++) {
			String collectionName = TTMMConstants.COLLECTIONS[i];
			try {
				/* encrypt key */
				String enc_key = cryptoService.encryptIt(collectionName);
				String enc_value = TTMMPreferences.getInstance(rootContext).getString(enc_key, "N");

				/* value read from local storage */
				if (!enc_value.equals("N")) {
					String dec_value = cryptoService.decryptIt(enc_value);
					char lastChar = dec_value.charAt(dec_value.length() - 1);
					Map<Integer, String> collection = collections.get(collectionName);
					for (int j = 0; j < collection.size(); j++) {
						items.put(collection.get(j), lastChar + "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Free models are forced to "A" after the stored checks, so no stored value can make them
		// unavailable.
		for (String key : keySet) {
			/* check free availability */
			boolean isFree = false;
			for (String free : freeItems) {
				if (free.equals(key)) {
					isFree = true;
					break;
				}
			}

			if (isFree) {
				items.put(key, "A");
			}
		}

		/* special case handling */
		handleSpecialCases(cryptoService, items);
	}

	// Reads storage rather than the items map, so only individual purchases count, not models
	// granted by a collection. "all" becomes "A" only if every buyable model has a stored value
	// ending in "A"; a missing entry, another last character or a decrypt failure stops the loop
	// and leaves "all" as it was.
	private static final void handleSpecialCases(final CryptoService cryptoService, final Map<String, String> items) {
		/* special case - if all individual watches are bought -> All in-app is bought as well */
		ArrayList<String> inapps_watches = getBuyables();
		boolean allSinglesBought = true;
		for (String key : inapps_watches) {
			try {
				/* encrypt key */
				String enc_key = cryptoService.encryptIt(key);
				String enc_value = TTMMPreferences.getInstance(rootContext).getString(enc_key, "N");

				if (enc_value.equals("N")) {
					allSinglesBought = false;
					break;
				}
				else {
					/* Value read from local storage ? */
					String dec_value = cryptoService.decryptIt(enc_value);

					/* Is stored value marked as available ? */
					if (dec_value.charAt(dec_value.length() - 1) != 'A') {
						allSinglesBought = false;
						break;
					}
				}
			} catch (Exception e) {
				allSinglesBought = false;
				e.printStackTrace();
			}
		}
		if (allSinglesBought) {
			items.put("all", "A");
		}
	}

	// Queries billing API version 3 for "inapp" details of every buyable model plus "all", and
	// maps each productId to its price text. A RemoteException leaves skuDetails null, which shows
	// a toast instead.
	private static void setupPrices() {
		if (mService != null) {
			/* prepare list of available items for purchase */
			ArrayList<String> inappsList = getBuyables();
			inappsList.add("all");

			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", inappsList);

			Bundle skuDetails = null;
			try {
				skuDetails = mService.getSkuDetails(3, "eu.zenriria.pebble", "inapp", querySkus);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (skuDetails == null) {
				Toast.makeText(rootContext, "Unable to download inapps list", Toast.LENGTH_LONG).show();
			}
			else {
				int response_code = skuDetails.getInt("RESPONSE_CODE");

				// 0 is the billing API's success code; any other code leaves prices unchanged.
				if (response_code == 0) {
					ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

					for (String response : responseList) {
						String name = "", price = "";
						try {
							JSONObject object = new JSONObject(response);
							name = object.getString("productId");
							price = object.getString("price");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						prices.put(name, price);
					}
				}
			}
		}
	}

	// The map is created before setupPrices runs because that method writes into it. It is filled
	// only on this first call; later calls answer from what was stored then, and an unknown item
	// gives an empty string.
	public static String getItemPrice(final String item) {
		if (prices == null) {
			prices = new HashMap<String, String>();
			setupPrices();
		}
		return prices.containsKey(item) ? prices.get(item) : "";
	}

	// Pages through the owned purchases: the service returns a continuation token while more
	// remain, and the loop repeats until it is null. Each page is written to storage, then
	// availability and the screen are refreshed, so the list updates after every page.
	public static void proceedRestore() {
		if (mService != null) {
			String continuationToken = null;
			do {
				Bundle ownedItems = new Bundle();
				try {
					ownedItems = mService.getPurchases(3, "eu.zenriria.pebble", "inapp", continuationToken);
				} catch (RemoteException e) {
					ToastService.getInstance(rootContext).showGooglePlayRemoteException();
					return;
				}

				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

					final CryptoService cryptoService = new CryptoService();
					for (int i = 0; i < ownedSkus.size(); ++i) {
						String sku = ownedSkus.get(i);
						try {
							String enc_key = cryptoService.encryptIt(sku);
							// The random prefix makes stored values differ while keeping the final
							// "A" that setupAvailability and handleSpecialCases read as the flag.
							String enc_value = cryptoService.encryptIt(CryptoService.randomString() + "A");

							TTMMPreferences.getInstance(rootContext).putString(enc_key, enc_value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					((MainListActivity) rootContext).refreshAvailability();
					((MainListActivity) rootContext).refreshUI();
				}
				else {
					// A non-zero response ends the restore; pages already written stay in storage.
					return;
				}
			} while (continuationToken != null);
		}
		else {
			ToastService.getInstance(rootContext).showGooglePlayNoConnection();
		}
	}

	/*------------------------------------------
	// LIFECYCLE METHODS
	//------------------------------------------*/

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After a disconnect mService is null, so unbindService is skipped.
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	/*------------------------------------------
	// CUSTOM METHODS
	//------------------------------------------*/

	public void refreshAvailability() {
		/* setup availablility */
		setupAvailability(getItems());
	}

	// Both steps read current state, so calling refreshAvailability first makes the list show the
	// latest purchases.
	@Override
	public void refreshUI() {
		setupHeader();
		setupAdapter();
	}

	/*------------------------------------------
	// HEADER
	//------------------------------------------*/

	private void setupHeader() {
		// The header shows the favourites count on the right, and a tap opens
		// FavouritesListActivity.
		int favCount = FavPreferences.getInstance(rootContext).getCount();
		setHeaderLeftText("favorite");
		setHeaderLeftTextColor(getResources().getColor(R.color.red));
		setHeaderRightText(String.valueOf(favCount));
		setHeaderRightTextColor(getResources().getColor(R.color.black));

		headerView.setOnClickListener(ClickListenerFactory.startActivityClickListener(rootContext,
			FavouritesListActivity.class, null));
	}
}
