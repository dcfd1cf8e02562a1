/*
 * Stand-in for the phone's store app behind the in-app billing bind. It lists a price for every
 * SKU it is asked about and owns nothing: an item becomes owned only through pay, which only a
 * test calls. Its purchase screen is an intent for the store's app, which never pays by itself.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingStandIn extends IInAppBillingService.Stub {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
    private static final int RESULT_OK = 0;

    private final Context context;
    private final ArrayList<String> owned = new ArrayList<String>();

    public BillingStandIn(Context context) {
        this.context = context;
    }

    /** The whole collection costs more than a single watch face. */
    private static String price(String sku) {
        return "all".equals(sku) ? "9.99 €" : "0.99 €";
    }

    private static String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            details.add(json("productId", sku, "type", type, "price", price(sku)));
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent(PURCHASE_ACTION).setPackage(STORE_PACKAGE).putExtra("sku", sku);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
        return result;
    }

    /** The user pays for sku on the purchase screen; gives the data the screen returns. */
    public Intent pay(String sku) {
        owned.add(sku);
        return new Intent().putExtra("INAPP_PURCHASE_DATA", json("productId", sku, "purchaseState", "0"));
    }
}
