/*
 * Logs an analytics navigation event when the editorial-picks notification preference is clicked.
 * The event is labelled checked or unchecked according to the boolean stored under the matching
 * settings key.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

/** Preference click listener
 *
 */
class EditorialPicksPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;
  final SharedPreferences preferences;

  EditorialPicksPreferenceClickListener(SettingsActivity activity, SharedPreferences preferences) {

    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The value is read when the click is handled, so the label reflects whatever is stored at
    // that moment. A missing key reads as false and is logged as unchecked.
    final boolean newValue = this.preferences.getBoolean(SettingsActivity.ESettingsKeys.NOTIFICATIONS_EDITORIAL_PICKS.getKey(), false);

    AnalyticsManager.getInstance().trackEvent("navigation", "settings - notification - Editorial picks", newValue ? "checked" : "unchecked");
    // Returning true reports the click as handled.
    return true;
  }
}
