/*
 * Scroll listener for search results that hides the soft keyboard as soon as the user starts
 * dragging the list.
 */
package com.obvanex.gameo.ui.fragments;

import android.widget.AbsListView;

import com.obvanex.gameo.utils.CommonUtils;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling hides it; the fling and idle states leave the keyboard as it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            CommonUtils.hideSoftKeyboard(fragment.searchView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
