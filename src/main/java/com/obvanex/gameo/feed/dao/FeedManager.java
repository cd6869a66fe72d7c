/*
 * Lazily built singleton that owns the feed DAOs. init hands setup to the BaseManager logic, and
 * prepareManager creates the subscription and ad-unit-shown DAOs from the application context and
 * marks the manager ready. Until prepareManager has run, both getters return null.
 */
package com.obvanex.gameo.feed.dao;

import android.content.Context;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.base.BaseManager;

public class FeedManager extends BaseManager {

    private static FeedManager instance;

    private com.obvanex.gameo.feed.dao2.SubscriptionDao subscriptionDao;
    private com.obvanex.gameo.feed.dao2.AdUnitShownDao adUnitShownDao;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FeedManager getInstance() {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    private FeedManager() {

    }

    public void init() {
        prepareManagerIfPossible();
    }

    @Override
    protected void prepareManager() {
        Context context = MainApplication.getAppContext();
        subscriptionDao = new SubscriptionDao(context);
        adUnitShownDao = new AdUnitShownDao(context);
        setState(EState.READY);
    }

    @Override
    protected int getLogFlag() {
        return 1024;
    }

    public com.obvanex.gameo.feed.dao2.SubscriptionDao getSubscriptionDao() {
        return subscriptionDao;
    }

    public com.obvanex.gameo.feed.dao2.AdUnitShownDao getAdUnitShownDao() {
        return adUnitShownDao;
    }
}
