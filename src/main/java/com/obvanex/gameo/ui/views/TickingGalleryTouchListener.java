/*
 * Pauses auto-ticking while touched and resumes it on release.
 */
package com.obvanex.gameo.ui.views;

import android.view.MotionEvent;
import android.view.View;

class TickingGalleryTouchListener implements View.OnTouchListener {
    final TickingGalleryComponent tickingGallery;

    TickingGalleryTouchListener(TickingGalleryComponent component) {
        tickingGallery = component;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions such as ACTION_CANCEL change
            // nothing.
            case 0: {
                this.tickingGallery.stopTicking();
                break;
            }
            case 1: {
                this.tickingGallery.startTicking();
                break;
            }
        }

        // Returning false lets the view's own touch handling run too.
        return false;
    }
}
