/*
 * Supplies the chart-apps grid screen, building the grid fragment from the intent's app holder id
 * array and using the intent's subscription sub-type string as the subscribe title.
 */
package com.obvanex.gameo.ui.activities;

import android.os.Bundle;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.activities.base.SubscribeMenuActivity;
import com.obvanex.gameo.ui.fragments.AppsGridFragment;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;

public class ChartsInfiniteAppsActivity extends SubscribeMenuActivity {

    @Override
    protected AppGridFragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        return AppsGridFragment.newInstance(bundle.getIntArray("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS"));
    }

    @Override
    protected EFeedProviderType getFeedProvider() {
        return EFeedProviderType.CHART_APPS;
    }

    @Override
    protected String getSubscribeTitle() {
        // Returns null when the launching intent carries no such extra.
        return getIntent().getStringExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_SUB_TYPE");
    }
}
