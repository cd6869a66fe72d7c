/*
 * Raw-typed CallbackTask that looks up one record by id on a background thread and passes it to
 * the callback, or null when it is absent or an SQL error occurs.
 */
package com.obvanex.gameo.feed.dao;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.dao2.AsyncRepository;

class FindByIdTask extends AsyncDao.CallbackTask {

    final AsyncDao owner;
    final Object id;

    FindByIdTask(AsyncDao asyncDao, AsyncRepository.Callback callback, Object id) {
        asyncDao.super(callback);
        owner = asyncDao;
        this.id = id;
    }

    protected DbRecord loadInBackground(Void... params) {
        return owner.findById(id);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground((Void[]) params);
    }
}
