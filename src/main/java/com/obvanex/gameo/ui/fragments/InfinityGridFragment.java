/*
 * Pager with a top-free tab and a top-paid tab for a single app holder. newInstance stores an id
 * array in the arguments, and createAdapter reads it back but uses only the first id, so an empty
 * array throws when the adapter is built. Tab titles come from the application context's
 * resources.
 */
package com.obvanex.gameo.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;
import com.obvanex.gameo.utils.CommonUtils;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;

public class InfinityGridFragment extends AppGridFragment {

    public static InfinityGridFragment newInstance(int[] appHolderIds) {

        Bundle extras = new Bundle();
        extras.putIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", appHolderIds);

        final InfinityGridFragment fragment = new InfinityGridFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected AppPagerAdapter<?> createAdapter() {
        final Integer[] appHolderIds = CommonUtils.toIntegerArray(getArguments()
                .getIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
        return new InfinityGridAdapter(getChildFragmentManager(), appHolderIds[0]);
    }

    protected static class InfinityGridAdapter extends AppPagerAdapter<InfinityGridTabFragment> {

        public InfinityGridAdapter(FragmentManager fragmentManager, Integer holderId) {
            super(fragmentManager);

            final Resources res = MainApplication.getAppContext().getResources();
            // Tabs appear in the order they are added, free first and paid second, both for the
            // same holder id.
            addTab(PaidType.FREE, holderId, res.getString(R.string.infinityAppGrid_topFree));
            addTab(PaidType.PAID, holderId, res.getString(R.string.infinityAppGrid_topPaid));
        }

        private void addTab(PaidType paidType, Integer holderId, String title) {
            // Each tab fragment keeps its paid type, holder id and title in its own arguments.
            addItem(InfinityGridTabFragment.newInstance(paidType, holderId, title));
        }
    }
}
