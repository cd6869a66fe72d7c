/*
 * Gives subclasses a screen with a single fragment container. onCreate sets the app-grid layout,
 * adds the fragment from createFragment under a fixed tag, and sets the title from
 * getActionBarTitle. The toolbar home button finishes the activity.
 */
package com.obvanex.gameo.ui.activities.base;

import android.os.Bundle;
import android.view.MenuItem;

import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.fragments.base.AppGridFragment;

/** <p>Base activity that hosts the fragment created by the subclass
 * </p>
 */
public abstract class FragmentContainerActivity extends AnalyticsActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_infinity_app_grid);

    // The fragment is added only on a fresh start. After recreation the fragment manager restores
    // the existing fragment, so adding again would stack a second copy in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
                                 .add(R.id.infinity_container, createFragment(), "com.obvanex.gameo.FRAGMENT_TAG_INFINITY_APPS")
                                 .commit();
    }

    // Runs on every creation, recreation included, so the title is always set again.
    setTitle(getActionBarTitle());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        // Home simply closes this screen instead of navigating up through a parent.
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);

    }
  }

  protected abstract AppGridFragment createFragment();

  protected abstract String getActionBarTitle();

}
