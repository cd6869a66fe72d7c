/*
 * On click, builds the store link for one fixed package, opens it through AppLauncher and records
 * an engagement analytics event.
 */
package com.obvanex.gameo.ui.views;

import android.view.View;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.AppLauncher;

import java.text.MessageFormat;

class AppBoxClickListener implements View.OnClickListener {

  final AppBoxPromoHeader header;

  AppBoxClickListener(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void onClick(View view) {
    // MessageFormat puts the package into {0}; the referrer's = and & are already encoded as %3D
    // and %26, so they stay inside the single referrer parameter.
    String url = MessageFormat.format("https://play.google.com/store/apps/details?id={0}&referrer=utm_source%3Dgameo%26utm_medium%3Dappboxpromo",
        "com.obvanex.gameo.gamebox");

    AppLauncher.openInStoreApp(header.getContext(), url);
    AnalyticsManager.getInstance().trackEvent(
        "navigation",
        "app box promo",
        "engaged");
  }
}
