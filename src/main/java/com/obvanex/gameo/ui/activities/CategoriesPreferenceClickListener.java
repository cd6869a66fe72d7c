package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

/** Preference click listener
 *
 */
class CategoriesPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;
  final SharedPreferences preferences;

  CategoriesPreferenceClickListener(SettingsActivity activity, SharedPreferences preferences) {

    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The value is read from the preferences when the click is handled, so the label reflects
    // whatever is stored at that moment. A missing key reads as false and is logged as unchecked.
    final boolean newValue = this.preferences.getBoolean(SettingsActivity.ESettingsKeys.NOTIFICATIONS_CATS_AND_CHARTS.getKey(), false);

    AnalyticsManager.getInstance().trackEvent("navigation", "settings - notification - Games in categories i love", newValue ? "checked" : "unchecked");
    // Returning true reports the click as handled.
    return true;
  }
}
