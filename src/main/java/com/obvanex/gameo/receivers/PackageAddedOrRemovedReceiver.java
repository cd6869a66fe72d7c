/*
 * Turns system package add and remove broadcasts into this app's own actions for
 * UpdateUserGamesService, passing along the package name from the intent's data URI. Nothing runs
 * until ApplicationInitializer reports ready; before that, an error event is tracked and the
 * broadcast is dropped.
 */
package com.obvanex.gameo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.services.UpdateUserGamesService;
import com.obvanex.gameo.utils.ApplicationInitializer;

public class PackageAddedOrRemovedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (!ApplicationInitializer.INSTANCE.isReady())
        {
            AnalyticsManager.getInstance().trackEvent("errors", "app not init",
                    "PackageAddedOrRemovedReceiver | onReceive()");
            return;
        }

        String action = intent.getAction();
        Uri data = intent.getData();
        String packageName = null;
        if (data != null)
        {
            // For a URI such as package:com.example.game, the scheme-specific part is
            // com.example.game.
            packageName = data.getSchemeSpecificPart();
        }

        String pageAction = null;

        if (action.equals(Intent.ACTION_PACKAGE_ADDED))
        {
            pageAction = "com.obvanex.gameo.ACTION_PACKAGE_ADDED";
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
        {
            pageAction = "com.obvanex.gameo.ACTION_PACKAGE_REMOVED";
        }

        // Any other action, ACTION_PACKAGE_REPLACED included, leaves pageAction null and ends
        // here.
        if (pageAction == null)
            return;

        // Add or remove broadcasts flagged EXTRA_REPLACING are sent during an app update, so they
        // start no service.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || !intent
                .getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            final Intent i = new Intent(context, UpdateUserGamesService.class);
            i.setAction(pageAction);
            i.putExtra("extraPackage", packageName);
            context.startService(i);
        }
    }
}
