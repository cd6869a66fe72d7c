/*
 * Passes the result of the full first-run search back to UserGamesManager. On failure the manager
 * is reset. On success the found games are saved, and the packages that had no game are recorded
 * as pending.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;
import java.util.List;

class GameMappingListener implements GameSearcher.SearchCallback {
    final UserGamesManager owner;
    final String[] packages;

    GameMappingListener(UserGamesManager owner, String[] appPackages) {
        this.owner = owner;
        this.packages = appPackages;
    }

    @Override
    public void onFailure() {
        owner.onMappingFailed();
    }

    @Override
    public void onSuccess(ArrayList<UserGame> usergames, List<String> packagesWithoutGames) {
        owner.storeGames(usergames);
        owner.updatePendingList(packages, packagesWithoutGames);
    }
}
