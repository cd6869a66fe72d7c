/*
 * Opens the terms-of-service address read from remote config when the EULA preference is clicked.
 */
package com.obvanex.gameo.ui.activities;

import android.preference.Preference;

import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.utils.CommonUtils;

class EulaClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    EulaClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String eulaUrl = RemoteConfig.getInstance().getString(ConfigDefaults.ConfigDefaultEntries.tosUrl);
        CommonUtils.openUrl(activity, eulaUrl);
        // Returning true marks the click as handled, so the preference's default click handling
        // stops here.
        return true;
    }
}
