package com.obvanex.gameo.ui.views;

class AppBoxAnimationStartListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

  final AppBoxPromoHeader header;

  AppBoxAnimationStartListener(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    // Calls animateBounce on the header each time onAnimationEnd fires.
    header.animateBounce();
  }
}
