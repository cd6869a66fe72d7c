/*
 * Runs when the mapping report finishes. It notifies every change listener first and only then
 * calls the caller's done callback, which may be null.
 */
package com.obvanex.gameo.database;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;

class ManagerDoneCallback implements Consumer<Void> {
    final UserGamesManager owner;
    final UserGamesManager.DoneCallback callback;

    ManagerDoneCallback(UserGamesManager parent, UserGamesManager.DoneCallback callback) {
        this.owner = parent;
        this.callback = callback;
    }

    @Override
    public void accept(Void result) {
        AppLog.logCallIfLoggable(1);
        owner.notifyListeners();
        owner.notifyDone(callback);
    }
}
