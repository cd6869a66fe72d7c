/*
 * Opens the privacy policy address read from remote config when the privacy policy preference is
 * clicked.
 */
package com.obvanex.gameo.ui.activities;

import android.preference.Preference;

import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.utils.CommonUtils;

class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    PrivacyPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String privacyPolicyUrl = RemoteConfig.getInstance().getString(ConfigDefaults.ConfigDefaultEntries.privacyUrl);
        CommonUtils.openUrl(activity, privacyPolicyUrl);
        // Returning true marks the click as handled, so the preference's default click handling
        // stops here.
        return true;
    }
}
