/*
 * Last step of every dismiss. When the slide-out animation ends, it hides and removes the banner
 * and clears floatingView, so later dismiss calls do nothing. Then it stops the service.
 */
package com.obvanex.gameo.services;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.obvanex.gameo.utils.ListenerAdapters;

class SlideOutEndListener extends ListenerAdapters.DefaultListener {
    final AppInstalledFloatingWindowService service;

    SlideOutEndListener(final AppInstalledFloatingWindowService service) {
        this.service = service;
    }

    // Animation listener callback: removes the floating window once the slide-out has run
    @Override
    public void onAnimationEnd(final Animator animation) {
        // The null check keeps a later end callback from removing a view that is already gone.
        if (service.floatingView != null) {
            service.floatingView.setVisibility(View.INVISIBLE);
            service.windowManager.removeView(service.floatingView);
            service.floatingView = null;
            service.stopSelf();
        }
        service.stopSelf();
    }
}
