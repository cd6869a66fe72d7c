/*
 * Builds MainActivity and waits until an app title reads Chess Tactics before checking anything
 * else. It then checks the first card's title and first four apps, the banner gallery's size, and
 * the package names of its last three banners. Finally it clicks the first shown more layout and
 * inspects the intent that was started, without launching that activity.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.ui.activities.ChartsInfiniteAppsActivity;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.TickingGalleryComponent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home tab on a device with no games: the banner gallery, then the chart cards with the
 * catalogue's apps in chart order; "more" opens the chart's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsBannersAndChartCardsAndMoreOpensTheGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the home feed", () -> TestUtils.texts(root, R.id.appItemComponent_titleTV).contains("Chess Tactics"));

        assertEquals("Staff picks", TestUtils.texts(root, R.id.cardListItem_title).get(0));
        // the first card: the first apps of the staff picks chart, in its order
        assertEquals(Arrays.asList("Chess Tactics", "Block Stacker", "Turbo Lane", "Bubble Pop"),
                TestUtils.texts(root, R.id.appItemComponent_titleTV).subList(0, 4));

        // two curated banners, one for any unit and three of the monetised feed, highest rate first
        TickingGalleryComponent gallery = TestUtils.shown(root, TickingGalleryComponent.class).get(0);
        // The adapter count is compared, not the number of views on screen, so banners scrolled
        // out of view still count.
        assertEquals(6, gallery.getAdapter().getCount());
        // subList(3, 6) drops the first three entries, leaving only the monetised ones whose order
        // is checked.
        assertEquals(Arrays.asList("com.orangebyte.castlelords", "com.bluewhale.driftking", "com.redfox.fruitslicer"),
                TestUtils.banners(gallery).subList(3, 6));

        // Only the first shown more layout is clicked; findFirst().get() throws if none is shown.
        TestUtils.shown(root, View.class).stream().filter(v -> v.getId() == R.id.cardListItem_moreLayout)
                .findFirst().get().performClick();
        // getNextStartedActivity only reads the recorded intent; the grid activity itself is not
        // built.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartsInfiniteAppsActivity.class.getName(), grid.getComponent().getClassName());
        // The grid is opened with a single holder id, 11, unlike the chart screen in the grid
        // test, which takes several.
        assertArrayEquals(new int[]{11}, grid.getIntArrayExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
    }
}
