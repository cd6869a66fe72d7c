/*
 * Runs a grouped query on a background thread that lists the categoryId values in userGames, most
 * common first, optionally only rows with the given status, and then hands the list to the
 * callback on the main thread. A null status means no filter and no query arguments.
 */
package com.obvanex.gameo.database;

import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

class CategoryIdsLoader extends AsyncTask<Void, Void, ArrayList<String>> {
    final UserGameDao gameStore;
    final Integer status;
    final BaseDao.DaoCallback callback;

    CategoryIdsLoader(UserGameDao gameStore, Integer status, BaseDao.DaoCallback callback) {
        this.gameStore = gameStore;
        this.status = status;
        this.callback = callback;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        return loadCategoryIds();
    }

    @Override
    protected void onPostExecute(ArrayList<String> arrayList) {
        deliverCategoryIds(arrayList);
    }

    protected ArrayList<String> loadCategoryIds() {
        String where = "";
        String[] selectionArgs = null;
        if (status != null) {
            where = "WHERE status=? ";
            selectionArgs = new String[]{String.valueOf(status)};
        }
        // With status 2 the query reads "... FROM userGames WHERE status=? GROUP BY categoryId
        // ORDER BY COUNT(categoryId) DESC;" with argument "2". So if category 5 has three rows and
        // category 7 has one, the result is ["5", "7"].
        String sql = "SELECT categoryId FROM userGames " + where + "GROUP BY categoryId ORDER BY COUNT(categoryId) DESC;";
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while(cursor.moveToNext()) {
                // Each id is read as an int and turned into text, so the callback gets strings,
                // not numbers.
                list.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("categoryId"))));
            }
            cursor.close();
        }
        return list;
    }

    protected void deliverCategoryIds(ArrayList<String> categoryIds) {
        callback.onResult(categoryIds);
    }
}
