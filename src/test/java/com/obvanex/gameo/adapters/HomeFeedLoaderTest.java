package com.obvanex.gameo.adapters;

import static org.junit.Assert.assertEquals;

import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.items.FeedListItem;
import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.database.UserGameDao;
import com.obvanex.gameo.database.UserGamesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed: chart cards, then the cards of the user's categories, most played first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedLoaderTest {

    private final List<String> published = new ArrayList<String>();

    @Test
    public void publishesChartCardsThenTheUsersCategoryCards() throws Exception {
        TestUtils.waitForAppReady();
        UserGameDao games = UserGamesManager.getInstance().getMapper();
        games.saveAll(new ArrayList<UserGame>(Arrays.asList(
                games.createGame("com.redfox.skyraiders", "Sky Raiders", "Red Fox Studios", "21", 0),
                games.createGame("com.greenleaf.blockstacker", "Block Stacker", "Green Leaf Apps", "22", 0),
                games.createGame("com.greyowl.sudokuzen", "Sudoku Zen", "Grey Owl Labs", "22", 0))));

        HomeFeedLoader loader = new HomeFeedLoader(4, 0, new HomeFeedLoader.FeedCallback() {
            @Override
            public void onFeedRefreshed(ArrayList<AdapterItem> items) {
                for (AdapterItem item : items) {
                    published.add(item instanceof FeedListItem
                            ? ((FeedListItem<?>) item).getTitle() + " " + ((FeedListItem<?>) item).getSource().getItems().length
                            : ((SeparatorFactory.SeparatorItem) item).getText());
                }
            }

            public void onRefreshStart() {
            }

            public void onFeedReady(ArrayList<AdapterItem> items) {
            }

            public void onMoreLoaded(ArrayList<AdapterItem> items) {
            }

            public void onMoreLoadStarted() {
            }

            public void onNoMoreItems() {
            }
        });
        loader.reset();
        TestUtils.waitFor("the feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !published.isEmpty();
            }
        });

        assertEquals(Arrays.asList("Charts", "Staff picks 4", "Most popular games 4", "Top new games 4",
                "Your categories", "Puzzle 4", "Action 3"), published);
    }
}
