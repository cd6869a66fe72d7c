/*
 * Posted to mainHandler once the click URL starts loading, to call the listener's onClickStarted.
 */
package com.obvanex.gameo.mcapp.preload;

class LoadedNotifier implements Runnable {
    final WebLoadRunnable webLoadRunnable;

    LoadedNotifier(WebLoadRunnable webLoadRunnable) {
        this.webLoadRunnable = webLoadRunnable;
    }

    public void run() {
        webLoadRunnable.loader.callback.onClickStarted();
    }
}
