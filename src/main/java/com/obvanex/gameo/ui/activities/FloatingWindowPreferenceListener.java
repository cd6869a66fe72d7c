/*
 * When the floating-window preference is clicked, copies the stored checkbox value into remote
 * config as an override and sends an analytics event with that state.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;

class FloatingWindowPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;
    final SharedPreferences preferences;

    FloatingWindowPreferenceListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Reads the value from shared preferences under the same key the checkbox uses; a missing
        // key reads as false.
        boolean enable = preferences.getBoolean(SettingsActivity.ESettingsKeys.
                APP_INSTALLED_FLOATING_WINDOW.getKey(), false);
        // Updated before the event is tracked, so the config entry and the reported label carry
        // the same value.
        RemoteConfig.getInstance().overrideBoolean(ConfigDefaults.ConfigDefaultEntries.appInstallFloatingWindowEnabled,
                enable);
        // track the new state of the flag
        AnalyticsManager.getInstance().trackEvent(
                "navigation",
                "settings - App installed floating window",
                enable ? "checked" : "unchecked");
        return true;
    }
}
