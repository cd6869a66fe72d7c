/*
 * Process-wide start-up: onCreate fills the static context and handler, initializes the image
 * loader and then runs ApplicationInitializer.
 */
package com.obvanex.gameo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvanex.gameo.utils.ApplicationInitializer;

/**
 * Holds the application context and a main-thread handler for code without a context of its own,
 * sets up the image loader and starts the start-up chain.
 */
public class MainApplication extends Application {

    /**
     * Both are null until onCreate runs, so the getters can only be used after that.
     */
    private static Context appContext;
    private static Handler mainHandler;

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so a static reference to it holds
        // on to no activity.
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());

        // Initialized before the start-up chain, since Universal Image Loader refuses to be used
        // before init.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Receivers and services rely on what this sets up synchronously (prefs, databases, feed
        // manager); the splash screen waits for the rest of the chain.
        ApplicationInitializer.INSTANCE.initialize();
    }
}
