/*
 * Two-page pager for one game, showing the similar-apps list first and the more-from-developer
 * list second. Both pages are built for the package name that newInstance saved in the arguments.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.obvanex.gameo.ui.fragments.base.DirectAppListFragment;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;

public class SimilarGamesFragment extends AppGridFragment {

    public static SimilarGamesFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_PACKAGE_NAME", packageName);

        final SimilarGamesFragment fragment = new SimilarGamesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected AppPagerAdapter<?> createAdapter() {
        // The package travels under this fragment's own argument key, and each page stores it
        // again under its page key.
        final String packageName = getArguments().getString("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_PACKAGE_NAME");
        return new SimilarGamesPagerAdapter(getChildFragmentManager(), packageName);
    }

    /**
     * Typed to DirectAppListFragment of any item type, so both list pages fit one adapter even
     * though they use different item types.
     */
    protected static class SimilarGamesPagerAdapter extends AppPagerAdapter<DirectAppListFragment<?>> {
        public SimilarGamesPagerAdapter(FragmentManager fragmentManager, String packageName) {
            super(fragmentManager);

            addItem(SimilarAppsFragment.newInstance(packageName));
            addItem(MoreFromDeveloperFragment.newInstance(packageName));
        }
    }
}
