package com.obvanex.gameo.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ironsource.hoolappapis.objects.Asset;
import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.adapters.items.ArrayItem;
import com.obvanex.gameo.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Categories tab lists the catalogue's game categories by name.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @Test
    public void listsTheGameCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the main screen", () -> root.findViewById(R.id.main_pager) != null);
        ((ViewPager) root.findViewById(R.id.main_pager)).setCurrentItem(0);
        TestUtils.waitFor("the categories", () -> root.findViewById(R.id.categories_catsLV) != null);

        ListAdapter rows = ((ListView) root.findViewById(R.id.categories_catsLV)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            for (Object category : ((ArrayItem<?>) rows.getItem(i)).getItems()) {
                names.add(((Asset) category).getUrl());
            }
        }
        assertEquals(Arrays.asList("Action", "Arcade", "Puzzle", "Racing", "Sports", "Strategy"), names);
    }
}
