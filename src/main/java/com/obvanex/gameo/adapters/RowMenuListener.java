/*
 * Handles taps on a user game's overflow popup menu. The activity comes from the adapter's weak
 * reference and the app's package name and title come from the holder's card item. Each known menu
 * id runs its action and records a "navigation" analytics event naming the package. An unknown id,
 * a missing card item or a closed activity returns false.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.ui.activities.SimilarGamesActivity;
import com.obvanex.gameo.utils.AppLauncher;
import com.obvanex.gameo.utils.PackageUtils;
import com.obvanex.gameo.utils.ShareHelper;

class RowMenuListener implements PopupMenu.OnMenuItemClickListener {


    /**
     * Source of the holder, which in turn supplies the adapter and the card item read on every
     * click.
     */
    final GameOverflowListener owner;

    RowMenuListener(GameOverflowListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;
        Activity a = owner.holder.getAdapter().activityRef.get();
        // Without the card item or a live activity nothing is done, and the click is reported as
        // not handled.
        if (owner.holder.cardItem != null && a != null) {
            String packageName = owner.holder.cardItem.getItem().getPackageName();
            String appName = owner.holder.cardItem.getItem().getName();
            switch (menuItem.getItemId()) {
                case R.id.menu_userApp_uninstall:
                    PackageUtils.uninstallPackage(a, packageName);
                    AnalyticsManager.getInstance().trackEvent("navigation",
                            "game overflow uninstall pressed", packageName);
                    handled = true;
                    break;
                case R.id.menu_userApp_similarGames:
                    AnalyticsManager.getInstance().trackEvent("navigation",
                            "game overflow similar games pressed",packageName);

                    Intent intent = new Intent(a, SimilarGamesActivity.class);
                    // The similar games screen reads these extras for the package name and title
                    // to look up.
                    intent.putExtra("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_PACKAGE_NAME", packageName);
                    intent.putExtra("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_APP_NAME", appName);
                    a.startActivity(intent);
                    handled = true;
                    break;
                case R.id.menu_userApp_share:
                    ShareHelper.shareAppWithTemplate(a, packageName, owner.holder.cardItem.getItem().getName());
                    AnalyticsManager.getInstance().trackEvent("navigation",
                            "game overflow share pressed", packageName);
                    handled = true;
                    break;
                case R.id.menu_userApp_rate:
                    AppLauncher.openStorePage((Context) a, packageName);
                    AnalyticsManager.getInstance().trackEvent("navigation",
                            "game overflow rate pressed", packageName);
                    handled = true;
                    break;
            }
        }
        // PopupMenu treats true as handled; false lets the menu pass the click on to its other
        // handlers.
        return handled;
    }
}
