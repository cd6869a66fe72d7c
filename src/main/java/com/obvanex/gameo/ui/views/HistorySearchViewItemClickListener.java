/*
 * Reacts to a tap on a history suggestion: hides the keyboard, copies the suggestion into the
 * search field and submits it, then logs an analytics event.
 */
package com.obvanex.gameo.ui.views;

import android.view.View;
import android.widget.AdapterView;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.CommonUtils;

class HistorySearchViewItemClickListener implements AdapterView.OnItemClickListener {
    final HistorySearchView historySearchView;

    HistorySearchViewItemClickListener(HistorySearchView view) {
        historySearchView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtils.hideSoftKeyboard(historySearchView);
        String query = historySearchView.historyAdapter.getItem(position).toString();
        historySearchView.searchText.setText(query);
        // Puts the cursor at the end of the inserted text; the index equals the query length, e.g.
        // 5 for "chess".
        historySearchView.searchText.setSelection(query.length());
        historySearchView.internalQueryListener.onQueryTextSubmit(query);
        AnalyticsManager.getInstance().trackEvent("navigation", "search suggestion pressed", "type (history)");
    }
	}
