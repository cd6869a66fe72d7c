/*
 * Layout callback for SearchFragment that attaches the results adapter once the results list
 * itself reports its layout.
 */
package com.obvanex.gameo.ui.fragments;

import android.view.View;

import com.obvanex.gameo.helpers.ViewUtils;

class SearchEmptyViewListener implements ViewUtils.LayoutCallback {

    final SearchFragment fragment;

    SearchEmptyViewListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayout(View v) {
        // Set the results adapter once the results list is reported
        if (fragment.resultsList == v) {
            // Layouts reported for any other view fail the identity check and leave the adapter
            // unset.
            fragment.resultsList.setAdapter(fragment.resultsAdapter);
        }
    }
}
