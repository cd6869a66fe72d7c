/*
 * Logs an analytics navigation event when the weekly-game notification preference is clicked. The
 * label is taken from the boolean stored under the NOTIFICATIONS_APP_OF_THE_WEEK key.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

/** Preference click listener
 *
 */
class GameOfWeekPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;
  final SharedPreferences preferences;

  GameOfWeekPreferenceClickListener(SettingsActivity activity, SharedPreferences preferences) {

    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The value is read when the click is handled, so the label reflects whatever is stored at
    // that moment. A missing key reads as false and is logged as unchecked.
    final boolean newValue = this.preferences.getBoolean(SettingsActivity.ESettingsKeys.NOTIFICATIONS_APP_OF_THE_WEEK.getKey(), false);

    AnalyticsManager.getInstance().trackEvent("navigation", "settings - notification - Game of the week", newValue ? "checked" : "unchecked");
    // Returning true reports the click as handled.
    return true;
  }
}
