/*
 * Off the main thread, loads every userGames row for one package, stamps each with the given
 * status and writes it back. The updated list goes to the callback on the main thread.
 */
package com.obvanex.gameo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

class LoadGamesTask extends AsyncTask<Void, Void, ArrayList<UserGame>> {
    final UserGameDao dao;
    final String packageName;
    final int categoryId;
    final BaseDao.DaoCallback<UserGame> callback;


    LoadGamesTask(UserGameDao dao, String packageName, int status, BaseDao.DaoCallback<UserGame> callback) {
        this.dao = dao;
        this.packageName = packageName;
        // This field holds the status argument; doInBackground applies it with setStatus.
        this.categoryId = status;
        this.callback = callback;
    }

    @Override
    protected ArrayList<UserGame> doInBackground(Void... params) {
        ArrayList<UserGame> games = new ArrayList<>();

        String selection = "package=?";
        String[] selectionArgs = {packageName};
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor c = db.query("userGames",
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy
        );

        if (c != null) {
            while (c.moveToNext()) {
                UserGame gameEntity = dao.fromCursor(c);
                gameEntity.setStatus(categoryId);
                // Rows are updated one at a time without a transaction. update matches on package
                // and categoryId, so only the current row changes.
                dao.update(gameEntity);
                games.add(gameEntity);
            }
            c.close();
        }
        return games;

    }


    @Override
    protected void onPostExecute(ArrayList<UserGame> games) {
        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onResult(games);
        }
    }
}
