/*
 * Shows one item's description screen, where the user steps through its numbered models (1 to
 * modelsCount) with arrow buttons or horizontal flings, and moves to an adjacent item with
 * vertical flings. onCreate reads the item name, model count and optional start model from the
 * intent's "data" map, and measures the slide distance. refreshUI then builds the views,
 * animations and touch handling. The shared currentWatchModelIndex decides which model drawable,
 * header counter, favourite key and upload data are shown, so each model change re-runs
 * setupHeader and setupOptionView before animating.
 */
package eu.zenriria.pebble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import eu.zenriria.pebble.services.FavPreferences;
import eu.zenriria.pebble.services.TTMMConstants;
import eu.zenriria.pebble.services.TTMMPreferences;

import java.util.HashMap;

public class DescriptionActivity extends BuyActivity {
  private Context context;

  private ImageView textView;
  private ImageView optionView;
  private ImageView watchModelView;
  private ImageView watchColorView;
  private ImageView previousWatchModelView;
  private ImageView nextWatchModelView;
  private ImageView showPrevModelImageView;
  private ImageView showNextModelImageView;
  private ImageView maskImageView;

  private RelativeLayout modelImageLayout;

  private String item;
  /**
   * One-based model number, kept within 1..modelsCount by the guards in showPrevModel and
   * showNextModel.
   */
  private int currentWatchModelIndex = 1;
  private int modelsCount;
  /**
   * Width in pixels of model 1's bitmap, used as the horizontal distance each slide animation
   * travels.
   */
  private int modelShift;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;
    contentScrollView.addView(getLayoutInflater().inflate(R.layout.description, null));
    modelImageLayout = (RelativeLayout) contentScrollView.findViewById(R.id.description_model_image_layout);
    showPrevModelImageView = (ImageView) contentScrollView.findViewById(R.id.description_go_left);
    showPrevModelImageView.setVisibility(View.INVISIBLE);
    showNextModelImageView = (ImageView) contentScrollView.findViewById(R.id.description_go_right);
    @SuppressWarnings("unchecked")
    HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
    this.item = data.get("key_model_name");
    this.modelsCount = Integer.valueOf(data.get("key_models_count"));
    if (data.containsKey("key_model_number")) {
      this.currentWatchModelIndex = Integer.valueOf(data.get("key_model_number"));
    }
    // With a single model there is nothing to step to, so the next arrow is hidden as well as the
    // previous one.
    if (modelsCount == 1) {
      showNextModelImageView.setVisibility(View.INVISIBLE);
    }
    // The slide distance is always taken from model 1's drawable, whatever model is current; it
    // must resolve to a bitmap drawable or the lookup or cast fails.
    String fileName = "description_" + item + "_model_" + 1;
    int resId = context.getResources().getIdentifier(fileName, "drawable", "eu.zenriria.pebble");
    BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(resId);
    modelShift = bitmapDrawable.getBitmap().getWidth();
  }

  private void setupLayout() {
    Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    // touch listener for swiping through models
    final GestureDetector gdt = new GestureDetector(this, new GestureListener());
    // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the gesture and
    // the detector can recognise a fling.
    View.OnTouchListener otl = new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      public boolean onTouch(View v, MotionEvent event) {
        gdt.onTouchEvent(event);
        return true;
      }
    };
    // touch listener for swiping back
    final GestureDetector gdtForSwipeBack = new GestureDetector(this, new GestureListenerForSwipeBack());
    View.OnTouchListener otlForSwipeBack = new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      public boolean onTouch(View v, MotionEvent event) {
        gdtForSwipeBack.onTouchEvent(event);
        return true;
      }
    };
    // The setup calls fill the view fields that the touch listeners and animations below are
    // attached to, so they must come first.
    setupHeader();
    setupDescriptionView();
    setupWatchModelView();
    setupWatchColorView();
    setupOptionView();
    // Header and text react only to the swipe-back fling, while the two watch images use the model
    // and item switching fling.
    headerView.setOnTouchListener(otlForSwipeBack);
    textView.setOnTouchListener(otlForSwipeBack);
    watchModelView.setOnTouchListener(otl);
    watchColorView.setOnTouchListener(otl);
    headerView.startAnimation(fadeIn);
    textView.startAnimation(fadeIn);
    watchModelView.startAnimation(fadeIn);
    watchColorView.startAnimation(fadeIn);
    optionView.startAnimation(fadeIn);
  }

  /**
   * Moves one model back; at model 1 nothing happens. Example: with 3 models, going from 2 to 1
   * hides the previous arrow and shows the next arrow.
   */
  public void showPrevModel(View v) {
    if (currentWatchModelIndex > 1) {
      currentWatchModelIndex--;
      // Header and option button are refreshed before the animation so the counter, favourite
      // state and upload data already match the new index.
      setupHeader();
      setupOptionView();
      // PREV makes the old image slide right and the new one enter from the left.
      startModelChangeAnim(TTMMConstants.PREV);
      if (currentWatchModelIndex > 1) {
        showPrevModelImageView.setVisibility(View.VISIBLE);
      } else {
        showPrevModelImageView.setVisibility(View.INVISIBLE);
      }
      if (currentWatchModelIndex < modelsCount) {
        showNextModelImageView.setVisibility(View.VISIBLE);
      } else {
        showNextModelImageView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Moves one model forward; at modelsCount nothing happens. Example: with 3 models, going from 2
   * to 3 shows the previous arrow and hides the next arrow.
   */
  public void showNextModel(View v) {
    if (currentWatchModelIndex < modelsCount) {
      currentWatchModelIndex++;
      setupHeader();
      setupOptionView();
      // NEXT makes the old image slide left and the new one enter from the right.
      startModelChangeAnim(TTMMConstants.NEXT);
      if (currentWatchModelIndex > 1) {
        showPrevModelImageView.setVisibility(View.VISIBLE);
      } else {
        showPrevModelImageView.setVisibility(View.INVISIBLE);
      }
      if (currentWatchModelIndex < modelsCount) {
        showNextModelImageView.setVisibility(View.VISIBLE);
      } else {
        showNextModelImageView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Slides the current image out and the image for the new currentWatchModelIndex in, using two
   * temporary overlay views in modelImageLayout; the caller must update the index first.
   */
  public void startModelChangeAnim(final int prevnext) {
    // init previous model view with shifting of 0
    modelImageLayout.removeView(previousWatchModelView);
    previousWatchModelView = copyImageView(watchModelView);
    modelImageLayout.addView(previousWatchModelView);
    // init next model view and shifting it left or right to modelShift according to prevnext
    modelImageLayout.removeView(nextWatchModelView);
    nextWatchModelView = new ImageView(context);
    if (prevnext == TTMMConstants.PREV) {
      // Example with modelShift 200 and the old image at left 0: PREV places the new image at -200
      // and NEXT at 200.
      nextWatchModelView.setLeft(previousWatchModelView.getLeft() - modelShift);
    } else {
      nextWatchModelView.setLeft(previousWatchModelView.getLeft() + modelShift);
    }
    nextWatchModelView.setTop(previousWatchModelView.getTop());
    String fileName = "description_" + item + "_model_" + currentWatchModelIndex;
    int resId = context.getResources().getIdentifier(fileName, "drawable", "eu.zenriria.pebble");
    nextWatchModelView.setImageResource(resId);
    modelImageLayout.addView(nextWatchModelView);
    // init animations
    int shift = (prevnext == TTMMConstants.PREV) ? modelShift : -modelShift;
    TranslateAnimation anim1 =
        new TranslateAnimation(previousWatchModelView.getLeft(), previousWatchModelView.getLeft() + shift,
            previousWatchModelView.getTop(), previousWatchModelView.getTop());
    TranslateAnimation anim2 =
        new TranslateAnimation(nextWatchModelView.getLeft(), nextWatchModelView.getLeft() + shift,
            nextWatchModelView.getTop(), nextWatchModelView.getTop());
    // set durations
    anim1.setDuration(300);
    anim2.setDuration(300);
    // register anim2 listener
    anim2.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        previousWatchModelView.setVisibility(View.VISIBLE);
        nextWatchModelView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The real model view receives the new image only when the slide ends, and the overlays
        // are hidden so that image shows through.
        watchModelView.setImageDrawable(nextWatchModelView.getDrawable());
        previousWatchModelView.setVisibility(View.GONE);
        nextWatchModelView.setVisibility(View.GONE);
      }
    });
    // start anims
    previousWatchModelView.startAnimation(anim1);
    nextWatchModelView.startAnimation(anim2);
  }

  /**
   * Carries over only position and drawable; size, scale type and layout parameters of the source
   * view are not set on the copy.
   */
  private ImageView copyImageView(ImageView oldiv) {
    ImageView newiv = new ImageView(context);
    newiv.setLeft(oldiv.getLeft());
    newiv.setTop(oldiv.getTop());
    newiv.setImageDrawable(oldiv.getDrawable());
    return newiv;
  }

  @Override
  public void onBackPressed() {
    // After the base handling the activity is finished explicitly and given the slide-right exit
    // transition.
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.push_right, R.anim.push_right_out);
  }

  @Override
  protected void refreshUI() {
    setupLayout();
  }

  private void setupWatchColorView() {
    watchColorView = (ImageView) contentScrollView.findViewById(R.id.description_watch_image_view);
    // The colour image name comes from the stored current watch colour preference rather than from
    // the intent.
    String idWatchColorFileName = TTMMPreferences.getInstance(context).getCurrentWatchColorDescriptionFileName();
    int resId = context.getResources().getIdentifier(idWatchColorFileName, "drawable", "eu.zenriria.pebble");
    watchColorView.setImageResource(resId);
  }

  private void setupWatchModelView() {
    watchModelView = (ImageView) contentScrollView.findViewById(R.id.description_model_image_view);
    // Example: for model 3 the name is "description_" plus the item name plus "_model_3".
    String fileName = "description_" + item + "_model_" + currentWatchModelIndex;
    int resId = context.getResources().getIdentifier(fileName, "drawable", "eu.zenriria.pebble");
    watchModelView.setImageResource(resId);
  }

  private void setupDescriptionView() {
    textView = (ImageView) contentScrollView.findViewById(R.id.description_text_image_view);
    String idWatchTextFileName = "description_" + item + "_text_image";
    int resId = context.getResources().getIdentifier(idWatchTextFileName, "drawable", "eu.zenriria.pebble");
    textView.setImageResource(resId);
  }

  /**
   * Available items get an upload button carrying the item name and current model number; other
   * items get a buy button for the item.
   */
  private void setupOptionView() {
    optionView = (ImageView) contentScrollView.findViewById(R.id.description_option_image_view);
    if (MainListActivity.isItemAvailable(item)) {
      HashMap<String, String> data = new HashMap<String, String>();
      data.put("key_model_name", item);
      data.put("key_model_number", String.valueOf(currentWatchModelIndex));
      optionView.setImageResource(context.getResources().getIdentifier("description_upload", "drawable",
          "eu.zenriria.pebble"));
      optionView.setOnClickListener(ClickListenerFactory.upload(this, data));
    } else {
      optionView.setImageResource(context.getResources().getIdentifier("description_buy", "drawable", "eu.zenriria.pebble"));
      optionView.setOnClickListener(ClickListenerFactory.buyClickListener(this, item));
    }
  }

  private void setupHeader() {
    setHeaderLeftText(TTMMConstants.getItemNameForDisplay(item));
    setHeaderLeftTextColor(getResources().getColor(R.color.black));
    // Example: model 2 of 5 shows "2 / 5".
    setHeaderRightText(currentWatchModelIndex + " / " + modelsCount);
    setHeaderRightTextColor(getResources().getColor(R.color.black));
    // Favourites are tracked per model under the key item name plus "_" plus the model number; for
    // unavailable items the favourite icon's state and listener are not set here.
    if (MainListActivity.isItemAvailable(item)) {
      if (FavPreferences.getInstance(context).isFavourite(context, item + "_" + currentWatchModelIndex)) {
        setHeaderFavIconState(true);
      } else {
        setHeaderFavIconState(false);
      }
      headerFavIcon.setOnClickListener(ClickListenerFactory.favouriteClickListener(this, item + "_"
          + currentWatchModelIndex));
    }
  }

  /**
   * Reacts only to a mostly horizontal rightward fling that passes both the distance and velocity
   * thresholds, which leaves the screen through onBackPressed.
   */
  private class GestureListenerForSwipeBack extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean change = false;
      if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
        if (e2.getX() - e1.getX() > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          // swipe right - come back
          onBackPressed();
          change = true;
        }
      }
      // Returns false for every other fling so it is reported as not handled.
      return (change);
    }
  }

  private class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Horizontal flings switch models of this item: a rightward fling goes to the previous
      // model, a leftward one to the next.
      if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
        if ((e2.getX() - e1.getX()) > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          // The View argument is not read by showPrevModel, so null is passed.
          showPrevModel(null);
          return (true);
        }
        if ((e1.getX() - e2.getX()) > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityX) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          showNextModel(null);
          return (true);
        }
      } else {
        if ((e2.getY() - e1.getY()) > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          HashMap<String, String> data = TTMMConstants.getPrevModelData(item);
          // With no adjacent item the data is null and nothing opens, yet the fling is still
          // reported as handled.
          if (data != null) {
            Intent myIntent = new Intent(context, DescriptionActivity.class);
            myIntent.putExtra("data", data);
            context.startActivity(myIntent);
            overridePendingTransition(R.anim.push_from_top, R.anim.push_to_bottom);
            // The new description screen is started before this one is finished, with a vertical
            // transition that matches the fling direction.
            finish();
          }
          return (true);
        }
        if ((e1.getY() - e2.getY()) > TTMMConstants.SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > TTMMConstants.SWIPE_THRESHOLD_VELOCITY) {
          HashMap<String, String> data = TTMMConstants.getNextModelData(item);
          if (data != null) {
            Intent myIntent = new Intent(context, DescriptionActivity.class);
            myIntent.putExtra("data", data);
            context.startActivity(myIntent);
            overridePendingTransition(R.anim.push_from_bottom, R.anim.push_to_top);
            finish();
          }
          return true;
        }
      }
      return (false);
    }
  }
}
