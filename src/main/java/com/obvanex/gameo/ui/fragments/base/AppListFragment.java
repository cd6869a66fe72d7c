package com.obvanex.gameo.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.InfiniteAppListAdapter;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.utils.HoolappRefDataUtil;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.NumberedItem;

import java.util.List;

/**
 * Default app list display fragment abstractions
 */
public abstract class AppListFragment<K extends NumberedItem> extends AnalyticsFragment {

    protected ValueListener<List<MappedItem<K>>> dataCallback = new AppListDataCallback<>(this);
    InfiniteAppListAdapter infiniteAppListAdapter;
    LoadMoreListView infinite_appLV;
    protected  Integer pageNumber= 0;
    protected  int pageSize = 0;

    /***
     * list title
     * @return list title token for tab display
     */
    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_infinite_app_list, container, false);
        infinite_appLV = (LoadMoreListView) rootView.findViewById(R.id.infinite_appLV);
        infinite_appLV.showLoading();
        setupList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (infiniteAppListAdapter != null){
            infiniteAppListAdapter.reset();
        }
        super.onDestroyView();
    }

    /**
     * initialize app list data
     */
    private void setupList() {
        pageNumber = 0;
        ViewUtils.addLayoutListener(infinite_appLV, new AppListLayoutListener(this));
        infinite_appLV.setOnLoadMoreListener(new AppListLoadMoreListener(this));
    }

    /**
     * Reference data fields requested for app items
     * @return keys to retrieve for app reference
     */
    protected String[] getRefKeys(){
        return HoolappRefDataUtil.getDefaultFields();
    }

    /**
     * load apps for application
     */
    protected abstract void loadApps();

	/***
	 * Check whether default tracking on resume is suppressed
	 * @return true if the view is tracked elsewhere instead of on resume
	 */
	@Override
    protected boolean isTrackingSuppressed(){
        return true;
    }
}
