/*
 * Gives a category tile a press effect and opens that category's app list on release. Touch down
 * scales the image to 1.3 times over 150 ms, and up or cancel scales it back to normal size. Only
 * up, with a category set, builds an intent that carries the category name as the title and the
 * category id as a one-element array. It then records an analytics event and starts the activity
 * through a weakly held Activity.
 */
package com.obvanex.gameo.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.ui.activities.CategoriesInfiniteAppsActivity;

import java.lang.ref.WeakReference;

class CategoryTouchListener implements View.OnTouchListener {

  final CategoryViewComponent component;
  final WeakReference reference;

  CategoryTouchListener(CategoryViewComponent component, WeakReference reference) {
    this.component = component;
    this.reference = reference;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Returning true for ACTION_DOWN means this listener consumes the gesture, so the later events
    // of the same gesture keep arriving here.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
      // With a single target value, each animator starts from the current scale, so a quick
      // release reverses from wherever the grow had reached.
      set.playTogether(
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(component.imageView, "scaleX", new float[]{1.3f}),
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(component.imageView, "scaleY", new float[]{1.3f}));
      set.setDuration(150L).start();
      return true;
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
      set.playTogether(
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(component.imageView, "scaleX", new float[]{1f}),
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(component.imageView, "scaleY", new float[]{1f}));
      set.setDuration(150L).start();

      // CANCEL only restores the size; navigation happens on UP alone.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        if (component.category != null) {
          Intent i = new Intent(MainApplication.getAppContext(), CategoriesInfiniteAppsActivity.class);
          i.putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", component.category.getName());
          // The category id must be a decimal integer string, or parseInt throws
          // NumberFormatException.
          i.putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", new int[]{Integer.parseInt(component.category.getId())});

          AnalyticsManager.getInstance().trackEvent(
              "navigation",
              "category pressed",
              component.category.getName());

          // The event is recorded before this check, so it is logged even when the Activity has
          // been collected and nothing opens.
          Activity activity = (Activity) reference.get();
          if (activity != null) {
            activity.startActivity(i);
          }
        }
      }
    }

    // UP and CANCEL return false, so the view's own touch handling still runs.
    return false;
  }
}
