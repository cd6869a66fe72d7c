package com.obvanex.gameo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.mcapp.preload.McFeedManager;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.AppViewComponent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch or install: an installed game starts, another opens its store page and is kept as a
 * pending install, a game of the monetised feed goes through its click URL to the store; "invite a
 * friend" shares the app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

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

        // a monetised game: its click URL loads off screen behind a progress dialog, and the page
        // redirects to the store
        AppLauncher.launchOrInstallApp(activity, "com.bluewhale.driftking", null);
        TestUtils.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) field(field(field(McFeedManager.getInstance(), "activeLauncher"), "resolver"), "webView");
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "https://play.google.com/store/apps/details?id=com.bluewhale.driftking"));
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        TestUtils.waitFor("the store", () -> !dialog.isShowing());
        assertEquals("market://details?id=com.bluewhale.driftking", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menuUserOptions_inviteAFriend);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I find my games with Gameo: https://play.google.com/store/apps/details?id=com.obvanex.gameo",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
