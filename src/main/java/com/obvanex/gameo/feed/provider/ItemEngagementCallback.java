/*
 * Takes the row found by markEngaged's asynchronous lookup and promotes it from IMPRESSION to
 * ENGAGED. Only a row in the IMPRESSION state changes; any other state leaves the row untouched
 * and calls the listener's onEmpty. The listener may be null, in which case nothing is reported.
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.helpers.ResultListener;
import com.obvanex.gameo.feed.dao2.AdUnitShownDao;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

class ItemEngagementCallback implements AsyncRepository.Callback<AdUnitShownDBItem> {
    final FeedProvider provider;
    final AdUnitShownDao dao;
    final ResultListener listener;

    ItemEngagementCallback(FeedProvider provider, AdUnitShownDao dao, ResultListener listener) {
        this.provider = provider;
        this.dao = dao;
        this.listener = listener;
    }

    @Override
    public void onResult(AdUnitShownDBItem item) {
        boolean markEngaged = false;
        if (item.getState() == AdUnitShownDBItem.EState.IMPRESSION) {
            markEngaged = true;
        }

        if (markEngaged) {
            // if state was impression now mark engaged
            item.setState(AdUnitShownDBItem.EState.ENGAGED);
            // The update is queued with no callback, so the listener receives the changed item
            // without waiting for the write to finish, and nothing reports whether the write
            // succeeded.
            dao.updateAsync(item, null);
            if (listener != null) {
                listener.onResult(item);
            }
        } else if (listener != null) {
            listener.onEmpty();
        }
    }
}
