/*
 * Opens an overflow popup menu for a user game card, anchored to the clicked view. A
 * RowMenuListener built around this listener handles the menu choices. Each time the menu opens,
 * an analytics event is recorded with the game's package name.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.database.UserGame;

/**
 * Listener class for the overflow menu of a game card
 * <p/>
 */
class GameOverflowListener implements View.OnClickListener {

    final UserGamesAdapter.UserGameViewHolder holder;

    GameOverflowListener(UserGamesAdapter.UserGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Activity activity = holder.getAdapter().activityRef.get();
        // When the adapter's activity reference yields null, neither the menu nor the analytics
        // event happens.
        if (activity!=null) {
            final PopupMenu popupMenu = new PopupMenu(activity, v);
            final RowMenuListener menuListener = new RowMenuListener(this);
            popupMenu.setOnMenuItemClickListener(menuListener);
            // The menu must be inflated from menu_user_app before show(), or the popup would have
            // no entries.
            popupMenu.getMenuInflater().inflate(R.menu.menu_user_app, popupMenu.getMenu());
            popupMenu.show();

            // track analytics
            AnalyticsManager.getInstance().trackEvent("navigation", "game overflow pressed", ((UserGame) holder.cardItem.getItem()).getPackageName());
        }
    }
}
