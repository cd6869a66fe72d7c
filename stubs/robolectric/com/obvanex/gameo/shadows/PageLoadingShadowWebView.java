/*
 * Stand-in for the page loading of a device's WebView, which Robolectric's ShadowWebView leaves
 * out (it only records the URL). loadUrl fetches the page off the main thread and tells the view's
 * WebViewClient, on the main looper, of each redirect, the finished page or the error.
 */
package com.obvanex.gameo.shadows;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PageLoadingShadowWebView extends ShadowWebView {

    @RealObject
    private WebView view;

    // Counts the loads; a load delivers only while it is the newest and not stopped.
    private int load;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        fetch(++load, url, url);
    }

    @Implementation
    protected void stopLoading() {
        load++;
    }

    /**
     * Asks for one URL of the load that began at start, without following its redirect.
     */
    private void fetch(int current, String start, String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                int status = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (status / 100 == 3 && location != null) {
                    deliver(current, () -> {
                        // A URL that the client takes over ends the load here, and a device
                        // reports the page finished.
                        if (getWebViewClient().shouldOverrideUrlLoading(view, location)) {
                            getWebViewClient().onPageFinished(view, start);
                        } else {
                            fetch(current, start, location);
                        }
                    });
                } else if (status / 100 == 2) {
                    deliver(current, () -> getWebViewClient().onPageFinished(view, url));
                } else {
                    deliver(current, () -> getWebViewClient().onReceivedError(view, WebViewClient.ERROR_UNKNOWN, "HTTP " + status, url));
                }
            } catch (IOException e) {
                deliver(current, () -> getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e), url));
            }
        }).start();
    }

    private void deliver(int current, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == load) {
                callback.run();
            }
        });
    }
}
