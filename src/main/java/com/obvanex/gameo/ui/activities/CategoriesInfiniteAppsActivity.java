/*
 * Supplies the category-apps grid screen. The grid fragment and the subscribe title both come from
 * the app holder id array in the launching intent's extras.
 */
package com.obvanex.gameo.ui.activities;

import android.os.Bundle;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.activities.base.SubscribeMenuActivity;
import com.obvanex.gameo.ui.fragments.InfinityGridFragment;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;
import com.obvanex.gameo.utils.CommonUtils;

public class CategoriesInfiniteAppsActivity extends SubscribeMenuActivity {

    @Override
    protected AppGridFragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        return InfinityGridFragment.newInstance(bundle.getIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
    }

    @Override
    protected EFeedProviderType getFeedProvider() {
        return EFeedProviderType.CATEGORY_APPS;
    }

    @Override
    protected String getSubscribeTitle() {
        Bundle bundle = getIntent().getExtras();
        Integer[] objs = CommonUtils.toIntegerArray(bundle.getIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
        // The title is the first holder id as text, so ids {12, 40} give "12"; the extras must
        // carry at least one id.
        return String.valueOf(objs[0]);
    }
}
