/*
 * Finishes the settings activity when the toolbar navigation icon is clicked.
 */
package com.obvanex.gameo.ui.activities;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Close the activity.
        activity.finish();
    }
}
