/*
 * Retries loading when the full-screen load control is clicked: forces the list to load more, then
 * logs a full-screen retry event.
 */
package com.obvanex.gameo.ui.views;

import android.view.View;

class LoadMoreListViewLoadClickListener implements View.OnClickListener {
    final LoadMoreListView loadMoreListView;

    LoadMoreListViewLoadClickListener(LoadMoreListView view) {
        loadMoreListView = view;
    }

    @Override
    public void onClick(View v) {
        loadMoreListView.forceLoadMore();
        loadMoreListView.trackFullScreenRetry();
    }
}
