/*
 * Adapts the service's response listener to GameSearcher. On success, the items become UserGames
 * and go, with the response names, to the searcher's current listener. A failure is forwarded as
 * it is.
 */
package com.obvanex.gameo.database;

import java.util.ArrayList;

import com.ironsource.hoolappapis.data.ItemsResponse;
import com.ironsource.hoolappapis.http.listeners.ValueListener;

class SearchResultHandler implements ValueListener<ItemsResponse> {
    final GameSearcher searcher;

    SearchResultHandler(GameSearcher gameSearcher) {
        super();
        this.searcher = gameSearcher;
    }


    @Override
    public void onSuccess(ItemsResponse itemsResponse) {
        ArrayList<UserGame> userGames = searcher.toUserGames(itemsResponse.getItems());
        searcher.listener.onSuccess(userGames, itemsResponse.getNames());
    }


    @Override
    public void onFailure() {
        searcher.listener.onFailure();
    }
}
