/*
 * Lazily creates one process-wide SDK client from fixed builder settings and endpoints. Alongside
 * it sits an install UUID that is generated once and persisted in Prefs, so it stays the same
 * across launches.
 */
package com.obvanex.gameo.analytics;

import android.content.Context;

import com.obvanex.gameo.utils.Prefs;

import java.util.UUID;

public class AnalyticsSession
{
	private static AnalyticsSession instance;

	private io.ironsourceatom.sdk.e atomClient;
	private String uuid;

	public io.ironsourceatom.sdk.e getAtomClient()
	{
		return atomClient;
	}

	public String getUuid()
	{
		return uuid;
	}

	/**
	 * Synchronized so that concurrent first calls build a single client; later calls ignore the
	 * context argument.
	 */
	public static synchronized AnalyticsSession getInstance(Context context)
	{
        if(instance == null)
        	 instance = new AnalyticsSession(context);
        
        return instance;
	}

	private AnalyticsSession(Context context)
	{
        io.ironsourceatom.sdk.d atomClientBuilder = io.ironsourceatom.sdk.d.a(context);
        atomClientBuilder.b(5);
        atomClientBuilder.c(3000);
        atomClientBuilder.a(3);
        atomClientBuilder.a(true);
		
		atomClient = atomClientBuilder.a("ATOM_AUTH_KEY_PLACEHOLDER");
		atomClient.a("https://ib.isappcloud.com");
		atomClient.b("https://ib.isappcloud.com/bulk");
		
		uuid = Prefs.getPrefs().getString("com.firedcookie.gameo.PREF_KEY_ATOM_UUID", null);
		// A new UUID is created only when none is stored, so it is written once.
		if(uuid == null)
		{
			uuid = UUID.randomUUID().toString();
			Prefs.getPrefs().putString("com.firedcookie.gameo.PREF_KEY_ATOM_UUID", uuid);
		}
	}
}
