/*
 * Saves a list of games off the main thread through saveAll, in one transaction. It then calls the
 * callback with null on the main thread, so the callback must be non-null.
 */
package com.obvanex.gameo.database;

import android.os.AsyncTask;

import java.util.ArrayList;

class SaveGamesTask extends AsyncTask<Void, Void, Void> {
    final UserGameDao dao;
    final ArrayList<UserGame> games;
    final BaseDao.DaoCallback<Void> callback;


    SaveGamesTask(UserGameDao dao, ArrayList<UserGame> games, BaseDao.DaoCallback<Void> callback) {
        this.dao = dao;
        this.games = games;
        this.callback = callback;
    }


    @Override
    protected Void doInBackground(Void... params) {
        dao.saveAll(games);
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        callback.onResult(null);
    }
}
