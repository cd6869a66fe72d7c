/*
 * Holds the normalized market URL caught during navigation and reports it to the listener through
 * onClickResolved, together with the loader's original click URL.
 */
package com.obvanex.gameo.mcapp.preload;

class RedirectRunnable implements Runnable {
    final WebClickLoader.ClickWebViewClient clickWebViewClient;
    final String url;

    RedirectRunnable(WebClickLoader.ClickWebViewClient clickWebViewClient, String shouldOverrideUrl) {
        this.clickWebViewClient = clickWebViewClient;
        this.url = shouldOverrideUrl;
    }

    public void run() {
        clickWebViewClient.getLoader().callback.onClickResolved(clickWebViewClient.getLoader().clickUrl, url);
    }
}
