package com.obvanex.gameo.ui.fragments.base;

import android.view.View;
import android.widget.ListView;

import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.adapters.InfiniteAppListAdapter;
import com.obvanex.gameo.helpers.ViewUtils;

/**
 * Once the list view has been laid out, creates the grid adapter sized to it, derives the page
 * size and starts the first load. The adapter needs the view's width and height, so this work
 * cannot run in onCreateView.
 */
class AppListLayoutListener implements ViewUtils.LayoutCallback {
    final AppListFragment fragment;

    AppListLayoutListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayout(View v) {
        // Only reacts to the list view it was registered for in setupList.
        if (fragment.infinite_appLV == v) {
            ListView listView = fragment.infinite_appLV.getListView();
            fragment.infiniteAppListAdapter = new InfiniteAppListAdapter(fragment.getActivity(), v.getWidth(), v.getHeight(), listView.getPaddingLeft(), listView.getPaddingRight());
            int columns = fragment.infiniteAppListAdapter.getColumnCount();
            int pageTotal = fragment.infiniteAppListAdapter.getRowCount() * columns;
            int pageMultiplier = RemoteConfig.getInstance().getInteger(ConfigDefaults.ConfigDefaultEntries.infinityAppListPageOverloadMultiplier);
            // For example, 4 rows times 3 columns gives 12 per screen, and a multiplier of 2 makes
            // pageSize 24.
            int elementsPerPage = pageTotal * pageMultiplier;
            fragment.pageSize = elementsPerPage;
            fragment.infinite_appLV.setIdle();
            fragment.infinite_appLV.setAdapter(fragment.infiniteAppListAdapter);
            // Continuing the example, 24 / 3 gives 8 placeholder rows.
            fragment.infiniteAppListAdapter.addPlaceholders(elementsPerPage / columns);
            // Runs after pageSize is set, because the subclasses pass it on to loadAppsPage.
            fragment.loadApps();
        }
    }
}
