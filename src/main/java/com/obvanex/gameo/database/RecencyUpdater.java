/*
 * Writes a runRecency value, on a background thread, to the userGames rows whose package matches
 * each name in the list. When done it hands an empty list to the callback on the main thread.
 */
package com.obvanex.gameo.database;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvanex.gameo.utils.AppLog;

import java.util.ArrayList;

class RecencyUpdater extends AsyncTask<Void, Void, ArrayList<Void>> {
    final UserGameDao gameStore;
    final ArrayList packages;
    final BaseDao.DaoCallback callback;

    RecencyUpdater(UserGameDao gameStore, ArrayList recentPackages, BaseDao.DaoCallback onDone) {
        this.gameStore = gameStore;
        this.packages = recentPackages;
        this.callback = onDone;
    }


    @Override
    protected ArrayList<Void> doInBackground(Void... params) {
        return updateRecency();
    }

    @Override
    protected void onPostExecute(ArrayList<Void> voids) {
        deliverUpdateResult(voids);
    }

    protected ArrayList<Void> updateRecency() {
        long timestamp = System.currentTimeMillis();
        //update run recency
        for (int i = 0; i < packages.size(); i++) {
            String packageName = (String) packages.get(i);
            if (!TextUtils.isEmpty(packageName)) {
                // Taking away the index gives each package its own value, and the values fall as
                // the list goes on, so earlier entries rank as more recent. With timestamp 1000
                // and list [a, "", c], a gets 1000 and c gets 998. The empty name is skipped, but
                // it still uses up index 1.
                long runRecency = timestamp - i;
                String whereClause = "package=?";
                String[] whereArgs = {packageName};
                ContentValues cv = new ContentValues();
                cv.put("runRecency", runRecency);
                int rowsAffected = DatabaseManager.getInstance().getDatabase().update("userGames", cv, whereClause, whereArgs);
                // A package with no stored row changes nothing, so it is neither logged nor
                // reported.
                if (AppLog.isLoggable(1) && rowsAffected > 0) {
                    AppLog.logMessage("updated recency for " + packageName + " to " + runRecency);
                }
            }

        }
        // The list carries no data; it only signals that the updates are finished.
        return new ArrayList<>();
    }

    protected void deliverUpdateResult(ArrayList<Void> list) {
        callback.onResult(list);
    }
}
