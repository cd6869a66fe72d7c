/*
 * Drives the notification path end to end: a subscription is stored, the next scheduled alarm's
 * PendingIntent is fired, and the service it starts is built and run by hand. The posted
 * notification's content intent then launches MainActivity, which should open the store page and
 * mark the shown ad unit engaged. Each step waits on the visible effect of the step before it, so
 * the calls must run in this order.
 */
package com.obvanex.gameo.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With a subscription to a category, the alarm posts a notification for a game of it that isn't
 * installed; its tap marks the notification engaged and opens the game's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void theAlarmNotifiesOfASubscribedCategorysGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUtils.installPackage("com.android.vending", "Play Store");
        TestUtils.installPackage("com.greenleaf.blockstacker", "Block Stacker");
        TestUtils.waitForAppReady();
        // The subscription is stored only after the app is ready. It is keyed by the provider type
        // and the holder id "22", the same pair the shown ad unit is looked up by at the end.
        FeedManager.getInstance().getSubscriptionDao().create(EFeedProviderType.CATEGORY_APPS, "22");

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm's PendingIntent directly instead of advancing the clock. If the app
        // scheduled no alarm, peekNextScheduledAlarm gives nothing to send and this line throws.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        TestUtils.waitFor("the service", () -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric records started services without running them, so the recorded intent is
        // handed to a service built here and a start command with start id 1 is issued.
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestUtils.waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // the category's best free game, Block Stacker, is installed
        assertEquals("New in your categories: Sudoku Zen", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // getSavedIntent yields the intent a tap on the notification would send, including the ad
        // unit id extra checked below.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        TestUtils.waitFor("the store page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.greyowl.sudokuzen", shadowOf(activity).getNextStartedActivity().getDataString());
        AdUnitShownDBItem shown = FeedManager.getInstance().getAdUnitShownDao().find(EFeedProviderType.CATEGORY_APPS, "22");
        // The id carried by the tap must equal the stored row's id; -1 is only the default read
        // back when the extra is absent.
        assertEquals(tap.getLongExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_AD_UNIT_SHOWN_ID", -1), shown.getId());
        assertEquals(AdUnitShownDBItem.EState.ENGAGED, shown.getState());
    }
}
