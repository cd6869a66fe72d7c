/*
 * Loads an installed game's icon by its package name into the row's icon view, using the base
 * class placeholder resource.
 */
package com.obvanex.gameo.appbox.ui.views;

import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.utils.AppIconLoader;

public class AppBoxUserViewComponent extends BaseAppBoxViewComponent<UserGame> {
    @Override
    public void setIconIV(UserGame game) {
        AppIconLoader.getInstance().loadAppIcon(game.getPackageName(), iconView, getPlaceHolderResId());
    }
}
