/*
 * Restarts the launcher's logo pulse, with the repeat delay, each time a pulse animation set ends,
 * which keeps the pulse looping.
 */
package com.obvanex.gameo.mcapp.preload;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final MonetizableAppLauncher launcher;

    AnimationEndListener(MonetizableAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcher.startPulse(true);
    }
}
