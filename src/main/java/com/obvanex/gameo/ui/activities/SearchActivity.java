/*
 * Hosts SearchFragment and closes with a slide-out animation when the user presses the ActionBar
 * up icon or the back key.
 */
package com.obvanex.gameo.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.activities.base.AnalyticsActivity;
import com.obvanex.gameo.ui.fragments.SearchFragment;

public class SearchActivity extends AnalyticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.search_container, SearchFragment.newInstance()).commit();
        }
    }

    /**
     * Triggered when user presses on the 'up' icon in the ActionBar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity, and closeSearch then applies the custom exit
        // animation.
        super.onBackPressed();
        closeSearch();
    }

    /**
     * Closes the SearchActivity.
     */
    private void closeSearch() {
        finish();
        // Must follow finish so the slide animation replaces the default transition for this
        // close.
        overridePendingTransition(R.anim.search_slide_in_from_top, R.anim.search_slide_out_from_top);
    }

}
