/*
 * Runs loadByStatus off the main thread and hands the list to the callback, which must be
 * non-null, on the main thread. A null status loads all rows; uniquePackages groups the rows by
 * package.
 */
package com.obvanex.gameo.database;

import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;

import java.util.ArrayList;

class QueryGamesTask extends AsyncTask<Void, Void, ArrayList<UserGame>> {
    final UserGameDao dao;
    final Integer status;
    final boolean uniquePackages;
    final Consumer<ArrayList<UserGame>> callback;


    QueryGamesTask(UserGameDao dao, Integer status, boolean uniquePackages, Consumer<ArrayList<UserGame>> callback) {
        super();
        this.dao = dao;
        this.status = status;
        this.uniquePackages = uniquePackages;
        this.callback = callback;
    }


    @Override
    protected ArrayList<UserGame> doInBackground(Void... params) {
        return dao.loadByStatus(status, uniquePackages);
    }


    @Override
    protected void onPostExecute(ArrayList<UserGame> games) {
        callback.accept(games);
    }
}
