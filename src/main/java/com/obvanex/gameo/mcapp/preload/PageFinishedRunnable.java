/*
 * Posted to mainHandler when a page finishes after a market URL was seen; it calls the listener's
 * onClickFinished.
 */
package com.obvanex.gameo.mcapp.preload;

class PageFinishedRunnable implements Runnable {
    final WebClickLoader.ClickWebViewClient clickWebViewClient;

    PageFinishedRunnable(WebClickLoader.ClickWebViewClient clickWebViewClient) {
        this.clickWebViewClient = clickWebViewClient;
    }

    public void run() {
        clickWebViewClient.getLoader().callback.onClickFinished();
    }
}
