/*
 * Runs when the games from the first-run mapping are saved. Setting the processed flag means later
 * prepareManager calls retry only the pending packages and skip the full mapping. It then reports
 * the game count and marks the manager ready.
 */
package com.obvanex.gameo.database;

import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.utils.Prefs;

import java.util.ArrayList;

class ProcessedGamesCallback implements BaseDao.DaoCallback<Void> {
    final UserGamesManager owner;

    ProcessedGamesCallback(UserGamesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<Void> voids) {
        Prefs.getPrefs().putBoolean("com.obvanex.gameo.usergames.PREF_PROCESSED_USER_GAMES", true);
        AnalyticsInfo.reportGamesCount();
        owner.onReady();
    }
}
