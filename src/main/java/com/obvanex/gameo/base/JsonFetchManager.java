/*
 * Fetches a JSON document with HTTP GET, caches it in ConfigStorage together with the download
 * time, and drives the BaseManager state and the listener notifications. A subclass calls
 * initialize with a context, URL and expiry; this creates the storage and runs prepareManager
 * once. fetchIfExpired compares the stored timestamp with refreshIntervalMs and either fetches or
 * moves to READY and notifies listeners. Called from the main thread, a fetch runs in an
 * AsyncTask; from any other thread it runs inline. Both paths end in handleResponse, which caches
 * valid bodies and stamps the time, or passes errors to onFetchError.
 */
package com.obvanex.gameo.base;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.NetworkUtils;
import com.obvanex.gameo.utils.StreamUtils;
import com.obvanex.gameo.utils.storage.ConfigStorage;
import com.ironsource.hoolappapis.util.AndroidUtils;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public abstract class JsonFetchManager extends ListenerManager {

    /**
     * Expiry window in milliseconds; a fetch happens only when the time since the last stored
     * download is strictly greater than this.
     */
    protected long refreshIntervalMs;
    /**
     * Null until initialize runs, so every method that reads or writes the cache needs initialize
     * to have been called first.
     */
    private ConfigStorage cache;
    private String url;

    protected JsonFetchManager() {
    }

    /**
     * Only a READY manager refreshes, through fetchIfExpired(true), which moves it back to
     * PREPARING first; in any other state nothing happens.
     */
    public void refresh() {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("state:" + getState().name());
        }
        if (getState() == EState.READY) {
            fetchIfExpired(true);
        } else {
            if (AppLog.isLoggable(getLogFlag())) {
                AppLog.logMessage("not in READY state. discard refresh request");
            }
        }
    }

    /**
     * A manager that is already PREPARING only gains the listener; from NOT_INIT or READY it goes
     * back to PREPARING and fetches without checking expiry.
     */
    public void addListenerAndFetch(Listener listener) {
        boolean isCurrentlyPreparing = (getState() == EState.PREPARING);
        AppLog.logIfLoggable("isCurrentlyPreparing:" + isCurrentlyPreparing,
                getLogFlag());
        if (isCurrentlyPreparing) {
            AppLog.logIfLoggable("currently preparing. just add listener",
                    getLogFlag());
            addListener(listener);
        } else {
            setState(EState.PREPARING);
            addListener(listener);
            fetchFromServer();
        }
    }

    /**
     * The storage name is built from getCacheKey, so the subclass must be able to return its key
     * before this runs; prepareManagerIfPossible then runs prepareManager once.
     */
    protected final void initialize(Context context, String url, long defaultExpiration) {
        String prefName = buildCacheKey(context);
        this.cache = new ConfigStorage(context, prefName);

        this.url = url;
        this.refreshIntervalMs = defaultExpiration;

        prepareManagerIfPossible();
    }

    protected String loadCachedJson() {
        // Returns null when nothing has been cached yet.
        String json = cache.getString(getCacheKey(), null);
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("we have a cached json:" + !TextUtils.isEmpty(json));
        }
        return json;
    }

    protected abstract boolean isValidResponse(String response);

    protected abstract String getCacheKey();

    protected abstract HashMap<String, String> getHeaders();

    protected abstract void onFetchError(FetchError error);

    public void fetchIfExpired(boolean shouldSetPreparingState) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("setPreparingState:" + shouldSetPreparingState);
        }
        if (shouldSetPreparingState) {
            setState(EState.PREPARING);
        }

        // With no stored timestamp, the default of -1 makes timeDiff equal to now plus one, which
        // is larger than any sensible interval, so the first call fetches. Example: with an
        // interval of 60000 and a last download 30000 ms ago, 30000 is not greater, so the state
        // becomes READY and listeners are notified.
        long lastDownload = cache.getLong("com.obvanex.gameo.PREF_NAME_LAST_TIME_DOWNLOADED_MS", -1L);
        long timeDiff = System.currentTimeMillis() - lastDownload;
        if (timeDiff > refreshIntervalMs) {
            fetchFromServer();
        } else {
            AppLog.logIfLoggable(
                    "No need to fetch JSON from server, delta: " + timeDiff + " ms", getLogFlag());
            setState(EState.READY);
            notifyReady();
        }
    }

    /**
     * When AndroidUtils.isOnMainThread() is false, the request runs synchronously on the calling thread, which blocks
     * until the HTTP call ends or times out.
     */
    protected void fetchFromServer() {
        AppLog.logCallIfLoggable(getLogFlag());

        // From the main thread, the request goes to an AsyncTask so that the network call stays
        // off that thread; handleResponse then runs back on the main thread.
        if (AndroidUtils.isOnMainThread()) {
            final FetchTask getJsonTask = new FetchTask();
            AndroidUtils.executeTask(getJsonTask, new String[]{url});
        } else {
            FetchResult fetchResult = requestUrl(url);
            handleResponse(fetchResult);
        }
    }

    private void cacheJson(String json) {
        // Null or empty bodies are not stored, so the previously cached JSON is kept.
        if (!TextUtils.isEmpty(json)) {
            cache.putString(getCacheKey(), json);
        }
    }

    private String buildCacheKey(Context context) {
        // Example: package name pkg.app and key feed give the preference name pkg.app.feed.
        return MessageFormat.format("{0}.{1}", context.getPackageName(), getCacheKey());
    }

    /**
     * Changes no state and notifies no listeners. A body that fails isValidResponse is neither
     * cached nor timestamped, so the next expiry check fetches again; errors go only to
     * onFetchError.
     */
    private void handleResponse(FetchResult result) {
        String responseStr = result.getBody();
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("responseStr:" + responseStr);
        }

        if (result.isSuccess()) {
            if (isValidResponse(responseStr)) {
                cacheJson(responseStr);
                cache.putLong("com.obvanex.gameo.PREF_NAME_LAST_TIME_DOWNLOADED_MS", System.currentTimeMillis());
            }
        } else {
            onFetchError(result.getError());
        }

    }

    /**
     * Always returns a FetchResult: a body for HTTP 200 with non-empty content, otherwise an error
     * for no network, another status, a missing entity, an empty body or any thrown exception.
     */
    private FetchResult requestUrl(String url) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("executed get request, url:" + url);
        }

        if (!NetworkUtils.isConnected()) {
            return new FetchResult(new FetchError("No network connection"));
        }

        int responseCode;
        String responseStr;

        BasicHttpParams httpParameters = new BasicHttpParams();
        // The same 15000 ms limit applies separately to opening the connection and to each wait
        // for data on the socket.
        int timeoutMs = 15000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMs);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutMs);

        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet request = new HttpGet(url);

        HashMap<String, String> headers = getHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (AppLog.isLoggable(getLogFlag())) {
                AppLog.logMessage("adding header:" + entry.getKey() + ": " + entry.getValue());
            }

            request.addHeader(entry.getKey(), entry.getValue());
        }

        try {
            HttpResponse response = client.execute(request);
            HttpEntity httpEntity = response.getEntity();
            responseCode = response.getStatusLine().getStatusCode();

            if (responseCode != 200) {
                return new FetchResult(new FetchError("Status Code:" + responseCode));
            } else if (httpEntity == null) {
                return new FetchResult(new FetchError("Entity result is null"));
            } else {
                InputStream entityContent = httpEntity.getContent();
                responseStr = StreamUtils.readStream(entityContent);
                entityContent.close();

                if (TextUtils.isEmpty(responseStr)) {
                    return new FetchResult(new FetchError("Result is null or empty"));
                } else {
                    return new FetchResult(responseStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // The error text is the exception's simple class name, followed by a colon and its
            // message when that message is non-null.
            String msg = e.getClass().getSimpleName();
            if (e.getMessage() != null) {
                msg += ": " + e.getMessage();
            }

            return new FetchResult(new FetchError(msg));
        }
    }

    /**
     * Runs requestUrl on a worker thread in doInBackground and passes the result to handleResponse
     * in onPostExecute on the main thread.
     */
    private class FetchTask extends AsyncTask<String, Void, FetchResult> {

        @Override
        protected FetchResult doInBackground(String... urls) {
            return fetchInBackground(urls);
        }

        @Override
        protected void onPostExecute(FetchResult result) {
            deliverResponse(result);
        }

        protected FetchResult fetchInBackground(String... urls) {
            // With no URL it returns null instead of a FetchResult.
            if (urls.length == 0) {
                AppLog.logAtLevel(Log.ERROR, "Json url is empty!!!");
                return null;
            }
            String url = urls[0];
            return requestUrl(url);
        }

        protected void deliverResponse(FetchResult result) {
            handleResponse(result);
        }
    }

    /**
     * Each constructor sets exactly one of body and error; isSuccess checks only whether error is
     * null.
     */
    public class FetchResult {

        private FetchError error;
        private String body;

        public FetchResult(String body) {
            this.body = body;
        }

        public FetchResult(FetchError error) {
            this.error = error;
        }

        public FetchError getError() {
            return error;
        }

        public String getBody() {
            return body;
        }

        public boolean isSuccess() {
            return error == null;
        }

    }

}
