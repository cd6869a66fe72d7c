package com.obvanex.gameo.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.dao2.SubscriptionDao;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;
import com.obvanex.gameo.ui.activities.CategoriesInfiniteAppsActivity;
import com.obvanex.gameo.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Subscribing to a category on the Categories tab stores it and selects the category's button on
 * its grid's toolbar too; unsubscribing there removes it. The first subscription explains itself once.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    private static SubscribeButton buttonFor(View root, String category) {
        for (SubscribeButton button : TestUtils.shown(root, SubscribeButton.class)) {
            if (category.equals(button.feedId)) {
                return button;
            }
        }
        return null;
    }

    private static long ftueDialogs(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DialogFragment).count();
    }

    @Test
    public void aSubscriptionIsStoredAndShownOnEveryButtonForIt() throws Exception {
        MainActivity main = TestUtils.openTab(0);
        View mainRoot = main.getWindow().getDecorView();
        TestUtils.waitFor("the categories", () -> buttonFor(mainRoot, "22") != null);
        SubscribeButton onTab = buttonFor(mainRoot, "22");

        Intent intent = new Intent(main, CategoriesInfiniteAppsActivity.class)
                .putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", new int[]{22})
                .putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", "Puzzle");
        CategoriesInfiniteAppsActivity grid = Robolectric.buildActivity(CategoriesInfiniteAppsActivity.class, intent).setup().get();
        View gridRoot = grid.getWindow().getDecorView();
        TestUtils.waitFor("the toolbar's button", () -> buttonFor(gridRoot, "22") != null);
        SubscribeButton onToolbar = buttonFor(gridRoot, "22");

        onTab.performClick();
        assertNotNull(FeedManager.getInstance().getSubscriptionDao().find(EFeedProviderType.CATEGORY_APPS, "22"));
        TestUtils.waitFor("the toolbar's button", () -> onToolbar.selected);
        TestUtils.waitFor("the first-time dialog", () -> ftueDialogs(main) == 1);
        DialogFragment ftue = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DialogFragment).findFirst().get();
        ftue.getDialog().findViewById(R.id.subscribeFTUE_gotItButton).performClick();
        TestUtils.waitFor("the dialog to close", () -> ftueDialogs(main) == 0);

        onToolbar.performClick();
        assertNull(FeedManager.getInstance().getSubscriptionDao().find(EFeedProviderType.CATEGORY_APPS, "22"));
        TestUtils.waitFor("the tab's button", () -> !onTab.selected);

        onTab.performClick();
        assertEquals(1, FeedManager.getInstance().getSubscriptionDao().getAll().size());
        TestUtils.waitFor("the toolbar's button", () -> onToolbar.selected);
        // the dialog came once, and not for the second subscription
        assertEquals(0, ftueDialogs(main));
    }

    @Test
    public void aTapBeforeTheButtonHasItsFeedStoresNothing() throws Exception {
        TestUtils.waitForAppReady();
        int subscriptions = FeedManager.getInstance().getSubscriptionDao().getAll().size();
        new SubscribeButton(RuntimeEnvironment.getApplication()).performClick();

        assertEquals(subscriptions, FeedManager.getInstance().getSubscriptionDao().getAll().size());
    }

    @Test
    public void aLookUpWithNeitherTypeNorSubtypeFindsAnySubscription() throws Exception {
        TestUtils.waitForAppReady();
        SubscriptionDao subscriptions = FeedManager.getInstance().getSubscriptionDao();
        SubscriptionDBItem chart = subscriptions.create(EFeedProviderType.CHART_APPS, "11");

        assertNotNull(subscriptions.find(null, null));
        subscriptions.delete(chart);
    }
}
