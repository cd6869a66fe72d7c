/*
 * Relays the card adapter's load events to the home card list, switching it between reset, idle,
 * error and no-more-loading states; onClose and onShow both lead to the error state.
 */
package com.obvanex.gameo.ui.fragments;

import com.obvanex.gameo.events.CallbackHolder;

class HomeCardsLoadListener implements CallbackHolder.Callbacks {
    final HomeCardsListener cardsListener;

    HomeCardsLoadListener(HomeCardsListener cardsListener) {
        this.cardsListener = cardsListener;
    }

    @Override
    public void onClick() {
        cardsListener.homeFragment.cardsList.reset();
    }

    @Override
    public void onFinish() {
        cardsListener.homeFragment.cardsList.disableLoadMore();
    }

    @Override
    public void onClose() {
        cardsListener.homeFragment.cardsList.showError();
    }

    @Override
    public void onShow() {
        cardsListener.homeFragment.cardsList.showError();
    }

    @Override
    public void onHide() {
        cardsListener.homeFragment.cardsList.setIdle();
    }
}
