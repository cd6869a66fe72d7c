/*
 * On every data change of the user's games adapter, points the list at the fragment's empty view,
 * which ListView shows while its adapter is empty.
 */
package com.obvanex.gameo.ui.fragments;

import com.obvanex.gameo.adapters.ObservableAdapter;

class EmptyViewListener implements ObservableAdapter.OnChangeListener {
    final UserGamesFragment fragment;

    EmptyViewListener(UserGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataUpdated() {
        fragment.listView.setEmptyView(fragment.emptyView);
    }
}
