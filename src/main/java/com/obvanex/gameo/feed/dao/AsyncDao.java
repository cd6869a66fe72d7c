package com.obvanex.gameo.feed.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.utils.CommonUtils;

/**
 * Base Dao implementation that adds an async atribute to the normal {@link OrmDao} methods.
 */
abstract class AsyncDao<T extends DbRecord, K> extends OrmDao<T, K> implements AsyncRepository<T, K> {

    /**
     * Constructor with context. Gets a {@link com.j256.ormlite.dao.Dao} for the dao class.
     */
    AsyncDao(Context context) {
        super(context);
    }

    /**
     * Runs findById on a background thread. The callback, if any, gets null on no match or on
     * error. If the returned task is cancelled, the callback is not called.
     */
    @Override
    public AsyncTask<Void, Void, T> findByIdAsync(K id, Callback<T> callback) {
        FindByIdTask task = new FindByIdTask(this, callback, id);
        CommonUtils.execute(task);
        return task;
    }

    /**
     * The callback receives the rows affected, 0 when the update throws.
     */
    @Override
    public AsyncTask<Void, Void, Integer> updateAsync(T entity, Callback<Integer> callback) {
        UpdateTask task = new UpdateTask(this, callback, entity);
        CommonUtils.execute(task);
        return task;
    }

    /**
     * Basic task that notifies an optional callback when is done.
     *
     * @param <V> Task result class.
     */
    protected abstract class CallbackTask<V> extends AsyncTask<Void, Void, V> {

        private Callback<V> callback;

        /**
         * Constructor.
         *
         * @param callback Optional callback to delivery the result of the task.
         */
        public CallbackTask(Callback<V> callback) {
            this.callback = callback;
        }

        /**
         * onPostExecute runs on the main thread, so the callback may touch UI.
         */
        @Override
        protected void onPostExecute(V result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
