/*
 * When the sound preference is clicked, copies its stored boolean into the runtime remote config,
 * so the soundEffectEnabled entry follows the user's choice. It then logs the new state to
 * analytics.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

/** Preference click listener
 *
 */
class PlaySoundsPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;
  final SharedPreferences preferences;

  PlaySoundsPreferenceClickListener(SettingsActivity activity, SharedPreferences preferences) {

    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // A missing key reads as false.
    final boolean newValue = this.preferences.getBoolean(SettingsActivity.ESettingsKeys.ENABLE_SOUNDS.getKey(), false);

    // The override is applied before the analytics call, so code that reads soundEffectEnabled
    // afterwards sees the user's choice rather than the configured default. A missing key
    // overrides the entry with false.
    RemoteConfig.getInstance().overrideBoolean(ConfigDefaults.ConfigDefaultEntries.soundEffectEnabled, newValue);

    AnalyticsManager.getInstance().trackEvent("navigation", "settings - play sounds pressed", newValue ? "checked" : "unchecked");
    return true;
  }
}
