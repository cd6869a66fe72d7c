/*
 * Toggle view for subscribing to one feed, identified by a provider type and a feed id.
 * setProvider stores the pair and starts an asynchronous lookup through the subscription DAO,
 * handing the result to a listener object built around this view. Click handling and a local
 * broadcast receiver, registered only while the view is attached, are separate classes too.
 * updateState is the one place that changes the selected flag: with force false it only swaps the
 * icon, and with force true it also writes or deletes the stored subscription and plays a scale
 * animation.
 */
package com.obvanex.gameo.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvanex.gameo.R;
import com.obvanex.gameo.StyleableAttrs;
import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.dao2.SubscriptionDao;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;
import com.obvanex.gameo.ui.dialogs.SubscribeFtueDialogFragment;
import com.obvanex.gameo.utils.Prefs;

public class SubscribeButton extends RelativeLayout {

  EFeedProviderType feedProviderType;
  String feedId;
  /**
   * Current toggle state. showFtueIfNeeded and trackToggle also read it, so they must run after
   * updateState to see the new value.
   */
  boolean selected;
  /**
   * Stored row for the current feed. It is cleared at the start of each lookup, set when
   * updateState creates a subscription, and passed to the DAO on delete.
   */
  SubscriptionDBItem subscriptionItem;

  /**
   * Most recent lookup, kept so the next lookup can cancel it.
   */
  private AsyncTask<?, ?, ?> pendingTask;
  private EStyle style;
  private ImageView iconView;
  /**
   * One receiver instance for the view's lifetime, because unregisterReceiver must get the same
   * object that was registered.
   */
  private BroadcastReceiver feedReceiver = new SubscribeButtonSubscriptionReceiver(this);

  /**
   * Pairs the selected and unselected icon drawables for each colour scheme.
   */
  public enum EStyle {
    DARK(
        R.drawable.subscribe_dark_selected,
        R.drawable.subscribe_dark_unselected),
    BRIGHT(
        R.drawable.subscribe_bright_selected,
        R.drawable.subscribe_bright_unselected);

    private int selectedRes;
    private int unselectedRes;

    EStyle(int selectedRes, int unselectedRes) {
      this.selectedRes = selectedRes;
      this.unselectedRes = unselectedRes;
    }

    public int getSelectedRes() {
      return selectedRes;
    }

    public int getUnselectedRes() {
      return unselectedRes;
    }
  }

  public SubscribeButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public SubscribeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public SubscribeButton(Context context) {
    super(context);
    init(null);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registered on attach and removed on detach, so a detached button receives no
    // subscription-change broadcasts.
    LocalBroadcastManager.getInstance(getContext())
        .registerReceiver(feedReceiver, new IntentFilter("com.obvanex.gameo.ACTION_SUBSCRIPTION_CHANGED"));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LocalBroadcastManager.getInstance(getContext())
        .unregisterReceiver(feedReceiver);
  }

  public void setProvider(EFeedProviderType feedProviderType, String feedId) {
    this.feedProviderType = feedProviderType;
    this.feedId = feedId;

    // Each call starts a fresh lookup and cancels any earlier one.
    loadSubscription();
  }

  public void setStyle(EStyle style) {
    this.style = style;
    // Re-picks the icon for the current state without touching storage or animating.
    updateState(selected, false);
  }

  private void init(AttributeSet attrs) {
    // In the layout editor nothing is inflated, so iconView stays null.
    if (isInEditMode()) return;

    TypedArray values = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Styleable.SubscribeButtonView, 0, 0);
    // Value 0 of the first styleable attribute gives DARK; anything else, including the -1 default
    // when the attribute is absent, gives BRIGHT.
    int styleValue = values.getInt(0, -1);
    values.recycle();

    LayoutInflater.from(getContext()).inflate(R.layout.component_subscribe_button, this, true);

    // Must be set before updateState below, which reads it to choose the icon.
    style = styleFromValue(styleValue);
    selected = false;

    iconView = (ImageView) findViewById(R.id.subscribeButton_subscribeIV);

