/*
 * Runs on the loader's mainHandler after a click timeout fires and reports the original click URL
 * and the timeout's message as a failure.
 */
package com.obvanex.gameo.mcapp.preload;

class ErrorRunnable implements Runnable {
    final WebClickLoader.ClickWebViewClient.ClickEventRunnable event;

    ErrorRunnable(WebClickLoader.ClickWebViewClient.ClickEventRunnable event) {
        this.event = event;
    }

    public void run() {
        event.getClient().getLoader().callback.onClickFailed(event.getClient().getLoader().clickUrl, event.message);
    }
}
