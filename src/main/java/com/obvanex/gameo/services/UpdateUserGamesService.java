/*
 * Applies one package change to the user's games list. An added package goes to
 * UserGamesManager.processPackage and a removed one to refreshPackage; GameUpdateCallback stops
 * the service when that work reports done. Intents lacking an action or package name are ignored.
 */
package com.obvanex.gameo.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvanex.gameo.database.UserGamesManager;

public class UpdateUserGamesService extends Service
{
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        // Handle intent
        if (intent != null)
        {
            final String action = intent.getAction();
            final String packageName = intent.getStringExtra("extraPackage");

            // TextUtils.isEmpty also covers null, so a package name the receiver could not read
            // from its data URI ends here.
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(packageName))
            {
                return START_NOT_STICKY;
            }

            final UserGamesManager.DoneCallback callback = new GameUpdateCallback(this);

            // We just want to add/remove games
            if (action.equals("com.obvanex.gameo.ACTION_PACKAGE_ADDED"))
            {
                UserGamesManager.getInstance().processPackage(packageName, callback);
            }
            else if (action.equals("com.obvanex.gameo.ACTION_PACKAGE_REMOVED"))
            {
                UserGamesManager.getInstance().refreshPackage(packageName, callback);
            }
        }
        // START_NOT_STICKY: the system does not recreate this service after a kill unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent)
    {
        return null;
    }
}
