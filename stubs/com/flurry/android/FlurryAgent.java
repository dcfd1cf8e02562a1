/*
 * Stand-in for the Flurry analytics library, which Maven Central serves only as an .aar and only
 * in versions without init and setLogEnabled. It keeps the members this app calls: events go to
 * the log under the analytics key when logging is on; nothing leaves the phone.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;
    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void logEvent(String event) {
        if (logEnabled) {
            Log.i(TAG, apiKey + ": " + event);
        }
    }
}
