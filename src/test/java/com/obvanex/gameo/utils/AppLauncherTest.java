package com.obvanex.gameo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.AppViewComponent;
import com.obvanex.gameo.ui.views.TickingGalleryComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch or install: an installed game starts, another opens its store page and is kept as a
 * pending install, a banner of the monetised feed goes through its click URL to the store; "invite a
 * friend" shares the app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    private static void tap(View root, String game) {
        for (AppViewComponent app : TestUtils.shown(root, AppViewComponent.class)) {
            if (TestUtils.texts(app, R.id.appItemComponent_titleTV).contains(game)) {
                app.performClick();
            }
        }
    }

    @Test
    public void launchesInstallsResolvesAdsAndShares() throws Exception {
        TestUtils.installPackage("com.android.vending", "Play Store");
        TestUtils.installPackage("com.greenleaf.chesstactics", "Chess Tactics");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the home feed", () -> TestUtils.texts(root, R.id.appItemComponent_titleTV).contains("Block Stacker"));

        tap(root, "Chess Tactics");
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("com.greenleaf.chesstactics", launch.getComponent().getPackageName());

        tap(root, "Block Stacker");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.greenleaf.blockstacker", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue(Prefs.getPrefs().getString("prefAppsPendingInstallJsonString", "").contains("com.greenleaf.blockstacker"));

        // a game of the monetised feed, the gallery's selected banner: its click URL loads off
        // screen behind a progress dialog, and the server's redirect leads to the store
        TickingGalleryComponent gallery = TestUtils.shown(root, TickingGalleryComponent.class).get(0);
        int banner = TestUtils.banners(gallery).indexOf("com.bluewhale.driftking");
        gallery.setSelection(banner);
        gallery.performItemClick(gallery.getSelectedView(), banner, gallery.getSelectedItemId());
        TestUtils.waitFor("the dialog to come and go", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fullScreenPreloader_textTV) != null
                && shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.bluewhale.driftking", market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());

        shadowOf(activity).clickMenuItem(R.id.menuUserOptions_inviteAFriend);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I find my games with Gameo: https://play.google.com/store/apps/details?id=com.obvanex.gameo",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
