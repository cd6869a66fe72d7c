/*
 * Decides what reaching the list's end triggers: the next card page when the home list already has
 * items, otherwise a fresh load from the start.
 */
package com.obvanex.gameo.ui.fragments;

import com.obvanex.gameo.ui.views.LoadMoreListView;

class CardsLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final HomeCardsListener cardsListener;

    CardsLoadMoreListener(HomeCardsListener cardsListener) {
        this.cardsListener = cardsListener;
    }

    @Override
    public void onLoadMore() {
        if (cardsListener.homeFragment.cardsList.hasItems()) {
            cardsListener.homeFragment.cardsAdapter.loadMore();
        } else {
            cardsListener.homeFragment.cardsAdapter.refresh();
        }
    }
}
