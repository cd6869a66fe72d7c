package com.obvanex.gameo.ui.fragments;

import android.support.v7.widget.SearchView;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchFragment fragment;

    SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String queryText) {
        // Empty queries clear the view, 1-2 characters show no results without searching, and 3 or
        // more start a search that is also tracked.
        if (queryText.length() <= 0) {
            // Reset search and show empty view
            fragment.resetSearch();
            fragment.updateEmptyView(SearchFragment.EEmptyViewUI.CLEAR);
        } else if (queryText.length() < 3) {
            // Reset search and show the no results view for too short queries
            fragment.resetSearch();
            fragment.updateEmptyView(SearchFragment.EEmptyViewUI.NO_RESULTS);
        } else {
            // Start searching
            fragment.startSearch(queryText);
            AnalyticsManager.getInstance().trackEvent("navigation", "search submit pressed", queryText);
        }

        // Returning true marks the submit as handled here, so the SearchView skips its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Don't start any new search, just reset the view when the text is cleared
        if (newText.length() <= 0) {
            fragment.resetSearch();
            fragment.updateEmptyView(SearchFragment.EEmptyViewUI.CLEAR);
        }

        // Returning false lets the SearchView keep its default behaviour while typing. Searching
        // happens only on submit.
        return false;
    }
}
