/*
 * Gallery driven by a timer: startTicking posts a runnable to the application's main handler after
 * 4.5 seconds, and stopTicking removes it. That runnable and a touch listener are separate classes
 * given this view. They share the direction, spacingPlus and spacingMinus fields and the isAtFirst
 * and isAtLast checks. Setup sets item spacing from a dimension resource, a 2-second scroll
 * animation and full opacity for unselected items.
 */
package com.obvanex.gameo.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SpinnerAdapter;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;

import us.feras.ecogallery.EcoGallery;

public class TickingGalleryComponent extends EcoGallery {
  private Handler handler;
  private Runnable tickRunnable;
  private int sideSpacing;

  /**
   * Side spacing plus one pixel, and its negative; with a side spacing of 10 px these are 11 and
   * -11.
   */
  int spacingPlus;
  int spacingMinus;
  Direction direction;

  /**
   * Each direction carries the matching D-pad key code.
   */
  enum Direction {
    LEFT(KeyEvent.KEYCODE_DPAD_LEFT),
    RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT);

    private int keyCode;

    Direction(int keyCode) {
      this.keyCode = keyCode;
    }

    public int getKeyCode() {
      return keyCode;
    }
  }

  public TickingGalleryComponent(Context context) {
    super(context);
    setup();
  }

  public TickingGalleryComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public TickingGalleryComponent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setup();
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setup() {
    handler = MainApplication.getMainHandler();
    direction = Direction.RIGHT;
    // The cast drops any fractional pixel from the dimension.
    sideSpacing = (int) getResources().getDimension(R.dimen.bannnerItem_sideSpacing);
    spacingPlus = sideSpacing + 1;
    spacingMinus = (sideSpacing + 1) * -1;
    setAnimationDuration(2000);
    setUnselectedAlpha(1.0f);
    setSpacing(sideSpacing);

    setOnTouchListener(new TickingGalleryTouchListener(this));
}

  public void startTicking() {
    // Clearing first keeps at most one pending tick from this view, however often startTicking is
    // called.
    stopTicking();

    tickRunnable = new TickingGalleryScrollRunnable(this);
    handler.postDelayed(tickRunnable, 4500);
  }

  public void stopTicking() {
    if (tickRunnable != null) {
      handler.removeCallbacks(tickRunnable);
      tickRunnable = null;
    }
  }

  final boolean isAtFirst() {
    return getSelectedItemPosition() == 0;
  }

  final boolean isAtLast() {
    SpinnerAdapter adapter = getAdapter();
    // A missing adapter counts as being at the last item; with 5 items the last position is 4.
    return adapter == null ||
        getSelectedItemPosition() == adapter.getCount() - 1;
  }
}
