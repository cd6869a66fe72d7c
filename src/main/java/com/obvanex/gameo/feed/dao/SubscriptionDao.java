/*
 * Persists feed subscriptions keyed by provider type and subtype, and announces changes to the
 * rest of the app with a local broadcast. create always broadcasts after inserting, while delete
 * goes through deleteAndNotify and broadcasts only when a row was removed. find builds its filter
 * from whichever arguments are non-null, and findAsync runs find on a background task.
 */
package com.obvanex.gameo.feed.dao;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;
import com.obvanex.gameo.utils.CommonUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class SubscriptionDao extends AsyncDao<SubscriptionDBItem, Void> implements com.obvanex.gameo.feed.dao2.SubscriptionDao {

    SubscriptionDao(Context context) {
        super(context);
    }

    @Override
    protected Class<SubscriptionDBItem> getEntityClass() {
        return SubscriptionDBItem.class;
    }

    @Override
    public int delete(SubscriptionDBItem savedItem) {
        return deleteAndNotify(savedItem);
    }

    public int deleteAndNotify(SubscriptionDBItem savedItem) {
        // A result of 0 means nothing matched or the delete failed; in both cases no broadcast is
        // sent.
        int updated = super.delete(savedItem);
        boolean successDelete = updated > 0;

        if (successDelete) {
            broadcastChange(savedItem);
        }

        return updated;
    }

    @Override
    public SubscriptionDBItem create(EFeedProviderType feedProviderType, String subType) {
        SubscriptionDBItem item = new SubscriptionDBItem(feedProviderType, subType);
        // Unlike deleteAndNotify, this does not check the row count from create before
        // broadcasting.
        create(item);
        broadcastChange(item);
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SubscriptionDBItem find(EFeedProviderType feedProviderType, String subProviderType) {
        QueryBuilder<SubscriptionDBItem, Void> qb = dao.queryBuilder();

        SubscriptionDBItem item = null;

        try {
            Where<SubscriptionDBItem, Void> where = qb.where();

            // Counts the eq clauses added so that and(whereIndex) combines them; a provider type
            // with a null subtype gives and(1).
            int whereIndex = 0;

            if (feedProviderType != null) {
                where.eq("feed_provider_type", feedProviderType.getTypeId());
                ++whereIndex;
            }

            if (subProviderType != null) {
                where.eq("feed_provider_sub_type", subProviderType);
                ++whereIndex;
            }

            // With neither set there is no filter, and the first subscription matches.
            if (whereIndex > 0) {
                where.and(whereIndex);
            } else {
                // Clears the empty where so the query runs without a WHERE clause.
                qb.setWhere(null);
            }

            // Returns null when no subscription matches.
            item = qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return item;
    }

    @Override
    public AsyncTask<Void, Void, SubscriptionDBItem> findAsync(EFeedProviderType feedProviderType, String subType, Callback<SubscriptionDBItem> callback) {
        SubscriptionFetchTask task = new SubscriptionFetchTask(this, callback, feedProviderType, subType);
        CommonUtils.execute(task);
        return task;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this app
     * process get the action and its two extras.
     */
    private void broadcastChange(SubscriptionDBItem item) {
        Intent intent = new Intent("com.obvanex.gameo.ACTION_SUBSCRIPTION_CHANGED");
        
        intent.putExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_CHANGED_FEED_PROVIDER_TYPE", item.getFeedProviderType());
        
        intent.putExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_CHANGED_FEED_PROVIDER_SUB_TYPE", item.getFeedProviderSubType());

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(MainApplication.getAppContext());
        broadcaster.sendBroadcast(intent);
    }
}
