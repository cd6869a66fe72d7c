/*
 * Runs one tick of the auto-scrolling gallery: scrolls by spacingPlus or spacingMinus in the
 * current direction, reverses direction at either end, sends the direction's key code and
 * reschedules via startTicking.
 */
package com.obvanex.gameo.ui.views;

class TickingGalleryScrollRunnable implements Runnable {
    final TickingGalleryComponent tickingGallery;

    TickingGalleryScrollRunnable(TickingGalleryComponent component) {
        tickingGallery = component;
    }

    @Override
    public void run() {
        // A gallery no longer attached to a parent stops here, which also ends the rescheduling
        // chain.
        if(this.tickingGallery.getParent() != null) {
            if(this.tickingGallery.direction == TickingGalleryComponent.Direction.RIGHT) {
                this.tickingGallery.onScroll(null, null, this.tickingGallery.spacingPlus, 0);
            }
            else {
                this.tickingGallery.onScroll(null, null, this.tickingGallery.spacingMinus, 0);
            }

            if(this.tickingGallery.isAtFirst()) {
                this.tickingGallery.direction = TickingGalleryComponent.Direction.RIGHT;
            }
            else if(this.tickingGallery.isAtLast()) {
                this.tickingGallery.direction = TickingGalleryComponent.Direction.LEFT;
            }

            // Uses the direction after any reversal.
            this.tickingGallery.onKeyDown(this.tickingGallery.direction.getKeyCode(), null);
            this.tickingGallery.startTicking();
        }
    }
}
