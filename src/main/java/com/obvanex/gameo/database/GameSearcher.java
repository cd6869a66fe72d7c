package com.obvanex.gameo.database;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.utils.HoolappRefDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a remote title search into UserGame objects. Only one listener is held, so starting a
 * second search replaces the callback of a search still in flight.
 */
public class GameSearcher {
    SearchCallback listener;
    private UserGameDao userGames;


    public GameSearcher(UserGameDao dao){
        this.userGames = dao;

    }


    /**
     * The listener is stored before the request starts so that SearchResultHandler can reach it
     * when the result arrives.
     */
    public void search(SearchCallback listener, String... titles) {
        this.listener = listener;
        runSearch(titles);
    }


    private void runSearch(String... titles) {
        String[] projection = {"id", "app_id", "category", "developer", "title"};

        com.ironsource.hoolappapis.a.a.a().a(null,
                null,
                null,
                null,
                null,
                projection,
                titles,
                new SearchResultHandler(this));
    }


    ArrayList<UserGame> toUserGames(List<com.ironsource.hoolappapis.objects.a> adDetails) {
        ArrayList<UserGame> games = new ArrayList<>();
        // When the default category is ALL, every asset is kept; otherwise only assets whose
        // category matches are kept.
        boolean loadAll = (AppConstants.DEFAULT_CATEGORY == HoolappRefDataUtil.ECategoryTypes.ALL);

        for (com.ironsource.hoolappapis.objects.a ad : adDetails) {
            com.ironsource.hoolappapis.objects.f[] assets = ad.h();

            if (assets != null && assets.length > 0) {
                // One UserGame is created per kept asset. An ad with two kept assets yields two
                // games with the same package but different categoryId values taken from
                // asset.j().
                for (int i = 0; i < assets.length; i++) {
                    com.ironsource.hoolappapis.objects.f asset = assets[i];
                    boolean isDefCategory = AppConstants.DEFAULT_CATEGORY.matchesCategory(asset.a());

                    if (loadAll || isDefCategory) {
                        // The developer name stays an empty string when ad.g() is null.
                        String devName = "";
                        if (ad.g() != null) {
                            devName = ad.g().a();
                        }
                        // New games start with status 0, which is the status queryRecentGames
                        // filters on.
                        UserGame userGame = userGames.createGame(
                                ad.a(),
                                ad.b(),
                                devName,
                                asset.j(),
                                0);

                        games.add(userGame);
                    }
                }
            }
        }

        return games;
    }


    public static interface SearchCallback {
        public void onFailure();
        public void onSuccess(ArrayList<UserGame> usergames, List<String> packages);
    }
}
