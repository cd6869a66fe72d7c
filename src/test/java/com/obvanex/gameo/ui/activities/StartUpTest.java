/*
 * Builds MainActivity once and keeps its controller, so a second intent can be delivered to the
 * running instance. Once the pager exists, the test reads the tab titles from the tab strip,
 * checks that the pager starts on index 1 with the home toolbar colour, and then sends an intent
 * whose tab-index extra should move the pager to index 2. Last, it waits for e.events to hold an
 * entry and requires exactly one.
 */
package com.obvanex.gameo.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.utils.PagerSlidingTabStrip;

import io.ironsourceatom.sdk.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start-up: the splash gives way to the main screen, and the launch is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void reachesTheMainScreenWithItsTabsAndReportsTheLaunchOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestUtils.waitFor("the main screen", () -> activity.findViewById(R.id.main_pager) != null);

        // The tabs container holds one TextView per tab, read here in display order.
        LinearLayout tabs = ((PagerSlidingTabStrip) activity.findViewById(R.id.main_tabs)).getTabsContainer();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Categories", "Home", "My games"), titles);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        // Index 1 is the middle of the three tabs, the one titled Home.
        assertEquals(1, pager.getCurrentItem());
        // The header background must be a ColorDrawable; any other drawable fails the cast before
        // the colours are compared.
        assertEquals(activity.getResources().getColor(R.color.screen_home_toolbar),
                ((ColorDrawable) activity.findViewById(R.id.main_headerLayout).getBackground()).getColor());

        // a notification's tab reaches the running screen
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("com.obvanex.gameo.EXTRA_TAB_INDEX", 2));
        // The change is waited for rather than read at once, since delivering the intent need not
        // move the pager at once.
        TestUtils.waitFor("the tab", () -> pager.getCurrentItem() == 2);

        TestUtils.waitFor("the launch event", () -> !e.events.isEmpty());
        // This is checked after newIntent, so an extra entry from the delivered intent would fail
        // here.
        assertEquals(1, e.events.size());
        Map<String, String> launch = e.events.get(0);
        assertEquals("launch", launch.get("e"));
        // Each listed key must be present; the key itself serves as the failure message.
        for (String id : new String[]{"gaid", "cd2", "cd3", "cd4"}) {
            assertNotNull(id, launch.get(id));
        }
    }
}
