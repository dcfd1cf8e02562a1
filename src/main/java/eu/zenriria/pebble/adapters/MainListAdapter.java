/*
 * Renders the main menu list, pairing each item name with the count string at the same index of a
 * parallel array. Rows are recycled through a ViewHolder stored as the view tag, so every call
 * first restores the default title, count colors and count visibility before special cases apply.
 * Four fixed item names get their own colors and click listeners from ClickListenerFactory. Every
 * other item opens DescriptionActivity with its name and count.
 */
package eu.zenriria.pebble.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import eu.zenriria.pebble.BuyActivity;
import eu.zenriria.pebble.ClickListenerFactory;
import eu.zenriria.pebble.CustomTextView;
import eu.zenriria.pebble.DescriptionActivity;
import eu.zenriria.pebble.MainListActivity;
import eu.zenriria.pebble.R;
import eu.zenriria.pebble.services.TTMMConstants;

import java.util.HashMap;

public class MainListAdapter extends ArrayAdapter<String> {
  private Context context;
  private String[] items;
  /**
   * Must have at least as many entries as items, because getView reads counts[position] for every
   * position.
   */
  private String[] counts;

  /*
   * Standard constructor
   */
  public MainListAdapter(Context context, String[] items, String[] counts) {
    super(context, R.layout.list, items);
    this.context = context;
    this.items = items;
    this.counts = counts;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    String item = this.items[position];
    String count = this.counts[position];
    View view = convertView;

    /*
     * Data handed to the description activity
     */
    HashMap<String, String> data = new HashMap<String, String>();
    data.put("key_model_name", item);
    data.put("key_models_count", count);

    /*
     * Grab the view holder Inflate if none available
     */
    if (convertView == null) {
      viewHolder = new ViewHolder();
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.main_list_item, parent, false);
      viewHolder.title = (CustomTextView) view.findViewById(R.id.main_list_item_title);
      viewHolder.count = (CustomTextView) view.findViewById(R.id.main_list_item_count);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    /*
     * Set the default values
     */
    viewHolder.title.setText(TTMMConstants.getItemNameForDisplay(item));
    viewHolder.title.setTextColor(context.getResources()
                                         .getColor(R.color.black)
                                );
    viewHolder.count.setText(count);
    viewHolder.count.setTextColor(context.getResources()
                                         .getColor(R.color.black)
                                 );
    viewHolder.count.setVisibility(View.VISIBLE);

    /*
     * Setup dedicated active elements custom views/dialogs colors/visibility/delegation
     */
    if (item.equals("buy all watches")) {
      viewHolder.title.setTextColor(context.getResources()
                                           .getColor(R.color.red)
                                    );
      viewHolder.count.setTextColor(context.getResources()
                                           .getColor(R.color.red)
                                    );
      // The price text replaces the count for this row only.
      String itemPrice = MainListActivity.getItemPrice("all");
      viewHolder.count.setText(itemPrice);
      // The cast throws ClassCastException unless this adapter was built with a BuyActivity as its
      // context.
      view.setOnClickListener(ClickListenerFactory.buyClickListener((BuyActivity) this.context, "all"));
    } else if (item.equals("restore purchases")) {
      viewHolder.title.setTextColor(context.getResources()
                                           .getColor(R.color.green)
                                    );
      view.setOnClickListener(ClickListenerFactory.restoreClickListener());
      // The count is hidden here; if this view is recycled for an ordinary item, the visibility
      // reset above shows it again.
      viewHolder.count.setVisibility(View.GONE);
    } else if (item.equals("setup")) {
      viewHolder.title.setTextColor(context.getResources()
                                           .getColor(R.color.gray)
                                    );
      view.setOnClickListener(ClickListenerFactory.setupClickListener(this.context));
      viewHolder.count.setVisibility(View.GONE);
    } else if (item.equals("about")) {
      viewHolder.title.setTextColor(context.getResources()
                                           .getColor(R.color.gray)
                                    );
      view.setOnClickListener(ClickListenerFactory.aboutClickListener(this.context));
      viewHolder.count.setVisibility(View.GONE);
    } else {
      view.setOnClickListener(ClickListenerFactory.startActivityClickListener(context, DescriptionActivity.class, data));
    }

    return view;
  }

  /**
   * Caches the two text views of an inflated row so that recycled rows skip findViewById.
   */
  static class ViewHolder {
    CustomTextView title = null;
    CustomTextView count = null;
  }
}
