/*
 * Receives the games list, stores it on the header as promoApps, then loads a promo icon and
 * starts the spin animation, in that order.
 */
package com.obvanex.gameo.ui.views;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.database.UserGame;

import java.util.ArrayList;

class AppBoxDataCallback implements Consumer<ArrayList<UserGame>> {

  final AppBoxPromoHeader header;

  AppBoxDataCallback(AppBoxPromoHeader header) {
    this.header = header;
  }

  @Override
  public void accept(ArrayList<UserGame> userGames) {
    header.promoApps = userGames;
    header.loadPromoIcon();
    header.animateSpin();
  }
}
