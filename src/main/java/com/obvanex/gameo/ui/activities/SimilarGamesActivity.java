/*
 * Shows the similar-games grid for one package. Both the package name for the fragment and the
 * action bar title come from the launching intent's extras.
 */
package com.obvanex.gameo.ui.activities;

import android.content.Intent;

import com.obvanex.gameo.ui.activities.base.FragmentContainerActivity;
import com.obvanex.gameo.ui.fragments.SimilarGamesFragment;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;

public class SimilarGamesActivity extends FragmentContainerActivity {

    @Override
    protected AppGridFragment createFragment() {
        Intent intent = getIntent();
        String packageName = intent.getStringExtra("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_PACKAGE_NAME");
        return SimilarGamesFragment.newInstance(packageName);
    }

    @Override
    protected String getActionBarTitle() {
        Intent intent = getIntent();
        // Null when the intent carries no app name extra.
        return intent.getStringExtra("com.obvanex.gameo.EXTRA_SIMILAR_GAMES_APP_NAME");
    }
}
