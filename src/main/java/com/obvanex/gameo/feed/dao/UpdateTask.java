/*
 * Raw-typed CallbackTask that updates one record on a background thread and passes the affected
 * row count to the callback, or 0 on an SQL error.
 */
package com.obvanex.gameo.feed.dao;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.dao2.AsyncRepository;

class UpdateTask extends AsyncDao.CallbackTask {

    final AsyncDao owner;
    final DbRecord item;

    UpdateTask(AsyncDao asyncDao, AsyncRepository.Callback callback, DbRecord record) {
        asyncDao.super(callback);
        owner = asyncDao;
        item = record;
    }

    protected Integer updateInBackground(Void... params) {
        return owner.update(item);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return updateInBackground((Void[]) params);
    }
}
