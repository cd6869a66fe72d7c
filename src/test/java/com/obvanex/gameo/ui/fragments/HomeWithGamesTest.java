/*
 * Installs five packages before building MainActivity, so the home feed is built with them already
 * present. It then polls the home list's adapter until exactly five items are FeedListItems with a
 * source, collecting their titles on each poll. Those titles must be the three chart cards
 * followed by two category cards, and the banner gallery must then disappear from the screen.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.items.FeedListItem;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.ui.views.TickingGalleryComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home tab on a device with games: cards for the user's categories, most games first, after
 * the charts; the gallery goes, as only two banner games are left that aren't installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWithGamesTest {

    @Test
    public void showsTheUsersCategoriesAndNoGalleryForTwoBanners() throws Exception {
        TestUtils.installPackage("com.orangebyte.starcolony", "Star Colony");
        TestUtils.installPackage("com.greenleaf.chesstactics", "Chess Tactics");
        TestUtils.installPackage("com.orangebyte.castlelords", "Castle Lords");
        TestUtils.installPackage("com.bluewhale.driftking", "Drift King");
        TestUtils.installPackage("com.example.notes", "Notes");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the main screen", () -> root.findViewById(R.id.home_cardsLV) != null);
        ListView list = ((LoadMoreListView) root.findViewById(R.id.home_cardsLV)).getListView();
        List<String> cards = new ArrayList<>();
        TestUtils.waitFor("the user's categories", () -> {
            // The list is cleared on every poll, because the adapter can change between polls and
            // titles from earlier polls would pile up.
            cards.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Items of other kinds, or feed items without a source, are not counted as cards.
                if (item instanceof FeedListItem && ((FeedListItem<?>) item).getSource() != null) {
                    cards.add(((FeedListItem<?>) item).getTitle());
                }
            }
            // The poll stops only at exactly five; more or fewer cards keep it waiting.
            return cards.size() == 5;
        });

        assertEquals(Arrays.asList("Staff picks", "Most popular games", "Top new games", "Strategy", "Racing"), cards);
        // The gallery can disappear after the cards arrive, so its absence is waited for rather
        // than read once.
        TestUtils.waitFor("the gallery to go", () -> TestUtils.shown(root, TickingGalleryComponent.class).isEmpty());
    }
}
