/*
 * Opens a fixed web page in whatever app handles ACTION_VIEW when its preference is clicked, then
 * logs an analytics navigation event.
 */
package com.obvanex.gameo.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

/** Preference click listener
 *
 */
class UrlPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;

  UrlPreferenceClickListener(SettingsActivity activity) {

    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The address is hard-coded and does not depend on which preference was clicked.
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a-z-animals.com/animals/chameleon/"));
    this.activity.startActivity(intent);
    
    AnalyticsManager.getInstance().trackEvent("navigation", "settings - url version name");

    // Returning true marks the click as consumed once the page has been launched.
    return true;
  }

}
