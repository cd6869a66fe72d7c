package com.obvanex.gameo.mcapp.preload;

import android.os.Handler;

/**
 * Starts the click load on the application's main handler, where the WebView is created and
 * driven.
 */
class WebLoadRunnable implements Runnable {
    final WebClickLoader loader;

    WebLoadRunnable(WebClickLoader loader) {
        this.loader = loader;
    }

    public void run() {
        // An earlier click's pending timeout must not fail this one.
        if (loader.webHandler != null) {
            loader.webHandler.removeCallbacksAndMessages(null);
        }
        loader.webHandler = new Handler();
        loader.setLoading(false);

        // An existing WebView is reused with its current load stopped, so repeated clicks share
        // one view.
        if (loader.webView == null)
            loader.createWebView();
        else
            loader.webView.stopLoading();
        // With the context already collected there is no view to load the click in.
        if (loader.webView == null)
            return;

        // A fresh client per click resets the redirect flag and any pending timeout.
        loader.webView.setWebViewClient(loader.new ClickWebViewClient(loader.appPackageName));
        loader.webView.loadUrl(loader.redirectUrl);
        loader.mainHandler.post(new LoadedNotifier(this));
    }
}
