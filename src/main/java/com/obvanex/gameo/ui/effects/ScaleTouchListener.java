package com.obvanex.gameo.ui.effects;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.obvanex.gameo.sound.SoundManager;

/**
 * onTouch returns false, so Android delivers the later events of a gesture only if the touched
 * view consumes ACTION_DOWN itself, as a clickable view does.
 */
final class ScaleTouchListener implements View.OnTouchListener {

    final View targetView; // the animation view
    private AnimatorSet pressAnimator;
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
            pressAnimator.setStartDelay(150l);
            pressAnimator.start();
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
                pressAnimator.cancel();
                pressAnimator = null;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Replay the press animation, then scale back down when it ends.
                AnimatorSet set = createPressAnimator(targetView);
                set.addListener(new ReleaseAnimationListener(this));
                set.setDuration(200).start();
            } else {
                // Motion was cancelled: stop the sound and scale back
                // if the press lasted at least 150ms.
                SoundManager.getInstance().stop();
                boolean pass150Limit = System.currentTimeMillis() - pressStartTime >= 150;
                if (pass150Limit) {
                    createReleaseAnimator(targetView).start();
                }
            }
        }
        return false;
    }

    private AnimatorSet createPressAnimator(View view) {
        AnimatorSet builder = new AnimatorSet();
        builder.playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", 1.09f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 1.09f));
        builder.setInterpolator(new OvershootInterpolator(5f));
        builder.setDuration(200);
        return builder;
    }

    AnimatorSet createReleaseAnimator(View view) {
        AnimatorSet builder = new AnimatorSet();
        builder.playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f));
        builder.setInterpolator(new OvershootInterpolator(5f));
        builder.setDuration(250);
        return builder;
    }
}
