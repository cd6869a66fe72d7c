/*
 * A started service that does no work. onStartCommand only returns START_STICKY, asking the system
 * to recreate it after a kill, and onBind throws UnsupportedOperationException.
 */
package com.obvanex.gameo.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FastInitService extends Service {
    public FastInitService() {
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
