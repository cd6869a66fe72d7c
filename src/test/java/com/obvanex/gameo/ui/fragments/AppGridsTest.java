/*
 * Opens CategoriesInfiniteAppsActivity for holder id 22 and ChartsInfiniteAppsActivity for ids 8,
 * 6 and 7. Each is built from an intent that carries the ids and a title. The category screen
 * shows two LoadMoreListViews, taken in on-screen order as the free and paid lists. The first page
 * of each is checked, then the free list is told the user scrolled to its end so it loads another
 * page. The chart screen is checked only for a single tab strip with one tab per id.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.ui.activities.CategoriesInfiniteAppsActivity;
import com.obvanex.gameo.ui.activities.ChartsInfiniteAppsActivity;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A category's grid: top free and top paid tabs, the next page loaded as the list scrolls; a
 * chart grid: a tab for each chart, titled by its name. The screen holds one app a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w100dp-h200dp")
public class AppGridsTest {

    @Test
    public void categoryGridPagesFreeAndPaidGamesAndChartGridIsTitledByCharts() throws Exception {
        TestUtils.waitForAppReady();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoriesInfiniteAppsActivity.class)
                .putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", new int[]{22})
                .putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", "Puzzle");
        View root = Robolectric.buildActivity(CategoriesInfiniteAppsActivity.class, intent).setup().get().getWindow().getDecorView();
        TestUtils.waitFor("both tabs", () -> TestUtils.shown(root, LoadMoreListView.class).size() == 2);
        LoadMoreListView free = TestUtils.shown(root, LoadMoreListView.class).get(0);
        LoadMoreListView paid = TestUtils.shown(root, LoadMoreListView.class).get(1);
        // Both sizes are waited for together, so the names are read only after both first pages
        // have arrived.
        TestUtils.waitFor("the first pages", () -> TestUtils.apps(free).size() == 2 && TestUtils.apps(paid).size() == 1);
        assertEquals(Arrays.asList("Block Stacker", "Sudoku Zen"), TestUtils.apps(free));
        assertEquals(Arrays.asList("Pipe Flow"), TestUtils.apps(paid));

        // the user scrolls to the end of the list
        ListView list = free.getListView();
        // The touch-scroll state is set first, then onScroll reports the last row as visible.
        // First visible is count − 1, one row is visible and the total is count, which is the
        // end-of-list case.
        free.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        free.onScroll(list, list.getCount() - 1, 1, list.getCount());
        TestUtils.waitFor("the next page", () -> TestUtils.apps(free).size() == 4);
        // The new page is appended after the first, so the first two names keep their places and
        // two more follow.
        assertEquals(Arrays.asList("Block Stacker", "Sudoku Zen", "Word Garden", "Gem Swap"), TestUtils.apps(free));

        intent = new Intent(RuntimeEnvironment.getApplication(), ChartsInfiniteAppsActivity.class)
                .putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", new int[]{8, 6, 7})
                .putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", "Most popular games");
        View chartRoot = Robolectric.buildActivity(ChartsInfiniteAppsActivity.class, intent).setup().get().getWindow().getDecorView();
        // Waits for exactly one tab strip holding three tabs, one for each id passed in.
        TestUtils.waitFor("the tabs", () -> TestUtils.shown(chartRoot, PagerSlidingTabStrip.class).size() == 1
                && TestUtils.shown(chartRoot, PagerSlidingTabStrip.class).get(0).getTabsContainer().getChildCount() == 3);
        LinearLayout tabs = TestUtils.shown(chartRoot, PagerSlidingTabStrip.class).get(0).getTabsContainer();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The titles come from the screen's data, not from the action bar title passed in the
        // intent.
        assertEquals(Arrays.asList("Top grossing", "Top free", "Top paid"), titles);
    }
}
