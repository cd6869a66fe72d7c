/*
 * Completion callback handed to UserGamesManager. When the package add or remove work reports
 * done, it stops the UpdateUserGamesService that created it.
 */
package com.obvanex.gameo.services;

import com.obvanex.gameo.database.UserGamesManager;

class GameUpdateCallback implements UserGamesManager.DoneCallback
{
    final UpdateUserGamesService service;

    GameUpdateCallback(final UpdateUserGamesService service)
    {
        this.service = service;
    }

    @Override
    public void onDone()
    {
        service.stopSelf();
    }
}
