/*
 * Builds one row per favourite key, where each key joins a category name and a model number with
 * an underscore. getView splits the key with FavPreferences and looks up drawables by names built
 * from those parts and from the watch color stored in TTMMPreferences. It then wires the upload
 * and favourite icons through ClickListenerFactory. A new row is inflated on every call, since
 * convertView is not reused.
 */
package eu.zenriria.pebble.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import eu.zenriria.pebble.ClickListenerFactory;
import eu.zenriria.pebble.MainListActivity;
import eu.zenriria.pebble.R;
import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;

import java.util.HashMap;

public class FavouritesListAdapter extends ArrayAdapter<String> {
  protected Context context;
  /**
   * Holds the same array handed to the superclass, so a position indexes both the same way.
   */
  private String[] items;

  /*
   * Standard constructor
   */
  public FavouritesListAdapter(Context context, String[] favs) {
    super(context, R.layout.list, favs);
    this.context = context;
    this.items = favs;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    String item = this.items[position];
    // For a key such as "classic_3" the name becomes "classic" and the number 3; a key with
    // nothing numeric after the first underscore makes extractModelNumber throw
    // NumberFormatException.
    String modelName = FavPreferences.extractModelName(item);
    int modelNumber = FavPreferences.extractModelNumber(item);
    ImageView imageWatchModel;
    ImageView imageWatchColor;
    ImageView iconFav;
    ImageView iconUpload;
    
    /*
     * Data handed to the upload click listener
     */
    HashMap<String,String> data = new HashMap<String,String>();
    data.put("key_model_name", modelName);
    data.put("key_models_count", String.valueOf(TTMMConstants.getModelsCount(modelName)));
    data.put("key_model_number", String.valueOf(modelNumber));
    
    /*
     * Grab the layout inflater service from the current context
     */
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.favourites_list_item, parent, false);

    /*
     * Grab the various widgets from the inflated resource
     */
    imageWatchModel = (ImageView) view.findViewById(R.id.favourites_watch_model_image_view);
    imageWatchColor = (ImageView) view.findViewById(R.id.favourites_watch_color_image_view);
    iconFav = (ImageView) view.findViewById(R.id.favourites_list_item_icon_fav);
    iconUpload = (ImageView) view.findViewById(R.id.favourites_list_item_icon_upload);
    // getIdentifier looks up a drawable named like "description_classic_model_3" in this package
    // and returns 0 when no such resource exists.
    int resId = this.context.getResources()
                            .getIdentifier("description_" + modelName + "_model_" + modelNumber,
                                           "drawable",
                                           "eu.zenriria.pebble");
    imageWatchModel.setImageResource(resId);
    // The color image name comes from stored preferences rather than from the key, so every row
    // shows the same color image.
    imageWatchColor.setImageResource(this.context.getResources()
                                                 .getIdentifier(TTMMPreferences.getInstance(this.context)
                                                                               .getCurrentWatchColorDescriptionFileName(),
                                                                "drawable",
                                                                "eu.zenriria.pebble")
                                      );

    /*
     * Only available items get the upload action and the favourite state icon
     */
    if (MainListActivity.isItemAvailable(modelName)) {
      iconUpload.setOnClickListener(ClickListenerFactory.upload(this.context, data));
      // The key rebuilt from name and number is the lookup into the favourites preferences.
      if (FavPreferences.getInstance(this.context).isFavourite(this.context, modelName + "_" + modelNumber)) {
        iconFav.setImageResource(R.drawable.love_on);
      } else {
        iconFav.setImageResource(R.drawable.love_off);
      }
    }
    iconFav.setOnClickListener(ClickListenerFactory.favouriteClickListener(this.context, modelName + "_" + modelNumber));

    return view;
  }
}
