/*
 * Builds the My Games list off the UI thread and hands it to a UserGamesAdapter. loadGames queries
 * the UserGameDao for three groups: recently run, recently installed, and all games with status 0.
 * Each group is appended in that order to a single list through addSectionCards, using the GAME
 * and SEPARATOR view types and a section title. onPostExecute then runs on the UI thread and
 * passes the combined list to the adapter's setItems.
 */
package com.obvanex.gameo.adapters;

import android.os.AsyncTask;

import com.obvanex.gameo.R;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.database.UserGameDao;
import com.obvanex.gameo.database.UserGamesManager;

import java.util.ArrayList;

/**
 * Task to update list of games from mappers
 * <p/>
 */
class GamesLoadTask extends AsyncTask<Void, Void, ArrayList<AdapterItem>> {
    final UserGamesAdapter adapter;

    GamesLoadTask(final UserGamesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected ArrayList<AdapterItem> doInBackground(Void... params) {
        return loadGames(params);
    }

    @Override
    protected void onPostExecute(final ArrayList<AdapterItem> games) {
        publishGames(games);
    }

    /**
     * Params are unused; every input comes from the DAO and RemoteConfig.
     */
    protected ArrayList<AdapterItem> loadGames(Void... ignored) {
        ArrayList<AdapterItem> games = new ArrayList<>();
        // recently used
        UserGameDao mapper = UserGamesManager.getInstance().getMapper();
        // This cutoff is shared by both recent queries and equals now minus the configured recency
        // period. For example, now = 1,000,000 ms with a period of 400,000 ms gives 600,000.
        long minTimestamp = System.currentTimeMillis() - RemoteConfig.getInstance().getLong(ConfigDefaults.ConfigDefaultEntries.myGamesRecencyPeriodMs);
        // The maximum count for this query comes from RemoteConfig.
        ArrayList<UserGame> recentlyUsed = mapper.loadRecentlyRun(minTimestamp, RemoteConfig.getInstance().getInteger(ConfigDefaults.ConfigDefaultEntries.myGamesMaxRecentlyPlayedGames), true);
        adapter.addSectionCards(games, recentlyUsed, UserGamesAdapter.ETypes.GAME.ordinal(), UserGamesAdapter.ETypes.SEPARATOR.ordinal(), R.string.userApps_section_recentlyUsed);
        // recently installed
        ArrayList<UserGame> recentlyInstalled = mapper.loadRecentlyInstalled(minTimestamp, RemoteConfig.getInstance().getInteger(ConfigDefaults.ConfigDefaultEntries.myGamesMaxRecentlyInstalledGames), true);
        // This section follows the recently used section because list order is the order of
        // addSectionCards calls.
        adapter.addSectionCards(games, recentlyInstalled, UserGamesAdapter.ETypes.GAME.ordinal(), UserGamesAdapter.ETypes.SEPARATOR.ordinal(), R.string.userApps_section_recentlyInstalled);
        // all
        ArrayList<UserGame> allGames = mapper.loadByStatus(0, true);
        adapter.addSectionCards(games, allGames, UserGamesAdapter.ETypes.GAME.ordinal(), UserGamesAdapter.ETypes.SEPARATOR.ordinal(), R.string.userApps_section_all);


        return games;
    }

    protected void publishGames(final ArrayList<AdapterItem> games) {
        // Called from onPostExecute, so the adapter's item list is replaced on the UI thread.
        adapter.setItems(games);
    }
}
