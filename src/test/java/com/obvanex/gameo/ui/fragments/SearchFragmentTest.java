/*
 * Drives SearchActivity through its HistorySearchView. A submitted query fills the results list, a
 * scroll to the list's end loads one more result, and a two-letter query swaps the list for the
 * empty view. Submitted queries are read back from ConfigStorage and then cleared through the
 * Settings preference's click listener. A second test builds a SearchResultsAdapter directly to
 * check how a header, an empty page and a full page add up.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ironsource.hoolappapis.objects.AdDetails;
import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.SearchResultsAdapter;
import com.obvanex.gameo.ui.activities.SearchActivity;
import com.obvanex.gameo.ui.activities.SettingsActivity;
import com.obvanex.gameo.ui.views.HistorySearchView;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.utils.storage.ConfigStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search: a query of three or more letters lists the matching games a page at a time, a shorter
 * one shows no results; submitted queries make the history, which Settings clears.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Reads the history list stored under the key the search view writes; the test compares it in
     * stored order.
     */
    private static List<String> history() {
        return new ConfigStorage(RuntimeEnvironment.getApplication(), "")
                .getList("com.obvanex.gameo.PREF_SEARCH_HISTORY_ITEMS", null);
    }

    @Test
    public void searchesPagesAndKeepsTheHistory() throws Exception {
        TestUtils.waitForAppReady();
        View root = Robolectric.buildActivity(SearchActivity.class).setup().get().getWindow().getDecorView();
        TestUtils.waitFor("the search view", () -> !TestUtils.shown(root, HistorySearchView.class).isEmpty());
        HistorySearchView searchView = TestUtils.shown(root, HistorySearchView.class).get(0);

        // Passing true submits the query, which both runs the search and records it in the
        // history.
        searchView.setQuery("ock", true);
        TestUtils.waitFor("the results", () -> TestUtils.texts(root, R.id.gameListItem_nameTV).size() == 2);
        assertEquals(Arrays.asList("Block Stacker", "Pocket Soccer"), TestUtils.texts(root, R.id.gameListItem_nameTV));

        // the user scrolls to the end of the list
        LoadMoreListView results = (LoadMoreListView) root.findViewById(R.id.searchScreen_resultsLV);
        ListView list = results.getListView();
        results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Same end-of-list signal as a user scroll: the last row is reported visible out of
        // list.getCount() rows, so the next page is requested.
        results.onScroll(list, list.getCount() - 1, 1, list.getCount());
        TestUtils.waitFor("the next page", () -> TestUtils.texts(root, R.id.gameListItem_nameTV).size() == 3);
        assertEquals("Hockey Rush", TestUtils.texts(root, R.id.gameListItem_nameTV).get(2));

        // Two letters are below the three-letter minimum. The empty view and hidden list are
        // asserted at once, with no wait, so the switch happens within this call.
        searchView.setQuery("ck", true);
        assertTrue(root.findViewById(R.id.searchScreen_emptyViewTV).isShown());
        assertTrue(!results.isShown());

        searchView.setQuery("ock", true);
        // Submitting ock, ck and then ock again gives [ock, ck]: the repeated query is moved to
        // the front instead of being stored twice.
        assertEquals(Arrays.asList("ock", "ck"), history());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference clear = settings.findPreference("settingsActivity_clearHistory");
        // The click listener is invoked directly, not through a click on the settings list.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        // After clearing, the stored value must be an empty list.
        assertEquals(Arrays.asList(), history());
    }

    @Test
    public void resultsAfterAnEmptyFirstPageStartTheirSection() throws Exception {
        TestUtils.waitForAppReady();
        SearchResultsAdapter adapter = new SearchResultsAdapter(Robolectric.buildActivity(SearchActivity.class).get());
        // The header goes in first, then an empty page, then a page of two results.
        adapter.addResultsHeader();
        adapter.addResults(new ArrayList<AdDetails>());
        adapter.addResults(Arrays.asList(new AdDetails(), new AdDetails()));

        // The count of 3 is the header plus the two results, so the empty page adds no row of its
        // own.
        assertEquals(3, adapter.getCount());
    }
}
