/*
 * Lets touches on one view drive the press-and-release scale animation of another view.
 */
package com.obvanex.gameo.ui.effects;

import android.view.View;

public class TouchScaleHelper {

    public static final void attachScaleTouch(View touchView, View animationView) {
        touchView.setOnTouchListener(new ScaleTouchListener(animationView));
    }

}
