package com.obvanex.gameo.database;

import java.util.ArrayList;

/**
 * Relays the search result to GameSearcher. It relies on search having set listener before any
 * reply arrives.
 */
class SearchResultHandler implements com.ironsource.hoolappapis.b.a.c<com.ironsource.hoolappapis.c.a_2> {
    final GameSearcher searcher;

    SearchResultHandler(GameSearcher gameSearcher) {
        super();
        this.searcher = gameSearcher;
    }


    @Override
    public void a(com.ironsource.hoolappapis.c.a_2 itemsResponse) {
        ArrayList<UserGame> userGames = searcher.toUserGames(itemsResponse.a());
        searcher.listener.onSuccess(userGames, itemsResponse.b());
    }


    @Override
    public void a() {
        searcher.listener.onFailure();
    }
}
