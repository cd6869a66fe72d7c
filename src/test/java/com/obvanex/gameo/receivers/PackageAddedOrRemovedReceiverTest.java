/*
 * Simulates a package install and removal by calling the manifest's receivers directly, then runs
 * each service the app starts and checks the user games store and the floating window. Robolectric
 * does not run started services, so each is taken off the started-services queue and built by hand
 * in the order the app starts them: the update service first, then the window service. The same
 * package goes in and then out, so the removal half relies on the install half having added it to
 * My games.
 */
package com.obvanex.gameo.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.services.AppInstalledFloatingWindowService;
import com.obvanex.gameo.services.UpdateUserGamesService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A game installed while the app runs joins My games and brings up the floating window; its
 * removal takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageAddedOrRemovedReceiverTest {

    /**
     * Loads games with status 0 and the flag true and looks for an exact package name match; only
     * presence matters here, not order.
     */
    private static boolean inMyGames(String packageName) {
        return UserGamesManager.getInstance().getMapper().loadByStatus(0, true).stream()
                .anyMatch(game -> game.getPackageName().equals(packageName));
    }

    /**
     * Robolectric's manifest receivers lose their data scheme, so the broadcast is handed to the
     * receivers the manifest names for it, as the system would.
     */
    private static void broadcast(Application app, String action, String packageName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        // Receivers are matched on both the action and the package data URI. If none match,
        // nothing is delivered and nothing starts the update service the caller then waits for.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    private static void runUpdateService(Application app) throws Exception {
        TestUtils.waitFor("the update service", () -> shadowOf(app).peekNextStartedService() != null);
        // getNextStartedService removes the intent from the queue, so later waits see only
        // services started afterwards. The class check fails at once if some other service was
        // started first.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateUserGamesService.class.getName(), update.getComponent().getClassName());
        // Running the service here does the actual store update; the receiver only started it.
        Robolectric.buildService(UpdateUserGamesService.class, update).create().startCommand(0, 1);
    }

    @Test
    public void anInstalledGameJoinsMyGamesAndShowsTheWindowAndARemovalTakesItOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUtils.waitForAppReady();

        TestUtils.installPackage("com.redfox.gemswap", "Gem Swap");
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.redfox.gemswap");
        runUpdateService(app);
        TestUtils.waitFor("the game in My games", () -> inMyGames("com.redfox.gemswap"));

        TestUtils.waitFor("the window service", () -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(AppInstalledFloatingWindowService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The window service adds its view through the window manager, whose shadow keeps every
        // added view; exactly one must be there.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(1, windows.size());
        assertTrue(TestUtils.texts(windows.get(0), R.id.appInstalledFloatingWindow_content).get(0).startsWith("Gem Swap is installed"));

        // The removal goes through the same receivers and the same update service, so the game
        // must leave the list without any other call.
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.redfox.gemswap");
        runUpdateService(app);
        TestUtils.waitFor("the game to leave My games", () -> !inMyGames("com.redfox.gemswap"));
    }
}
