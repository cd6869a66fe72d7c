package com.obvanex.gameo.ui.fragments.base;

import com.ironsource.hoolappapis.objects.NumberedItem;

public abstract class ArgsAppListFragment<K extends NumberedItem> extends AppListFragment<K> {

    @Override
    protected void loadApps() {
        int holdersListId = getArguments().getInt("com.obvanex.gameo.ARG_APPS_HOLDER_ID");
        loadAppsPage(holdersListId,pageNumber,pageSize);
    }

    /**
     * load individual page for the given list of apps
     * @param listId list id
     * @param page page number
     * @param size page size
     */
    protected abstract void loadAppsPage(int listId, Integer page, int size);

    /***
     * retrieve tab title
     * @return tab title
     */
    @Override
    public String getTitle(){
        return getArguments().getString("com.obvanex.gameo.ARG_TITLE");
    }
}
