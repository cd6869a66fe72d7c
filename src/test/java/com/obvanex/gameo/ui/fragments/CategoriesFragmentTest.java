/*
 * Opens the first tab through TestUtils.openTab(0) and reads the categories list's adapter once
 * the list exists. Each row is an ArrayItem grouping several categories, so the names are
 * flattened row by row, in the order each row holds them, and compared with the expected six.
 */
package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ironsource.hoolappapis.objects.Asset;
import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.items.ArrayItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Categories tab lists the catalogue's game categories by name.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @Test
    public void listsTheGameCategories() throws Exception {
        View root = TestUtils.openTab(0).getWindow().getDecorView();
        TestUtils.waitFor("the categories", () -> root.findViewById(R.id.categories_catsLV) != null);

        ListAdapter rows = ((ListView) root.findViewById(R.id.categories_catsLV)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Every grouped item is cast to Asset, so a row holding anything else fails the cast
            // instead of being skipped.
            for (Object category : ((ArrayItem<?>) rows.getItem(i)).getItems()) {
                names.add(((Asset) category).getName());
            }
        }
        // Order matters as well as membership, so a change in sorting fails this check.
        assertEquals(Arrays.asList("Action", "Arcade", "Puzzle", "Racing", "Sports", "Strategy"), names);
    }
}
