/*
 * Lists the stored favourites sorted by model name and then by model number, with a header showing
 * "favorite" and the favourite count. A rightward fling on the list leaves the screen with the
 * same slide-right transition used by the back key.
 */
package eu.zenriria.pebble;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import eu.zenriria.pebble.adapters.FavouritesListAdapter;
import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;

public class FavouritesListActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentView.addView(getLayoutInflater().inflate(R.layout.list, null));
    int favCount = FavPreferences.getInstance(this).getCount();
    setHeaderLeftText("favorite");
    setHeaderLeftTextColor(getResources().getColor(R.color.red));
    setHeaderRightText(String.valueOf(favCount));
    setHeaderRightTextColor(getResources().getColor(R.color.black));
    // touch listener for swiping back
    final GestureDetector gdt = new GestureDetector(this, new GestureListener());
    // Returning false lets the ListView still scroll and handle clicks while the gesture detector
    // watches the same events.
    View.OnTouchListener otl = new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      public boolean onTouch(View v, MotionEvent event) {
        gdt.onTouchEvent(event);
        return (false);
      }
    };
    ListView listView = (ListView) findViewById(R.id.list);
    listView.setSelection(0);
    listView.setOnTouchListener(otl);
    String[] favs = FavPreferences.getInstance(this).getAll();
    // Starts true so the sorting loop runs at least once; an empty or single-entry array makes no
    // swaps and ends after that pass.
    boolean anyChange = true;
    // simple sort - bubble sort
    while (anyChange) {
      anyChange = false;
      // Each pass swaps neighbours that are out of order, and passes repeat until one makes no
      // swap.
      for (int i = 1; i < favs.length; i++) {
        String prevItem = favs[i - 1];
        String prevModelName = FavPreferences.extractModelName(prevItem);
        int prevModelNumber = FavPreferences.extractModelNumber(prevItem);
        String currItem = favs[i];
        String currModelName = FavPreferences.extractModelName(currItem);
        int currModelNumber = FavPreferences.extractModelNumber(currItem);
        // Names compare as strings, numbers as integers, so model 10 sorts after model 2 of the
        // same name.
        if (prevModelName.compareTo(currModelName) > 0) {
          favs[i - 1] = currItem;
          favs[i] = prevItem;
          anyChange = true;
        } else if (prevModelName.compareTo(currModelName) == 0 && prevModelNumber > currModelNumber) {
          favs[i - 1] = currItem;
          favs[i] = prevItem;
          anyChange = true;
        }
      }
    }
    FavouritesListAdapter adapter = new FavouritesListAdapter(this, favs);
    listView.setAdapter(adapter);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.push_right, R.anim.push_right_out);
  }

  /**
   * gesture listener to handle swipes
   */
  private class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
        if ((e2.getX() - e1.getX()) > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          // swipe right - come back
          onBackPressed();
        }
      }
      return (true);
    }
  }
}
