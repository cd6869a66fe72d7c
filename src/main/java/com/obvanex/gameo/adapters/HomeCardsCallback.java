package com.obvanex.gameo.adapters;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.database.BaseDao;

import java.util.ArrayList;

/**
 * Callback for the user category ids load
 * <p/>
 */
class HomeCardsCallback implements BaseDao.DaoCallback<String> {
    final HomeFeedLoader adapter;

    HomeCardsCallback(final HomeFeedLoader adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ArrayList<String> result) {
        adapter.userCategoryIds = result;
        // Budget for the first page is the configured per-page maximum minus the number of chart
        // cards, e.g. 10 - 3 = 7.
        int allowedCategories = MainApplication.getAppContext().getResources().getInteger(R.integer.home_maxCardsPerPage) - adapter.chartIds.length;
        adapter.loadNextPage(allowedCategories, true);
    }
}
