/*
 * On click, opens the component's app package from a weakly held Activity, and does nothing when
 * the package is empty or null or the Activity is gone.
 */
package com.obvanex.gameo.ui.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvanex.gameo.utils.AppLauncher;

import java.lang.ref.WeakReference;

class AppViewClickListener implements View.OnClickListener {

  final AppViewComponent component;
  final WeakReference reference;

  AppViewClickListener(AppViewComponent component, WeakReference reference) {
    this.component = component;
    this.reference = reference;
  }

  @Override
  public void onClick(View v) {
    if (!TextUtils.isEmpty(component.appPackage)) {
      Activity activity = (Activity) reference.get();
      if (activity != null) {
        // With a listener set, the listener is passed to launchOrInstallApp; without one,
        // openOrLaunchApp is used instead.
        if (component.listener != null) {
          AppLauncher.launchOrInstallApp(activity, component.appPackage, component.listener);
        } else {
          AppLauncher.openOrLaunchApp(activity, component.appPackage);
        }
      }
    }
  }
}
