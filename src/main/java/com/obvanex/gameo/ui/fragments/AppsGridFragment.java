/*
 * Builds a pager of chart pages from the app-holder ids passed in the arguments. newInstance
 * stores the ids in the bundle, and createAdapter reads them back as boxed Integers. The adapter
 * then fetches the charts for those ids and adds one AppsGridPageFragment per returned thumbnail,
 * titled with that chart's name.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.obvanex.gameo.ui.fragments.base.AppGridFragment;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.HoolappRefDataUtil;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Thumbnail;

public class AppsGridFragment extends AppGridFragment {

    public static AppsGridFragment newInstance(int[] appHolderIds) {

        Bundle extras = new Bundle();
        extras.putIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", appHolderIds);

        final AppsGridFragment fragment = new AppsGridFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected AppPagerAdapter<?> createAdapter() {
        final Integer[] appHolderIds = CommonUtils.toIntegerArray(getArguments()
                .getIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
        return new AppsGridAdapter(getChildFragmentManager(), appHolderIds);
    }

    protected static class AppsGridAdapter extends AppPagerAdapter<AppsGridPageFragment> {

        public AppsGridAdapter(FragmentManager fragmentManager, Integer[] appHolderIds) {
            super(fragmentManager);

            // Thumbnails are paired with ids by position: thumbnail i becomes the page for
            // appHolderIds[i], so the charts call is expected to return them in the order of the
            // ids passed in.
            final Thumbnail[] thumbnails = HoolappClient.getInstance().getApi().getCharts(appHolderIds);
            String name;
            if (thumbnails.length > 0) {
                for (int i = 0; i < thumbnails.length; i++) {
                    name = HoolappRefDataUtil.getChartName(thumbnails[i]);
                    // For example, ids {12, 40} with two returned thumbnails give two pages, for
                    // holder 12 and then holder 40.
                    addPage(appHolderIds[i], name);
                }
            }
        }

        private void addPage(Integer appHolderId, String pageTitle) {
            addItem(AppsGridPageFragment.newInstance(appHolderId, pageTitle));
        }
    }
}
