/*
 * Sends an analytics event whenever the app-of-the-day notification preference is clicked,
 * labelled with the preference's stored boolean state.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

class AppOfTheDayPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;
    final SharedPreferences preferences;

    AppOfTheDayPreferenceListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Reads the value saved in shared preferences rather than the Preference object; a missing
        // key counts as unchecked because of the false default.
        boolean enable = preferences.getBoolean(SettingsActivity.ESettingsKeys.
                NOTIFICATIONS_APP_OF_THE_DAY.getKey(), false);
        AnalyticsManager.getInstance().trackEvent(
                "navigation",
                "settings - notification - App of the day",
                enable ? "checked" : "unchecked");
        return true;
    }
}
