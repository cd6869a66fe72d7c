/*
 * Registers the adapter with UserGamesManager as soon as it is built, so it gets that manager's
 * change callbacks. reset unregisters it before clearing the activity reference and items.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;

import com.obvanex.gameo.database.UserGamesManager;

public abstract class ObservingAdapter extends BaseItemAdapter implements UserGamesManager.ChangeListener {

    public ObservingAdapter(Activity a) {
        super(a);
        UserGamesManager.getInstance().addListener(this);
    }

    @Override
    public void reset() {
        UserGamesManager.getInstance().removeListener(this);
        super.reset();
    }
}
