/*
 * Handles a search over a given set of packages. On failure it only calls the done callback, and
 * the pending list stays as it was.
 */
package com.obvanex.gameo.database;

import com.obvanex.gameo.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

class PackageMappingListener implements GameSearcher.SearchCallback {
    final UserGamesManager owner;
    final UserGamesManager.DoneCallback callback;
    final String[] packages;

    PackageMappingListener(UserGamesManager owner, UserGamesManager.DoneCallback callback, String[] appPackages) {
        this.owner = owner;
        this.callback = callback;
        this.packages = appPackages;
    }

    @Override
    public void onFailure() {
        AppLog.logCallIfLoggable(1);
        owner.notifyDone(callback);
    }

    @Override
    public void onSuccess(ArrayList<UserGame> results, List<String> packagesNoResults) {
        AppLog.logCallIfLoggable(1);
        // The results are saved before anything else is done. PackageProcessedCallback then
        // updates the pending list and reports the games as an install.
        owner.mapper.saveAsync(results, new PackageProcessedCallback(this, packagesNoResults, results));
    }
}
