/*
 * One tab of the top-apps grid for a holder and a paid type, both stored in the fragment arguments
 * along with a title. Page requests pass the paid type to the top-apps call, and the results
 * arrive through the inherited dataCallback. The analytics name combines the holder's first
 * category name with the paid type.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;

import com.obvanex.gameo.ui.fragments.base.ArgsAppListFragment;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;

import java.text.MessageFormat;

public class InfinityGridTabFragment extends ArgsAppListFragment<Asset> {

    public static InfinityGridTabFragment newInstance(PaidType paidType, int holderId, String title) {

        Bundle extras = new Bundle();
        // PaidType is an enum, so it is stored as a Serializable and read back with a cast.
        extras.putSerializable("com.obvanex.gameo.ARG_PAID_TYPE", paidType);
        extras.putString("com.obvanex.gameo.ARG_TITLE", title);
        extras.putInt("com.obvanex.gameo.ARG_APPS_HOLDER_ID", holderId);

        final InfinityGridTabFragment fragment = new InfinityGridTabFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected void loadAppsPage(int listId, Integer page, int size) {
        PaidType paidType = (PaidType) getArguments().getSerializable("com.obvanex.gameo.ARG_PAID_TYPE");
        // retrieve apps page
        HoolappClient.getInstance().getTopApps(page, size, new Integer[]{listId}, null,
                null, paidType, getRefKeys(), dataCallback);
    }

    @Override
    public String getScreenName() {
        final PaidType paidType = (PaidType) getArguments().getSerializable("com.obvanex.gameo.ARG_PAID_TYPE");
        final int appHolderId = getArguments().getInt("com.obvanex.gameo.ARG_APPS_HOLDER_ID");

        final Asset[] assets = HoolappClient.getInstance().getApi().getCategories(appHolderId);
        // Uses the first asset's name, or "N/A" when there are no assets.
        String screenName = assets.length > 0 ? assets[0].getName() : "N/A";
        // For example, a first category named Puzzle on the FREE tab gives infinity grid -
        // 'Puzzle' - 'FREE'.
        return MessageFormat.format("infinity grid - ''{0}'' - ''{1}''", screenName, paidType.name());
    }
}
