/*
 * Handles a click on a user game card by reading the package name from the holder's UserGame item
 * and showing it as a toast through the holder's adapter.
 */
package com.obvanex.gameo.adapters;

import android.view.View;

import com.obvanex.gameo.database.UserGame;

/**
 * Listener class for card selection
 * <p/>
 */
class GameClickListener implements View.OnClickListener {
    final UserGamesAdapter.UserGameViewHolder holder;

    GameClickListener(UserGamesAdapter.UserGameViewHolder holder) {
        this.holder = holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // The cast requires the card payload to be a UserGame; any other type throws
        // ClassCastException.
        String name = ((UserGame) holder.cardItem.getItem()).getPackageName();
        holder.getAdapter().showToast(name);
    }
}
