/*
 * Owns the app's single SQLite database. initialize stores the context and asks the base manager
 * to prepare, which opens the database file through a helper. DAOs in this package then read the
 * open handle through getDatabase. On first open the helper creates the userGames table and its
 * indexes; upgrades are delegated to UserGameDao.
 */
package com.obvanex.gameo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.utils.AppLog;

public class DatabaseManager extends BaseManager {

    private Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;


    private DatabaseManager() {
    }


    /**
     * Holder idiom: the instance is built the first time getInstance touches this class.
     */
    private static class SingletonHolder {
        private static DatabaseManager instance = new DatabaseManager();
    }

    public static synchronized DatabaseManager getInstance() {
        return SingletonHolder.instance;
    }


    @Override
    protected void prepareManager() {
        openDatabase();
    }


    @Override
    protected int getLogFlag() {
        return 4;
    }


    public void initialize(Context context) {
        this.context = context;
        prepareManagerIfPossible();
    }

    /**
     * Package-private. Returns null until prepareManager has opened the database.
     */
    SQLiteDatabase getDatabase() {
        return database;
    }


    public void close() {
        if (AppLog.isLoggable(4)) {
            AppLog.logCall();
        }
        helper.close();
        helper = null;
    }


    /**
     * Any existing helper is closed first, so calling this again replaces the helper instead of
     * keeping two open.
     */
    private void openDatabase() {
        if (AppLog.isLoggable(4)) {
            AppLog.logCall();
        }
        if (helper != null) {
            close();
        }

        helper = new DatabaseHelper(context, "gameo.db");
        database = helper.getWritableDatabase();

        if (AppLog.isLoggable(4)) {
            AppLog.logMessage("got writable database. db name:" + "gameo.db");
        }
    }


    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name) {
            // Schema version 2, so databases created at version 1 are passed to onUpgrade.
            super(context, name, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (AppLog.isLoggable(4)) {
                AppLog.logCall();
            }
            UserGameDao.createTable(db);
            UserGameDao.createIndexes(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (AppLog.isLoggable(4)) {
                AppLog.logMessage("oldVersion:" + oldVersion + " , newVersion:" + newVersion);
            }

            UserGameDao.upgradeFromVersion(db, oldVersion);
        }

    }


}
