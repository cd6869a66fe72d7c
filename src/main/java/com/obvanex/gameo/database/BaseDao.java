/*
 * Base for record DAOs, supplying an upsert built on the subclass's update and insert.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;

public abstract class BaseDao<K extends DbRecord> {

    public interface DaoCallback<G> {
        void onResult(ArrayList<G> results);
    }

    /**
     * Update runs first and insert only when no row matched, so an existing key is rewritten
     * instead of being added twice.
     */
    public void save(K entity) {
        long numOfRowsUpdated = update(entity);

        boolean wasUpdated = numOfRowsUpdated > 0;
        if (wasUpdated) {
            return;
        }

        insert(entity);
    }


    /**
     * Example: (userGames, package, appPackage) gives an index named appPackage on
     * userGames(package).
     */
    protected static String createIndexSql(String tableName, String columnToIndex, String indexName) {
        return "CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + " (" + columnToIndex + ");";
    }

    public abstract long insert(K entity);
    public abstract int update(K entity);
}
