/*
 * Follows an ad click URL in a WebView until it reaches a market URL and reports progress through
 * a ClickListener. startClick stores the click data and posts WebLoadRunnable, which installs a
 * ClickWebViewClient and loads the URL. The client reports a market URL through RedirectRunnable
 * and a later finished page through PageFinishedRunnable. On an error, or a finished page with no
 * redirect, it schedules a ClickEventRunnable two seconds later, and any new page start or
 * navigation cancels that.
 */
package com.obvanex.gameo.mcapp.preload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.PackageUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

class WebClickLoader {

    ClickListener callback;
    /**
     * Held weakly so the loader does not keep the caller's Context alive; once it is collected,
     * createWebView makes no view and redirects are no longer reported.
     */
    final private WeakReference<Context> contextRef;
    Handler webHandler;
    /**
     * Created in startClick with the calling thread's Looper, so listener callbacks run on the
     * thread that called startClick.
     */
    Handler mainHandler;

    String appPackageName;

    @SuppressLint("SetJavaScriptEnabled")
    public WebClickLoader(Context context)
    {
        if(AppLog.isLoggable(128)){
            AppLog.logCall();
        }

        this.contextRef = new WeakReference<>(context);
        setLoading(true);
    }

    WebView webView;
    String clickUrl;
    String redirectUrl;
    private String eventName;

    /**
     * An empty package name returns with no callback at all. Example: clickUrl "x?a=1" becomes
     * redirectUrl "x?a=1&packageName=" followed by this app's package; the "&" is added even when
     * the URL has no query.
     */
    public void startClick(String appPackageName, String clickUrl, String eventName, ClickListener callback){
        if(AppLog.isLoggable(128)) {
            AppLog.logMessage("appPackageName:" + appPackageName + " , clickUrl:" + clickUrl);
        }

        if (TextUtils.isEmpty(appPackageName)) {
            if(AppLog.isLoggable(128)) {
                AppLog.logMessage("invalid package. do nothing");
            }
            return;
        }
        this.appPackageName = appPackageName;
        this.clickUrl = clickUrl;
        redirectUrl = MessageFormat.format("{0}&packageName={1}", this.clickUrl, MainApplication.getAppContext().getPackageName());
        this.eventName = eventName;
        this.callback = callback;
        mainHandler = new Handler();
        MainApplication.getMainHandler().post(new WebLoadRunnable(this));
    }


    /**
     * Needs webView to exist, which holds only after WebLoadRunnable has run while the context was
     * still alive.
     */
    public void stopLoading()
    {
        if(AppLog.isLoggable(128)) {
            AppLog.logCall();
        }

        webView.stopLoading();
    }

    private boolean loading;

    /**
     * The constructor starts it at true; WebLoadRunnable sets it false, and a finished, failed or
     * redirected click sets it back to true.
     */
    void setLoading(boolean loading) {
        AppLog.logIfLoggable("from:" + this.loading + ", to:" + loading, 128);

        this.loading = loading;
    }

    /**
     * Leaves webView null when the context is gone. Pages in the redirect chain may run JavaScript
     * and use DOM storage.
     */
    void createWebView() {
        Context context = contextRef.get();
        if (context != null) {
            webView = new WebView(contextRef.get());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setNeedInitialFocus(false);
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 9) { // SDK 2.3
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }

    }

    public interface ClickListener
    {
        public void onClickStarted();

        public void onClickFinished();

        public void onClickResolved(String clickUrl, String marketUrl);

        public void onClickFailed(String clickUrl, String reason);
    }

    class ClickWebViewClient extends WebViewClient
    {

        /**
         * Once true, onPageFinished reports the click as finished instead of scheduling an error.
         */
        private boolean redirected;
        private String packageName;
        private ClickEventRunnable pendingTimeout;

        public ClickWebViewClient(String packageName)
        {
            this.packageName = packageName;
            this.redirected = false;
        }

        WebClickLoader getLoader() {
            return WebClickLoader.this;
        }

        /**
         * Every navigation cancels the pending timeout. Returning true for a market URL stops the
         * WebView from loading it, so the chain ends there; other URLs return false and load as
         * usual.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            String googlePlayUrl = PackageUtils.normalizeUrl(url);

            if(AppLog.isLoggable(128)) {
                AppLog.logMessage("googlePlayFormattedUrl:" + googlePlayUrl);
            }

            cancelTimeout();

            boolean handled = false;

            Context context = contextRef.get();
            if (context != null && PackageUtils.isMarketUrl(googlePlayUrl)) {
                redirected = true;
                mainHandler.post(new RedirectRunnable(this, googlePlayUrl));
                handled = true;
            }
            return handled;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            if(AppLog.isLoggable(128)) {
                AppLog.logMessage("errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            String errorMessage = MessageFormat.format("Received Error - {0} - {1}", errorCode, description);
            scheduleError(errorMessage, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if(AppLog.isLoggable(128)) {
                AppLog.logMessage("url:" + url);
            }
            super.onPageStarted(view, url, favicon);
            cancelTimeout();
        }

        /**
         * A page that finishes before any market URL is seen fails only after the two-second
         * delay, so a later load in that time cancels the failure.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            if(AppLog.isLoggable(128)) {
                AppLog.logMessage("url:" + url);
            }
            super.onPageFinished(view, url);

            if(redirected)
            {
                mainHandler.post(new PageFinishedRunnable(this));
                setLoading(true);
            }
            else {
                scheduleError("Page Finished", url);
            }
        }

        // Reports the click as failed unless another page load starts within two seconds
        private void scheduleError(String eventMessage, String url) {
            if(AppLog.isLoggable(128)) {
                AppLog.logCall();
            }

            cancelTimeout();
            pendingTimeout = new ClickEventRunnable(eventMessage, url);
            webHandler.postDelayed(pendingTimeout, 2 * 1000);
        }

        private void cancelTimeout() {
            if(pendingTimeout != null) {
                webHandler.removeCallbacks(pendingTimeout );
                pendingTimeout = null;
            }
        }

        class ClickEventRunnable implements Runnable {

            String message;
            private String url;

            private ClickEventRunnable(String message, String url)
            {
                this.message = message;
                this.url = url;
            }

            ClickWebViewClient getClient() {
                return ClickWebViewClient.this;
            }

            /**
             * Runs on webHandler after the delay. It sends the analytics event with the package
             * name and URL as custom dimensions 1 and 6, then posts the failure to mainHandler.
             */
            @Override
            public void run()
            {
                Map<Integer, String> customDimensions = new HashMap<>();
                customDimensions.put(1, packageName);
                customDimensions.put(6, url);
                AnalyticsManager.getInstance().trackEvent("apps", eventName, message, null, customDimensions);
                mainHandler.post(new ErrorRunnable(this));
                setLoading(true);
            }
        }
    }
}
