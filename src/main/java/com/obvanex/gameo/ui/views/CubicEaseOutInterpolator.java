/*
 * Maps animation progress through a cubic centred at the midpoint: fast at both ends and flat
 * around 0.5.
 */
package com.obvanex.gameo.ui.views;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {

  final AppBoxPromoHeader header;

  CubicEaseOutInterpolator(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public float getInterpolation(float input) {
    // Input 0.25 becomes -0.5, whose cube is -0.125, giving 0.4375; an input of 0 gives 0 and 1
    // gives 1.
    input = 2 * input - 1;
    return 0.5f * (1 + input * input * input);
  }
}
