/*
 * Handles a refresh click by resetting the list to idle, rechecking whether more items should
 * load, and logging a lazy retry event.
 */
package com.obvanex.gameo.ui.views;

import android.view.View;

class LoadMoreListViewRefreshClickListener implements View.OnClickListener {
    final LoadMoreListView loadMoreListView;

    LoadMoreListViewRefreshClickListener(LoadMoreListView view) {
        loadMoreListView = view;
    }

    @Override
    public void onClick(View v) {
        loadMoreListView.setIdle();
        loadMoreListView.checkLoadMore();
        loadMoreListView.trackLazyRetry();
    }
}
