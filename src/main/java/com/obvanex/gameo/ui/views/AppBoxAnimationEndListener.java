package com.obvanex.gameo.ui.views;

class AppBoxAnimationEndListener extends com.b.a.b {

  final AppBoxPromoHeader header;

  AppBoxAnimationEndListener(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void a(com.b.a.a animation) {
    // Each call reloads the promo icon and restarts the spin.
    header.loadPromoIcon();
    header.animateSpin();
  }
}
