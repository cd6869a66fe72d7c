/*
 * Builds a tabbed pager of app list pages. onCreateView inflates the layout, sets up the toolbar,
 * asks the subclass for an AppPagerAdapter through createAdapter, and then wires together the
 * pager, the tab strip and an AppGridPageListener. The selected tab index lives in
 * currentPosition. AppGridPageListener updates it on each selection, and onSaveInstanceState
 * stores it under "CurrentPosition" so a rebuilt view reads it back. Stretching the tabs and
 * binding the strip to the pager wait until the strip has been laid out.
 */
package com.obvanex.gameo.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvanex.gameo.R;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.utils.PagerSlidingTabStrip;
import com.obvanex.gameo.utils.ToolbarUtils;

import java.util.ArrayList;

/***
 * Base class for tabbed infinite app lists
 */
public abstract class AppGridFragment extends Fragment {

    /**
     * Shared with the tab strip; it records the selected index and tracks the selected page's
     * view.
     */
    private ViewPager.SimpleOnPageChangeListener pageListener;
    PagerSlidingTabStrip tabStrip;
    /**
     * Read by TabStripLayoutListener, which binds the strip to it after layout.
     */
    protected ViewPager viewPager;
    /**
     * Package-visible so AppGridPageListener can write it on each selection.
     */
    int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no saved state, or no saved key, the index starts at 0.
        if (savedInstanceState != null){
            currentPosition = savedInstanceState.getInt("CurrentPosition", 0);
        }else{
            currentPosition = 0;
        }

        View rootView = inflater.inflate(R.layout.fragment_infinity_app_grid, container, false);
        ToolbarUtils.setupToolbarWithOptions(this, rootView, true, true,R.color.screen_infinityAppGrid_toolbar,R.color.screen_infinityAppGrid_statusBar);
        final AppPagerAdapter adapter = createAdapter();
        viewPager = (ViewPager) rootView.findViewById(R.id.infinityAppGrid_pager);
        // Keeps this many neighbouring pages alive, so their already loaded lists survive swiping.
        viewPager.setOffscreenPageLimit(getResources().getInteger(R.integer.infiniteAppsTabs_offScreenCacheNumber));
        viewPager.setAdapter(adapter);
        pageListener = new AppGridPageListener(this,adapter);
        // Called directly so that currentPosition is set and the starting page's view is tracked.
        // The listener otherwise only hears of later page changes, and AppListFragment pages do
        // not track on resume.
        pageListener.onPageSelected(currentPosition);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.infinityAppGrid_tabStrip);
        tabStrip.setOnPageChangeListener(pageListener);
        setupTabStrip();
        // With one tab or none, the strip is hidden and only the pager shows.
        if (adapter.getCount() <=1){
            tabStrip.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putInt("CurrentPosition",currentPosition);
    }

    private void setupTabStrip(){
        // Deferred to layout because the tab widths it compares are only measured then.
        ViewUtils.addLayoutListener(tabStrip,new TabStripLayoutListener(this));
    }

    /***
     * construct pager adapter instance
     * @return create fragment pager fitting view pager type
     */
    protected abstract AppPagerAdapter createAdapter();

    /***
     * Base class to support dynamic content view pages for app list tabbing view.
     */
    public static abstract class AppPagerAdapter <K extends AppListFragment<?>>extends FragmentPagerAdapter {

        /**
         * Pages in the order they were added, so a list index equals a tab position.
         */
        private ArrayList<K> items;

        public AppPagerAdapter(FragmentManager fm) {
            super(fm);
            items = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new fragment, and
            // AppGridPageListener relies on this to reach the live page.
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the page itself; ArgsAppListFragment reads it from its
            // arguments.
            K appList = getAppAt(position);
            return  appList.getTitle();
        }

        /***
         * Add item to view pager
         * @param fragment fragment to add to pager
         */
        protected void addItem(K fragment){
            items.add(fragment);
        }

        /***
         * Get the item at a given position
         * @param position item position
         * @return item
         */
        protected K getAppAt(int position){
            return  items.get(position);
        }
    }
}
