/*
 * Shared purchase flow for screens that sell watch faces through Google Play in-app billing.
 * buyItem refuses to buy when the item or the all-items bundle is already available and tells the
 * user to restore instead. Otherwise it asks the billing service held by MainListActivity for a
 * buy intent and launches it with request code 1101. onActivityResult handles that code and, on
 * success, records the purchased product id in TTMMPreferences as an encrypted key/value pair.
 * onResume then refreshes availability and calls the subclass refreshUI.
 */
package eu.zenriria.pebble;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import eu.zenriria.pebble.services.CryptoService;
import eu.zenriria.pebble.services.TTMMPreferences;
import eu.zenriria.pebble.services.ToastService;

import org.json.JSONObject;

public abstract class BuyActivity extends BaseActivity {
    /**
     * Called from onResume after availability is refreshed, so subclasses redraw their buy state
     * from the latest purchase data.
     */
    protected abstract void refreshUI();

    @Override
    protected void onResume() {
        super.onResume();

        ((MainListActivity) MainListActivity.rootContext).refreshAvailability();
        refreshUI();
    }

    public void buyItem(String item){
        boolean bItem = false;
        boolean bAll = false;

        if (MainListActivity.isItemAvailable(item)) {
            bItem = true;
        }

        if (MainListActivity.isItemAvailable("all")) {
            bAll = true;
        }


        // Owning "all" counts as owning every item, so either flag blocks a second purchase.
        if (bItem || bAll) {
            ToastService.getInstance(MainListActivity.rootContext).showGooglePlayAlreadyOwnedPleaseRestore();
        } else {
            proceedWithGooglePlay(item);
        }
    }

    private void proceedWithGooglePlay(String item) {
        // A null mService means there is no billing connection, so a toast is shown instead of
        // starting a purchase.
        if (MainListActivity.mService == null) {
            ToastService.getInstance(MainListActivity.rootContext).showGooglePlayNoConnection();
        } else {
            try {
                Bundle buyIntentBundle = MainListActivity.mService.getBuyIntent(3, "eu.zenriria.pebble", item, "inapp", null);
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // 1101 must match the check in onActivityResult; any exception while getting or
                // sending the intent is printed, and the purchase is not started.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1101, new Intent(), 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1101) {
            String sku;
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    // Only productId is read from the purchase JSON.
                    sku = jo.getString("productId");
                    FlurryAgent.logEvent(sku + " bought");

                    CryptoService c = new CryptoService();
                    String enc_key = c.encryptIt(sku);
                    // Both the SKU key and the value are encrypted before storage; the value is a
                    // random string with a trailing A.
                    String enc_value = c.encryptIt(CryptoService.randomString() + "A");
                    TTMMPreferences.getInstance(MainListActivity.rootContext).putString(enc_key, enc_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
