/*
 * Clears the search history kept by HistorySearchView when its preference is clicked. It then
 * confirms with a short toast and logs an analytics navigation event.
 */
package com.obvanex.gameo.ui.activities;

import android.preference.Preference;
import android.widget.Toast;

import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.ui.views.HistorySearchView;

/** Preference click listener
 *
 */
class ClearHistoryPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;

  ClearHistoryPreferenceClickListener(SettingsActivity activity) {

    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    HistorySearchView.clearHistory();

    // The toast uses the activity as its context and takes its text from the activity's resources,
    // so the text follows the current locale.
    Toast.makeText(this.activity,
                   this.activity.getResources().getString(R.string.settings_toast_historyCleared),
                   Toast.LENGTH_SHORT)
         .show();

    AnalyticsManager.getInstance().trackEvent("navigation", "settings - clear history pressed");

    // Returning true reports the click as handled, after the history is cleared and the event
    // logged.
    return true;
  }

}
