/*
 * Counts userGames rows with a given status off the main thread, using the same cursor query as
 * the status listing. The count goes to the callback on the main thread.
 */
package com.obvanex.gameo.database;

import android.database.Cursor;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;

class CountGamesTask extends AsyncTask<Void, Void, Integer> {
    final UserGameDao dao;
    final Integer status;
    final boolean uniquePackages;
    final Consumer<Integer> callback;

    CountGamesTask(UserGameDao dao, Integer status, boolean uniquePackages, Consumer<Integer> callback) {
        super();
        this.dao = dao;
        this.status = status;
        this.uniquePackages = uniquePackages;
        this.callback = callback;
    }


    @Override
    protected Integer doInBackground(Void... params) {
        Cursor c = dao.queryStatusCursor(status, uniquePackages);
        // A null cursor counts as 0; otherwise the cursor is closed before the count is returned.
        Integer count = c == null ? 0 : c.getCount();
        if (c != null) {
            c.close();
        }
        return count;
    }


    @Override
    protected void onPostExecute(Integer count) {
        callback.accept(count);
    }
}
