package com.obvanex.gameo.ui.views;

class AppBoxAnimationStartListener extends com.b.a.b {

  final AppBoxPromoHeader header;

  AppBoxAnimationStartListener(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void a(com.b.a.a animation) {
    // Calls animateBounce on the header each time a() fires.
    header.animateBounce();
  }
}
