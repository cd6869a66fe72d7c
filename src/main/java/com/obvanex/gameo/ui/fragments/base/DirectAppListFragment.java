package com.obvanex.gameo.ui.fragments.base;

import com.ironsource.hoolappapis.objects.NumberedItem;

public abstract class DirectAppListFragment<K extends NumberedItem> extends AppListFragment<K> {

    @Override
    protected void loadApps() {
        loadAppsPage(pageNumber,pageSize);
    }

    /**
     * load individual page for the given list of apps
     * @param page page number
     * @param size page size
     */
    protected abstract void loadAppsPage(Integer page, int size);
}
