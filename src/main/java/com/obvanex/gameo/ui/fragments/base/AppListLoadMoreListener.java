package com.obvanex.gameo.ui.fragments.base;

import com.obvanex.gameo.ui.views.LoadMoreListView;

/**
 * Answers the list's load-more request with loadApps, which asks for the page after the ones
 * AppListDataCallback has already counted in pageNumber.
 */
class AppListLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final AppListFragment fragment;

    AppListLoadMoreListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadApps();
    }
}
