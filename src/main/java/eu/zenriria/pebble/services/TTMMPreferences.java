/*
 * Wraps one SharedPreferences file in a lazily created singleton. getInstance opens the main
 * preferences file once, and the getters and setters then read and write that file, committing
 * each change synchronously. The class also maps the stored watch colour code to a description
 * name.
 */
package eu.zenriria.pebble.services;

import android.content.Context;
import android.content.SharedPreferences;

import eu.zenriria.pebble.MainListActivity;

public class TTMMPreferences {
	private static                       TTMMPreferences instance = null;
	private static                       SharedPreferences prefs  = null;
	private static                       Context context          = null;

	private TTMMPreferences() {}

	/**
	 * Only the first call's Context is kept. Later calls ignore their argument and return the
	 * existing instance, so the first caller decides which context backs the preferences.
	 */
	public static TTMMPreferences getInstance (Context inContext) {
		if (instance == null) {
			instance = new TTMMPreferences();
			context = inContext;
			prefs = context.getSharedPreferences(TTMMConstants.MAIN_PREFS_FILE, Context.MODE_PRIVATE);
		}
		return instance;
	}

	public void putString(String key, String str) {
		// commit writes the change before returning; its boolean result is dropped, so a failed
		// write goes unnoticed.
		prefs.edit().putString(key, str).commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putInt(String key, int i) {
		prefs.edit().putInt(key, i).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	@Override
	public String toString() {
		return prefs.getAll().toString();
	}

	/* returns description file name for current color
    */
	public String getCurrentWatchColorDescriptionFileName () {
		// This is an instance method, so an instance already exists and getInstance returns it;
		// the context passed here plays no part.
		final int currentColor = TTMMPreferences.getInstance(MainListActivity.rootContext).
				getInt(TTMMConstants.CURRENT_WATCH_COLOR, TTMMConstants.DEFAULT_WATCH_COLOR);
		if          (currentColor == TTMMConstants.WATCH_P2_WHITE) {
			return "description_watch_p2_white";
		} else if (currentColor == TTMMConstants.WATCH_P2_BLACK) {
			return "description_watch_p2_black";
		} else if (currentColor == TTMMConstants.WATCH_PS_SILVER) {
			return "description_watch_ps_silver";
		} else if (currentColor == TTMMConstants.WATCH_PS_BLACK) {
			return "description_watch_ps_black";
		} else {
			// Any unknown code falls back to the white description, the same result as the default
			// colour.
			return "description_watch_p2_white";
		}
	}

}
