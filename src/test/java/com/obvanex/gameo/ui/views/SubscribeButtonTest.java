package com.obvanex.gameo.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Subscribing to a category stores it; a second click removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeButtonTest {

    @Test
    public void aClickSubscribesAndASecondClickUnsubscribes() throws Exception {
        TestUtils.waitForAppReady();
        SubscribeButton button = new SubscribeButton(Robolectric.buildActivity(MainActivity.class).setup().get());
        button.setProvider(EFeedProviderType.CATEGORY_APPS, "22");
        TestUtils.waitFor("the stored state", () -> button.subscriptionItem == null && !button.selected);

        button.performClick();
        assertTrue(button.selected);
        assertNotNull(FeedManager.getInstance().getSubscriptionDao().find(EFeedProviderType.CATEGORY_APPS, "22"));
        assertEquals(1, FeedManager.getInstance().getSubscriptionDao().getAll().size());

        button.performClick();
        assertNull(FeedManager.getInstance().getSubscriptionDao().find(EFeedProviderType.CATEGORY_APPS, "22"));
    }
}
