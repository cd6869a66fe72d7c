/*
 * Tests HomeFeedLoader through a Recorder callback that logs each published item and which
 * callbacks ran. A card is logged as its title and app count, and a separator as its text. The
 * first test saves three games in two categories and waits for the first refresh. The second calls
 * loader steps directly to reproduce chart results arriving before an empty category list. The
 * third pushes a card list through ChartSectionBuilder and HomeAdapterCallback to check that
 * recycled card views are cleared.
 */
package com.obvanex.gameo.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.items.FeedListItem;
import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.database.UserGameDao;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.LoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed: chart cards, then the cards of the user's categories, most played first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedLoaderTest {

    /**
     * Items from onFeedRefreshed, in order; the first test asserts the whole list, so it must
     * arrive complete in one refresh.
     */
    private final List<String> published = new ArrayList<String>();
    /**
     * Names of the callbacks that ran, in order.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void publishesChartCardsThenTheUsersCategoryCards() throws Exception {
        // UserGamesManager is used only after the app's start-up chain is ready.
        TestUtils.waitForAppReady();
        UserGameDao games = UserGamesManager.getInstance().getMapper();
        // Category 22 gets two games and 21 gets one; the expected Puzzle card before Action
        // follows that order.
        games.saveAll(new ArrayList<UserGame>(Arrays.asList(
                games.createGame("com.redfox.skyraiders", "Sky Raiders", "Red Fox Studios", "21", 0),
                games.createGame("com.greenleaf.blockstacker", "Block Stacker", "Green Leaf Apps", "22", 0),
                games.createGame("com.greyowl.sudokuzen", "Sudoku Zen", "Grey Owl Labs", "22", 0))));

        HomeFeedLoader loader = new HomeFeedLoader(4, 0, new Recorder());
        // reset starts the load; the wait ends at the first non-empty publication.
        loader.reset();
        TestUtils.waitFor("the feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !published.isEmpty();
            }
        });

        // Cards read as title plus app count, separators as their text alone.
        assertEquals(Arrays.asList("Charts", "Staff picks 4", "Most popular games 4", "Top new games 4",
                "Your categories", "Puzzle 4", "Action 3"), published);
    }

    @Test
    public void chartsThatArriveBeforeAnEmptyCategoryListStayPublished() throws Exception {
        TestUtils.waitForAppReady();
        HomeFeedLoader loader = new HomeFeedLoader(4, 0, new Recorder());

        // the charts' answer comes before the user's category list, which is empty
        loader.tryPublishFeed(true);
        // An empty list stands for a user with no categories; the test sets the field directly,
        // which it can do from the same package.
        loader.userCategoryIds = new ArrayList<String>();
        // Even with no categories to load, the chart results must still be published: onFeedReady
        // from the charts, then onFeedRefreshed, in that order.
        loader.loadNextPage(4, true);

        assertEquals(Arrays.asList("ready", "refreshed"), events);
    }

    @Test
    public void aRecycledCardWithNoAppsShowsNoneOfTheCardBefore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The feed is known to be loaded once some card shows this title.
        TestUtils.waitFor("the home feed", () -> TestUtils.texts(root, R.id.appItemComponent_titleTV).contains("Chess Tactics"));
        // a refresh shows the chart cards without their apps first, in the loaded cards' views
        ListView list = ((LoadMoreListView) activity.findViewById(R.id.home_cardsLV)).getListView();
        // The list's adapter is a HeaderViewListAdapter, so the HomeAdapter is reached through
        // getWrappedAdapter.
        HomeAdapter adapter = (HomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Copies only the first loaded card; addChartCards appends chart cards that have no apps
        // yet.
        ArrayList<AdapterItem> cards = new ArrayList<AdapterItem>(adapter.items.subList(0, 1));
        new ChartSectionBuilder(activity).addChartCards(cards);
        // Going through the adapter callback makes the list rebind the views that were showing
        // loaded apps.
        new HomeAdapterCallback(adapter).onFeedReady(cards);
        TestUtils.waitFor("the list's layout", () -> !list.isLayoutRequested());

        assertEquals("Staff picks", TestUtils.texts(root, R.id.cardListItem_title).get(0));
        // The first four title views read empty, so the cleared cards did not keep the earlier app
        // names.
        assertEquals(Arrays.asList("", "", "", ""), TestUtils.texts(root, R.id.appItemComponent_titleTV).subList(0, 4));
    }

    /**
     * Any item that is not a FeedListItem is cast to SeparatorItem, so a third item type would
     * throw here.
     */
    private class Recorder implements HomeFeedLoader.FeedCallback {
        @Override
        public void onFeedRefreshed(ArrayList<AdapterItem> items) {
            events.add("refreshed");
            for (AdapterItem item : items) {
                published.add(item instanceof FeedListItem
                        ? ((FeedListItem<?>) item).getTitle() + " " + ((FeedListItem<?>) item).getSource().getItems().length
                        : ((SeparatorFactory.SeparatorItem) item).getText());
            }
        }

        public void onRefreshStart() {
        }

        public void onFeedReady(ArrayList<AdapterItem> items) {
            events.add("ready");
        }

        public void onMoreLoaded(ArrayList<AdapterItem> items) {
        }

        public void onMoreLoadStarted() {
        }

        public void onNoMoreItems() {
        }
    }
}
