package com.obvanex.gameo.feed.dao;

import android.content.Context;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.dao2.Repository;
import com.obvanex.gameo.feed.database.ORMliteDatabaseHelper;
import com.obvanex.gameo.feed.database.ORMliteDatabaseManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Synchronous base repository over an ORMLite Dao. Every method catches SQLException, prints it
 * and returns a fallback: 0 rows, a null entity or a null list. Callers must check for these.
 */
public abstract class OrmDao<T extends DbRecord, K> implements Repository<T, K> {

    protected Dao<T, K> dao;
    protected ORMliteDatabaseHelper helper;

    /**
     * getEntityClass is called from this constructor, before subclass fields are set, so it must
     * return a constant. If getDao throws, dao stays null.
     */
    public OrmDao(Context context) {
        helper = ORMliteDatabaseManager.getInstance().getHelper(context);
        try {
            dao = helper.getDao(getEntityClass());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected abstract Class<T> getEntityClass();

    /**
     * Create a new record based on the given entity.
     *
     * @param entity Entity to store.
     * @return Rows affected.
     */
    public int create(T entity) {
        int result = 0;

        try {
            result = dao.create(entity);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Update a record related with the given entity.
     *
     * @param entity Entity to update.
     * @return Rows affected.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public int update(T entity) {
        int result = 0;

        try {
            result = dao.update(entity);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Find a record with the given id.
     *
     * @param id Id to look for.
     * @return Entity associated with the id if any.
     */
    public T findById(K id) {
        T entity = null;

        try {
            entity = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Load all persisted entities.
     *
     * @return Persisted entities
     */
    @Override
    public List<T> getAll() {
        // Stays null when the query throws. An empty list means only that no rows exist.
        List<T> entities = null;

        try {
            entities = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * Delete a record related with the given entity.
     *
     * @param entity Entity to delete.
     * @return Rows affected.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public int delete(T entity) {
        int result = 0;

        try {
            result = dao.delete(entity);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
