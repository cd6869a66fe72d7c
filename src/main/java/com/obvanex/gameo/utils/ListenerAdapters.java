/*
 * Supplies an animator listener whose callbacks all do nothing, so a subclass overrides only the
 * events it needs.
 */
package com.obvanex.gameo.utils;

import com.nineoldandroids.animation.Animator;

public class ListenerAdapters {
    /**
     * Abstract, so it must be subclassed before use.
     */
    public static abstract class DefaultListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