    setOnClickListener(new SubscribeButtonClickListener(this));
    // Starts unselected, with no storage write and no animation.
    updateState(false, false);
  }

  final void showFtueIfNeeded() {
    // Shown only when turning on and only while the one-time flag is unset. The flag is written
    // before the context check, so a context that is not a FragmentActivity still uses up the
    // single showing.
    boolean showFtue = selected && !Prefs.getPrefs()
        .getBoolean("com.obvanex.gameo.PREF_SUBSCRIPTION_FTUE_SHOWN", false);

    if (showFtue) {
      Prefs.getPrefs().putBoolean("com.obvanex.gameo.PREF_SUBSCRIPTION_FTUE_SHOWN", true);
      if (getContext() instanceof FragmentActivity) {
        FragmentActivity activity = (FragmentActivity) getContext();
        SubscribeFtueDialogFragment.showDialog(activity.getSupportFragmentManager());
      }
    }
  }

  final void loadSubscription() {
    // Cleared first so no row from a previous feed carries over into the new lookup.
    subscriptionItem = null;

    if (pendingTask != null) {
      // cancel(true) also interrupts the worker thread if it is running, and a cancelled AsyncTask
      // does not deliver onPostExecute.
      pendingTask.cancel(true);
    }

    pendingTask = FeedManager.getInstance().getSubscriptionDao().findAsync(
        feedProviderType,
        feedId,
        new SubscribeButtonSubscriptionLoadListener(this));
  }

  final boolean isConfigured() {
    // Only the provider type is checked; feedId may still be null.
    return feedProviderType != null;
  }

  void updateState(boolean selected, boolean force) {
    this.selected = selected;

    // Storage changes only when force is true and a provider is set. Example: updateState(true,
    // true) creates the row and plays the 500 ms bounce, while updateState(true, false) just shows
    // the selected icon.
    if (force && isConfigured()) {
      SubscriptionDao dao = FeedManager.getInstance().getSubscriptionDao();

      if (selected) {
        // The created row is kept so a later unselect deletes exactly that row.
        subscriptionItem = dao.create(feedProviderType, feedId);
      } else {
        dao.delete(subscriptionItem);
      }
    }

    if (selected) {
      setSelectedUI(force);
    } else {
      setUnselectedUI(force);
    }
  }

  private void setSelectedUI(boolean force) {
    iconView.setImageResource(style.getSelectedRes());

    if (force) {
      iconView.clearAnimation();

      com.nineoldandroids.animation.AnimatorSet animator = new com.nineoldandroids.animation.AnimatorSet();
      // Keyframes dip to 92 percent, overshoot to 115 percent, settle at 95 percent and end at
      // full size over 500 ms.
      animator.playTogether(
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleX", new float[]{1f, 0.92f, 1.15f, 0.95f, 1.0f}),
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleY", new float[]{1f, 0.92f, 1.15f, 0.95f, 1.0f}));
      animator.setInterpolator(new AccelerateInterpolator());
      animator.setDuration(500L).start();
    }
  }

  private void setUnselectedUI(boolean force) {
    iconView.setImageResource(style.getUnselectedRes());

    if (force) {
      iconView.clearAnimation();

      com.nineoldandroids.animation.AnimatorSet animator = new com.nineoldandroids.animation.AnimatorSet();
      // A shorter 200 ms dip to 92 percent and back marks the unselect.
      animator.playTogether(
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleX", new float[]{1f, 0.92f, 1.0f}),
          com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleY", new float[]{1f, 0.92f, 1.0f}));
      animator.setInterpolator(new AccelerateInterpolator());
      animator.setDuration(200L).start();
    }
  }

  private EStyle styleFromValue(int value) {
    switch (value) {
      case 0:
        return EStyle.DARK;
      default:
        return EStyle.BRIGHT;
    }
  }

  /**
   * Tracks nothing on a button whose provider is not set yet.
   */
  final void trackToggle() {
    if (!isConfigured()) {
      return;
    }
    // The label combines the provider's type name with the feed id.
    String label = AnalyticsInfo.joinLabel(feedProviderType.getTypeName(), feedId);

    if (selected) {
      AnalyticsManager.getInstance().trackEvent(
          "navigation",
          "subscription button activated",
          label);
    } else {
      AnalyticsManager.getInstance().trackEvent(
          "navigation",
          "subscription button deactivated",
          label);
    }
  }
}
