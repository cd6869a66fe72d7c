/*
 * Installs three packages, of which two are expected in My games. The test opens the third tab and
 * waits for four game rows, since each game is listed under both separators. It reads separator
 * and game names together in list order, then opens the options menu of the third options button,
 * picks the second menu row, and checks the intent started for SimilarGamesActivity. That intent
 * is then used to build the similar games screen, whose two lists are read in on-screen order as
 * same category and same developer.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.activities.SimilarGamesActivity;
import com.obvanex.gameo.ui.views.LoadMoreListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My games: the installed games the catalogue knows, under "recently installed" and "all"; a
 * game's menu opens its similar games, which lists the games of its category and of its developer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class UserGamesFragmentTest {

    @Test
    public void listsInstalledGamesAndOpensSimilarGames() throws Exception {
        TestUtils.installPackage("com.greenleaf.blockstacker", "Block Stacker");
        TestUtils.installPackage("com.orangebyte.starcolony", "Star Colony");
        TestUtils.installPackage("com.example.notes", "Notes");

        // The h900dp qualifier gives a tall screen, so every row of both sections can be laid out
        // and read at once.
        MainActivity activity = TestUtils.openTab(2);
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the tab", () -> root.findViewById(R.id.userApps_appsLV) != null);
        View games = root.findViewById(R.id.userApps_appsLV);
        // Four rows for two games, because each game appears once under each separator.
        TestUtils.waitFor("my games", () -> TestUtils.texts(games, R.id.gameListItem_nameTV).size() == 4);
        // Separators and game names are read in one pass, so their relative order in the list is
        // kept.
        List<String> texts = TestUtils.texts(games, R.id.separatorListItem_nameTV, R.id.gameListItem_nameTV);
        assertEquals("Recently installed", texts.get(0));
        // newest first; both were installed just now
        assertEquals(new HashSet<>(Arrays.asList("Block Stacker", "Star Colony")), new HashSet<>(texts.subList(1, 3)));
        assertEquals(Arrays.asList("All games", "Block Stacker", "Star Colony"), texts.subList(3, 6));

        // the menu of the first game under "all", then "similar games"
        TestUtils.shown(games, View.class).stream().filter(v -> v.getId() == R.id.userGameListItem_optionsButton)
                .skip(2).findFirst().get().performClick();
        // skip(2) passes the two option buttons under Recently installed, so the menu opened
        // belongs to Block Stacker under All games, as the package extra below confirms. The menu
        // is the first ListView shown in the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = TestUtils.shown(popup.getContentView(), ListView.class).get(0);
        // Row 1 is the second menu row. Its view is passed so the item listener gets the same
        // arguments as on a tap.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Intent similar = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimilarGamesActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("com.greenleaf.blockstacker", similar.getStringExtra("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_PACKAGE_NAME"));

        // The intent recorded from the menu is reused as is, so the screen gets exactly the extras
        // the menu sent.
        View similarRoot = Robolectric.buildActivity(SimilarGamesActivity.class, similar).setup().get().getWindow().getDecorView();
        TestUtils.waitFor("both tabs", () -> TestUtils.shown(similarRoot, LoadMoreListView.class).size() == 2);
        LoadMoreListView sameCategory = TestUtils.shown(similarRoot, LoadMoreListView.class).get(0);
        LoadMoreListView sameDeveloper = TestUtils.shown(similarRoot, LoadMoreListView.class).get(1);
        // Both sizes are waited for together, so neither list is read before its page arrives.
        TestUtils.waitFor("the games", () -> TestUtils.apps(sameCategory).size() == 4 && TestUtils.apps(sameDeveloper).size() == 3);
        assertEquals(Arrays.asList("Sudoku Zen", "Word Garden", "Gem Swap", "Pipe Flow"), TestUtils.apps(sameCategory));
        // Word Garden is in both lists, so a game can match on category and developer at once.
        assertEquals(Arrays.asList("Chess Tactics", "Word Garden", "Brick Breaker"), TestUtils.apps(sameDeveloper));
    }
}
