package com.obvanex.gameo.ui.effects;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.b.a.c;
import com.b.a.l;
import com.obvanex.gameo.sound.SoundManager;

/**
 * onTouch returns false, so Android delivers the later events of a gesture only if the touched
 * view consumes ACTION_DOWN itself, as a clickable view does.
 */
final class ScaleTouchListener implements View.OnTouchListener {

    final View targetView; // the animation view
    private c pressAnimator;
    private long pressStartTime; // the time we began the press animation at

    ScaleTouchListener(View view) {
        this.targetView = view;
        // -1 means no press yet. A cancel before any press measures against -1, so the 150 ms
        // check passes.
        this.pressStartTime = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // We allow one listener to be attached to multiple views by
        // supplying a 'targetView' instead of relying on the touch event view.
        targetView.clearAnimation();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Scale up which is 'pressing' the button.
            pressAnimator = createPressAnimator(targetView);
            pressAnimator.b(150l);
            pressAnimator.a();
            // play the press sound
            SoundManager.getInstance().playRandomSound(0.2f, 200);
            // Stamped after the sound starts; the cancel branch measures the press length from
            // here.
            pressStartTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Scale down/release and restore to original state.
            if (pressAnimator != null) {
                targetView.clearAnimation();
                pressAnimator.b();
                pressAnimator = null;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Replay the press animation, then scale back down when it ends.
                c set = createPressAnimator(targetView);
                set.a(new ReleaseAnimationListener(this));
                set.c(200).a();
            } else {
                // Motion was cancelled: stop the sound and scale back
                // if the press lasted at least 150ms.
                SoundManager.getInstance().stop();
                boolean pass150Limit = System.currentTimeMillis() - pressStartTime >= 150;
                if (pass150Limit) {
                    createReleaseAnimator(targetView).a();
                }
            }
        }
        return false;
    }

    private c createPressAnimator(View view) {
        c builder = new c();
        builder.a(
                l.a(targetView, "scaleX", 1.09f),
                l.a(targetView, "scaleY", 1.09f));
        builder.a(new OvershootInterpolator(5f));
        builder.c(200);
        return builder;
    }

    c createReleaseAnimator(View view) {
        c builder = new c();
        builder.a(
                l.a(targetView, "scaleX", 1.0f),
                l.a(targetView, "scaleY", 1.0f));
        builder.a(new OvershootInterpolator(5f));
        builder.c(250);
        return builder;
    }
}
