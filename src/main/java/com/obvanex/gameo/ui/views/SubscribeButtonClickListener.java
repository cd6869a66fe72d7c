/*
 * Flips the button's selected flag through updateState, passing true where the load listener
 * passes false, then calls showFtueIfNeeded and logs the toggle.
 */
package com.obvanex.gameo.ui.views;

import android.view.View;

class SubscribeButtonClickListener implements View.OnClickListener {
    final SubscribeButton subscribeButton;

    SubscribeButtonClickListener(SubscribeButton button) {
        subscribeButton = button;
    }

    @Override
    public void onClick(View v) {
        subscribeButton.updateState(!subscribeButton.selected, true);
        subscribeButton.showFtueIfNeeded();
        subscribeButton.trackToggle();
    }
}
