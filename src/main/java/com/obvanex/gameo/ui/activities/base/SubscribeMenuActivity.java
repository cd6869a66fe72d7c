package com.obvanex.gameo.ui.activities.base;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.obvanex.gameo.R;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.views.SubscribeButton;
import com.obvanex.gameo.utils.DisplayUtils;

/** <p>Base activity that adds a subscribe button for the subclass's feed provider to the options menu
 * </p>
 */
public abstract class SubscribeMenuActivity extends FragmentContainerActivity {

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // menu_with_subscribe must give action_subscribe a SubscribeButton action view. The cast below
    // fails with a ClassCastException for any other view.
    getMenuInflater().inflate(R.menu.menu_with_subscribe, menu);

    // get subscribe item
    final SubscribeButton subscribeMenuItem = (SubscribeButton) MenuItemCompat.getActionView(menu.findItem(R.id.action_subscribe));

    // setup padding
    final int paddindPx = (int) DisplayUtils.dpToPixels(5.0f);
    subscribeMenuItem.setPadding(paddindPx, 0, paddindPx, 0);

    // set the style
    subscribeMenuItem.setStyle(SubscribeButton.EStyle.DARK);
    // The subclass supplies the provider and title, and they are read again each time the menu is
    // built.
    subscribeMenuItem.setProvider(getFeedProvider(), getSubscribeTitle());

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected String getActionBarTitle() {

    // The title comes from the launching intent's extra and is null when that extra is absent.
    return getIntent().getStringExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE");
  }


  protected abstract String getSubscribeTitle();

  protected abstract EFeedProviderType getFeedProvider();
}
