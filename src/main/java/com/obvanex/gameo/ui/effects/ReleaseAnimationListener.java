/*
 * When the replayed press animation ends, starts ScaleTouchListener's release animation on the
 * same target view, scaling it back to its normal size.
 */
package com.obvanex.gameo.ui.effects;

class ReleaseAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final ScaleTouchListener owner;

    ReleaseAnimationListener(ScaleTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        com.nineoldandroids.animation.AnimatorSet builder = owner.createReleaseAnimator(owner.targetView);
        builder.start();
    }
}
