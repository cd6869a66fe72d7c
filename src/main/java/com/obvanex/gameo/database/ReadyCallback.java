/*
 * After stored rows are deleted, it notifies every change listener and leaves the manager state
 * unchanged.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;

class ReadyCallback implements BaseDao.DaoCallback<Void> {
    final UserGamesManager owner;

    ReadyCallback(UserGamesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<Void> result) {
        owner.notifyListeners();
    }
}
