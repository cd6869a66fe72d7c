package com.obvanex.gameo.ui.effects;

/**
 * Used only on ACTION_UP. Its callback starts the owner's release animation on targetView.
 */
class ReleaseAnimationListener extends com.b.a.b {

    final ScaleTouchListener owner;

    ReleaseAnimationListener(ScaleTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.a animation) {
        com.b.a.c builder = owner.createReleaseAnimator(owner.targetView);
        builder.a();
    }
}
