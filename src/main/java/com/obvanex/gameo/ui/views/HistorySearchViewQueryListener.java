/*
 * Wraps the outer query listener: text changes pass through; a submit is forwarded, then stored as
 * the newest history entry in the list, the adapter and the preference store.
 */
package com.obvanex.gameo.ui.views;

import android.support.v7.widget.SearchView;

class HistorySearchViewQueryListener implements SearchView.OnQueryTextListener {
    final HistorySearchView historySearchView;

    HistorySearchViewQueryListener(HistorySearchView view) {
        historySearchView = view;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return historySearchView.queryListener.onQueryTextChange(newText);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        historySearchView.queryListener.onQueryTextSubmit(query);
        // Removing an existing copy first keeps each query once, so resubmitting an old query
        // moves it to index 0 instead of duplicating it.
        if(historySearchView.historyItems.contains(query)) {
            historySearchView.historyItems.remove(query);
            historySearchView.historyAdapter.remove(query);
        }

        historySearchView.historyItems.add(0, query);
        historySearchView.historyAdapter.insert(query, 0);
        historySearchView.historyAdapter.notifyDataSetChanged();
        historySearchView.historyStore.putList("com.obvanex.gameo.PREF_SEARCH_HISTORY_ITEMS", historySearchView.historyItems);
        historySearchView.clearFocus();
        return false;
    }
	}
