/*
 * Carries the arguments for one ad-unit-shown record into an AsyncTask. AdUnitShownDao.create then
 * runs on a background thread, and the inherited onPostExecute hands the saved item to the
 * optional callback on the main thread.
 */
package com.obvanex.gameo.feed.dao;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

import java.util.List;

class AdUnitShownCreateTask extends AsyncDao<AdUnitShownDBItem, Long>.CallbackTask<AdUnitShownDBItem> {

    final AdUnitShownDBItem.EAdUnitType adUnitType;
    final EFeedProviderType feedProviderType;
    final String subType;
    final AdUnitShownDBItem.EState state;
    final List metaDataList;
    final AdUnitShownDao dao;

    AdUnitShownCreateTask(AdUnitShownDao adUnitShownDao, AsyncRepository.Callback callback, AdUnitShownDBItem.EAdUnitType adUnitType, EFeedProviderType feedProviderType, String subType, AdUnitShownDBItem.EState state, List metaDataList) {
        // CallbackTask is an inner class of AsyncDao, so this qualified superclass constructor
        // call passes the DAO as its enclosing instance before the callback is stored.
        adUnitShownDao.super(callback);
        dao = adUnitShownDao;
        this.adUnitType = adUnitType;
        this.feedProviderType = feedProviderType;
        this.subType = subType;
        this.state = state;
        this.metaDataList = metaDataList;
    }

    protected AdUnitShownDBItem createInBackground(Void... params) {
        return dao.create(adUnitType, feedProviderType, subType, state, metaDataList);
    }

    @Override
    protected AdUnitShownDBItem doInBackground(Void... params) {
        return createInBackground(params);
    }
}
