/*
 * When an animation ends, asks the header to load a promo icon and then start its spin animation
 * again.
 */
package com.obvanex.gameo.ui.views;

class AppBoxAnimationEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

  final AppBoxPromoHeader header;

  AppBoxAnimationEndListener(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    header.loadPromoIcon();
    header.animateSpin();
  }
}
