/*
 * Layout callback on the banner view. Once that view is laid out and is still the service's
 * current one, it runs the slide-in and width cap, which both need measured sizes.
 */
package com.obvanex.gameo.services;

import android.view.View;

import com.obvanex.gameo.helpers.ViewUtils;

class FloatingViewListener implements ViewUtils.LayoutCallback {
    final AppInstalledFloatingWindowService service;

    FloatingViewListener(final AppInstalledFloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onLayout(final View view) {
        if (service.floatingView == view) {
            service.animateIn();
            service.limitWidth();
        }
    }
}
