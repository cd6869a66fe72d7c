/*
 * Runs after the stored games for one package are loaded. It drops that package from the saved
 * pending list, then reports the games as not being an install, so no install report or floating
 * window follows.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;

class PackageMappedCallback implements BaseDao.DaoCallback<UserGame> {
    final UserGamesManager owner;
    final String packageName;
    final UserGamesManager.DoneCallback callback;

    PackageMappedCallback(UserGamesManager owner, String appPackage, UserGamesManager.DoneCallback doneCallback) {
        this.owner = owner;
        this.packageName = appPackage;
        this.callback = doneCallback;
    }

    @Override
    public void onResult(ArrayList<UserGame> mappedGames) {
        owner.removePending(packageName);
        owner.onGamesMapped(callback, mappedGames, false);
    }
}
