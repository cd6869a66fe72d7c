/*
 * Runs once the search results are saved. It reaches the manager, the searched packages and the
 * done callback through the parent listener, records the packages without results as pending, then
 * reports the saved games as an install.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;
import java.util.List;

class PackageProcessedCallback implements BaseDao.DaoCallback<Void> {
    final PackageMappingListener parent;
    final List pendingList;
    final ArrayList games;

    PackageProcessedCallback(PackageMappingListener parent, List pendingList, ArrayList usergames) {
        this.parent = parent;
        this.pendingList = pendingList;
        this.games = usergames;
    }

    @Override
    public void onResult(ArrayList<Void> voids) {
        parent.owner.updatePendingList(parent.packages, pendingList);
        parent.owner.onGamesMapped(parent.callback, games, true);
    }
}
