/*
 * Extends Repository with background versions of update and find-by-id. Each returns an AsyncTask
 * and hands its result to a Callback.
 */
package com.obvanex.gameo.feed.dao2;

import android.os.AsyncTask;

import com.obvanex.gameo.database.DbRecord;

public interface AsyncRepository<T extends DbRecord, K> extends Repository<T, K> {

    /**
     * Receives one result; G is Integer for updateAsync and the record type for findByIdAsync.
     */
    interface Callback<G> {
        public void onResult(G result);
    }

    public AsyncTask<Void, Void, Integer> updateAsync(T item, Callback<Integer> callback);

    public AsyncTask<Void, Void, T> findByIdAsync(K id, Callback<T> callback);
}
