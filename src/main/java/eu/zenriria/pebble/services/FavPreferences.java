/*
 * Stores favourite model keys in a private SharedPreferences file, where the presence of a key
 * marks a favourite and its value is an empty string. A lazily created singleton keeps the first
 * context passed to getInstance along with the preferences handle. Later contexts are ignored.
 * Static helpers split keys of the form name_number back into their parts.
 */
package eu.zenriria.pebble.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class FavPreferences {
  private static FavPreferences instance = null;
  private static Context context = null;
  private static SharedPreferences prefs = null;

  private FavPreferences() {

  }

  private static final String PREFERENCES_FILE_NAME = "eu.zenriria.pebble.android.preferences.favourites";

  /**
   * Not synchronized; the first caller's context is kept for as long as the class stays loaded.
   */
  public static FavPreferences getInstance(Context ctx) {
    if (FavPreferences.instance == null) {
      FavPreferences.instance = new FavPreferences();
      FavPreferences.context = ctx;
      FavPreferences.prefs = FavPreferences.context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }
    return FavPreferences.instance;
  }

  public void putString(String s) {
    FavPreferences.prefs.edit()
                        .putString(s, "")
                        .commit();
  }

  public void remove(String s) {
    FavPreferences.prefs.edit()
                        .remove(s)
                        .commit();
  }

  public boolean contains(String s) {
    return FavPreferences.prefs.contains(s);
  }
  
  /**
   * Counts every entry in the file, and this class only ever puts favourite keys there.
   */
  public int getCount() {
    return FavPreferences.prefs.getAll().size();
  }
  
  /**
   * Copies the keys into an array sized to the map, in the map's iteration order.
   */
  public String[] getAll() {
    Map<String,?> favs = FavPreferences.prefs.getAll();
    String[] items = new String[favs.size()];
    int counter = 0;
    for (String key : favs.keySet()) {
      items[counter] = key;
      counter++;
    }
    return items;
  }
  
  /***************************************************************************************
   * Check whether a given model is set as Favourite
   */
  public final boolean isFavourite(Context context, String item) {
    return getInstance(context).contains(item);
  }

  /***************************************************************************************
   * Extract the category name from a full key item
   */
  public final static String extractModelName(String item) {
    String extracted = "";
    for (int i=0; i < item.length();i++) {
      char c = item.charAt(i);
      if (c == '_')
        break;
      extracted += c;
    }
    return extracted;
  }
  
  /***************************************************************************************
   * Extract the model number from a full key item
   */
  public final static int extractModelNumber(String item) {
    String extracted = "";
    int i = 0;
    for (i=0; i < item.length();i++) {
      char c = item.charAt(i);
      if (c == '_')
        break;
    }
    for (int j=i+1; j < item.length();j++) {
      char c = item.charAt(j);
      extracted += c;
    }
    return Integer.valueOf(extracted);
  }  
  
}
