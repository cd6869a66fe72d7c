package com.obvanex.gameo.ui.activities.base;

import android.preference.PreferenceActivity;

import com.obvanex.gameo.curated.CuratedFeedManager;
import com.obvanex.gameo.mcapp.preload.McFeedManager;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Base for activities that use preferences, reports to analytics and refreshes the feeds.
 */
public class AnalyticsPreferenceActivity extends PreferenceActivity {

  /**
   * The start report pairs with the stop report in onStop, so analytics sees when the screen is
   * visible.
   */
  @Override
  protected void onStart() {
    // report the activity start to analytics
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    super.onStart();
  }

  @Override
  protected void onResume() {
    // Both feeds refresh on every resume, including returns from other screens.
    McFeedManager.getInstance().refresh();
    CuratedFeedManager.getInstance().refresh();
    super.onResume();
  }

  @Override
  protected void onStop() {

    // report the activity stop to analytics
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
    super.onStop();
  }

}
