/*
 * Stores UserGame records in the userGames table, keyed by package plus categoryId.
 * DatabaseManager's helper calls the static schema methods when the database is created or
 * upgraded. The synchronous methods read the open database from DatabaseManager, so it must be
 * initialized first. Each Async variant wraps its work in an AsyncTask subclass, submits it
 * through CommonUtils.execute and passes the result to a callback. fromCursor and toContentValues
 * map between columns and fields, and save from BaseDao turns each write into update-then-insert.
 */
package com.obvanex.gameo.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.CommonUtils;

import java.util.ArrayList;

public class UserGameDao extends BaseDao<UserGame> {

    UserGameDao() {
    }

    /**
     * The composite primary key allows a package once per categoryId. categoryId is declared
     * INTEGER although the Java side stores it as a String.
     */
    static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE userGames(package TEXT,categoryId INTEGER,name TEXT,developerName TEXT,status INTEGER,installationTime INTEGER,runRecency INTEGER,PRIMARY KEY (package , categoryId))";
        db.execSQL(sql);
    }

    /**
     * Creates three indexes, on package, categoryId and name. IF NOT EXISTS makes running this
     * again harmless.
     */
    static void createIndexes(SQLiteDatabase db) {
        String packageIndexSql = BaseDao.createIndexSql("userGames", "package", "appPackage");
        db.execSQL(packageIndexSql);

        String categoryIndexSql = BaseDao.createIndexSql("userGames", "categoryId", "appCategory");
        db.execSQL(categoryIndexSql);

        String nameIndexSql = BaseDao.createIndexSql("userGames", "name", "appName");
        db.execSQL(nameIndexSql);
    }


    /**
     * Only a version-1 database changes: it gains runRecency with default -1, the same value
     * queryRecentGames excludes. Any other old version passes through unchanged.
     */
    static void upgradeFromVersion(SQLiteDatabase db, int oldVersion) {
        switch (oldVersion) {
            case 1:
                String sql = "ALTER TABLE userGames ADD COLUMN runRecency INTEGER DEFAULT -1";
                db.execSQL(sql);
                break;
            default:
                break;
        }
    }


    public void saveAsync(ArrayList<UserGame> games, DaoCallback<Void> resultCallback) {
        CommonUtils.execute(new SaveGamesTask(this, games, resultCallback));
    }


    /**
     * A null or empty list returns before the database is touched. All saves share one
     * transaction. setTransactionSuccessful is reached only if every save returns, so an exception
     * in any save rolls back the whole batch when endTransaction runs in finally.
     */
    public void saveAll(ArrayList<UserGame> games) {
        if (games == null || games.size() == 0) {
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        try {
            db.beginTransaction();
            for (UserGame ug : games) {
                UserGameDao.this.save(ug);
            }
            db.setTransactionSuccessful();
        }
        finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }


    /**
     * Every row of the package receives this status; the task also writes the rows back.
     */
    public void loadForPackageAsync(String packageName, int status, DaoCallback<UserGame> resultCallback) {
        CommonUtils.execute(new LoadGamesTask(this, packageName, status, resultCallback));
    }


    public void countByStatusAsync(Integer status, boolean uniquePackages, Consumer<Integer> callback) {
        CommonUtils.execute(new CountGamesTask(this, status, uniquePackages, callback));
    }


    public void loadByStatusAsync(Integer status, boolean uniquePackages, Consumer<ArrayList<UserGame>> callback) {
        CommonUtils.execute(new QueryGamesTask(this, status, uniquePackages, callback));
    }


    /**
     * Rows come ordered by name. The cursor is closed after all rows are read, and a null cursor
     * yields an empty list.
     */
    public ArrayList<UserGame> loadByStatus(Integer status, boolean uniquePackages) {
        ArrayList<UserGame> userGames = new ArrayList<>();
        Cursor c = queryStatusCursor(status, uniquePackages);

        if (c != null) {
            while (c.moveToNext()) {
                UserGame ug = fromCursor(c);
                userGames.add(ug);
            }
            c.close();
        }

        return userGames;
    }


    /**
     * Example: threshold T and limit 5 return at most five status-0 rows whose installationTime is
     * not -1 and is at least T, newest first.
     */
    public ArrayList<UserGame> loadRecentlyInstalled(long threshold, Integer limit, boolean uniquePackages) {
        return queryRecentGames(threshold, limit, uniquePackages, "installationTime");
    }


    /**
     * Same filter as loadRecentlyInstalled, applied to runRecency.
     */
    public ArrayList<UserGame> loadRecentlyRun(long threshold, Integer limit, boolean uniquePackages) {
        return queryRecentGames(threshold, limit, uniquePackages, "runRecency");
    }


    public void loadPackageNamesAsync(Integer status, DaoCallback<String> callback) {
        CommonUtils.execute(new CategoryIdsLoader(this, status, callback));
    }


    public void deletePackagesAsync(ArrayList<String> packages, DaoCallback<Void> callback) {
        if (AppLog.isLoggable(1)) {
            AppLog.logCall();
        }

        CommonUtils.execute(new RecencyUpdater(this, packages, callback));
    }


    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, for
     * example on a key that already exists.
     */
    @Override
    public long insert(UserGame ug) {
        ContentValues values = toContentValues(ug);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        long newId = db.insert("userGames", null, values);
        return newId;
    }


    /**
     * Matches both key columns. A game under a new categoryId therefore updates no row, and save
     * falls through to insert.
     */
    @Override
    public int update(UserGame ug) {
        ContentValues values = toContentValues(ug);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String selection = "package=? AND categoryId =?";
        String[] selectionArgs = {ug.getPackageName(), ug.getCategoryId()};
        int numOfRowsUpdated = db.update("userGames", values, selection, selectionArgs);
        return numOfRowsUpdated;
    }


    /**
     * Returns null for a null cursor. Otherwise it reads the cursor's current row, so the caller
     * must have positioned the cursor. categoryId is read as a string from the INTEGER column.
     */
    protected UserGame fromCursor(Cursor cursor) {
        UserGame game = null;

        if (cursor != null) {
            game = new UserGame();
            String packageName = cursor.getString(cursor.getColumnIndex("package"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String devName = cursor.getString(cursor.getColumnIndex("developerName"));
            String categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
            int currStatus = cursor.getInt(cursor.getColumnIndex("status"));
            long installTime = cursor.getLong(cursor.getColumnIndex("installationTime"));
            long runRecency = cursor.getLong(cursor.getColumnIndex("runRecency"));

            game.setPackageName(packageName);
            game.setName(name);
            game.setDeveloperName(devName);
            game.setCategoryId(categoryId);
            game.setStatus(currStatus);
            game.setInstallationTime(installTime);
            game.setRunRecency(runRecency);
        }

        return game;
    }


    /**
     * Creates a new UserGame. The installation time is read from the package manager,
     * or is -1 when the package is not installed; the run recency is -1.
     */
    public UserGame createGame(String packageName, String name, String developerName, String categoryId, int status) {
        PackageInfo packageInfo = null;
        long installationTime = -1;

        try {
            Context context = MainApplication.getAppContext();
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, 0);
            // Reached only when getPackageInfo succeeds; a missing package leaves the -1 set
            // above.
            installationTime = packageInfo.firstInstallTime;
        }
        catch (PackageManager.NameNotFoundException e) {
            // not installed: installation time stays -1
        }

        UserGame game = new UserGame();
        game.setPackageName(packageName);
        game.setName(name);
        game.setDeveloperName(developerName);
        game.setCategoryId(categoryId);
        game.setStatus(status);
        game.setInstallationTime(installationTime);
        game.setRunRecency(-1L);

        return game;
    }


    /**
     * All seven columns are written, including both key columns, so an update rewrites package and
     * categoryId with the values it matched on.
     */
    private ContentValues toContentValues(UserGame ug) {
        ContentValues values = new ContentValues();

        values.put("package", ug.getPackageName());
        values.put("name", ug.getName());
        values.put("developerName", ug.getDeveloperName());
        values.put("categoryId", ug.getCategoryId());
        values.put("status", ug.getStatus());
        values.put("installationTime", ug.getInstallationTime());
        values.put("runRecency", ug.getRunRecency());

        return values;
    }


    /**
     * Status is fixed at 0 whatever the caller passes. Rows whose column is -1 are dropped, then
     * those below threshold, and the rest are ordered newest first. With uniquePackages the rows
     * are grouped by package, giving one row per package. playCountThreshold becomes the SQL
     * LIMIT, and null means no limit.
     */
    private ArrayList<UserGame> queryRecentGames(long threshold, Integer playCountThreshold, boolean uniquePackages, String column) {
        ArrayList<UserGame> userGames = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String[] columns = null;
        String groupBy = uniquePackages ? "package" : null;
        boolean distinct = true;

        String selection = "status=? AND "
                + column + " !=? AND "
                + column + " >= ? ";
        String[] selectionArgs = {String.valueOf(0),
                String.valueOf(-1L),
                String.valueOf(threshold)};

        String having = null;
        String orderBy = column + " DESC";
        String limit = playCountThreshold == null ? null : String.valueOf(playCountThreshold);

        Cursor c = db.query(distinct,
                "userGames",
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit);

        if (c != null) {

            while (c.moveToNext()) {
                UserGame gameEntity = fromCursor(c);
                userGames.add(gameEntity);
            }
            c.close();
        }
        return userGames;
    }


    /**
     * A null status selects every row. With uniquePackages, grouping by package returns one row
     * per package; results are ordered by name ascending. The caller must close the returned
     * cursor.
     */
    Cursor queryStatusCursor(Integer status, boolean uniquePackages) {
        String selection = null;
        String[] selectionArgs = null;

        if (status != null) {
            selection = "status=?";
            selectionArgs = new String[]{
                    String.valueOf(status)
            };
        }

        String[] columns = null;
        String groupBy = uniquePackages ? "package" : null;
        boolean distinct = true;
        String having = null;
        String orderBy = "name ASC";
        String limit = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor c = db.query(distinct,
                "userGames",
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit);
        return c;
    }


}
