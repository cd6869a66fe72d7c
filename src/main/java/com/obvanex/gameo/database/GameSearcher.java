/*
 * Looks up games by the given identifiers through HoolappClient and turns the results into
 * UserGame objects. search stores the callback and starts the request with a SearchResultHandler.
 * On success the handler calls toUserGames and forwards the list to the stored listener. Because
 * the listener is a single field, each response goes to whichever listener was set most recently.
 */
package com.obvanex.gameo.database;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.utils.HoolappRefDataUtil;

import java.util.ArrayList;
import java.util.List;

import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.Asset;

public class GameSearcher {
    SearchCallback listener;
    private UserGameDao userGames;


    public GameSearcher(UserGameDao dao){
        this.userGames = dao;

    }


    public void search(SearchCallback listener, String... titles) {
        this.listener = listener;
        runSearch(titles);
    }


    private void runSearch(String... titles) {
        // These are the only fields requested from the service for each app.
        String[] projection = {"id", "app_id", "category", "developer", "title"};

        HoolappClient.getInstance().getAppsByIds(null,
                null,
                null,
                null,
                null,
                projection,
                titles,
                new SearchResultHandler(this));
    }


    ArrayList<UserGame> toUserGames(List<AdDetails> adDetails) {
        ArrayList<UserGame> games = new ArrayList<>();
        // When the default category is ALL, every asset is kept; otherwise only assets whose type
        // id matches the default category are kept. Ads whose category array is null or empty
        // produce no games.
        boolean loadAll = (AppConstants.DEFAULT_CATEGORY == HoolappRefDataUtil.ECategoryTypes.ALL);

        for (AdDetails ad : adDetails) {
            Asset[] assets = ad.getCategories();

            if (assets != null && assets.length > 0) {
                // One UserGame is created per kept asset. An ad with two kept assets yields two
                // games with the same package but different categoryId values taken from
                // asset.getId().
                for (int i = 0; i < assets.length; i++) {
                    Asset asset = assets[i];
                    boolean isDefCategory = AppConstants.DEFAULT_CATEGORY.matchesCategory(asset.getTypeId());

                    if (loadAll || isDefCategory) {
                        // The developer name stays an empty string when ad.getDeveloper() is null.
                        String devName = "";
                        if (ad.getDeveloper() != null) {
                            devName = ad.getDeveloper().getName();
                        }
                        // Every game starts with status 0; createGame looks up its installation
                        // time from the package manager.
                        UserGame userGame = userGames.createGame(
                                ad.getPackageName(),
                                ad.getTitle(),
                                devName,
                                asset.getId(),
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
