/*
 * Sends one HTTP request built by a subclass's createRequest and reports the body text to a
 * ResultListener. execute fetches either on the calling thread or inside an AsyncTask handed to
 * AndroidUtils.executeTask, whose onPostExecute delivers the result. fetchResponse applies the
 * shared timeout and headers from RequestConfig and keeps the body only for status 200 with an
 * entity. Exceptions, other statuses and empty bodies all end in onFailure instead of reaching the
 * caller.
 */
package com.ironsource.hoolappapis.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.hoolappapis.http.listeners.ResultListener;
import com.ironsource.hoolappapis.util.AndroidUtils;
import com.ironsource.hoolappapis.util.HoolLog;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class HttpRequestTask {
    
    /**
     * Set only in async mode, so cancel does nothing for synchronous requests or before execute.
     */
    private RequestTask task;
    
    protected String url = null;
    protected HashMap<String, Object> params = null;
    private ResultListener callback = null;
    private boolean async = false;

    public HttpRequestTask(boolean async, String url, HashMap<String, Object> params,
                    ResultListener callback) {
        this.async = async;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        if (async) {
            task = new RequestTask();
            AndroidUtils.executeTask(task);
        } else {
            // Synchronous mode blocks the caller during the whole fetch and calls the listener on
            // that same thread.
            deliverResult(fetchResponse());
        }
    }

    public void cancel() {
        if (HoolLog.isLoggable(Log.INFO))
            HoolLog.logCalled();

        if (task != null) {
            // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
            // listener gets neither onSuccess nor onFailure.
            task.cancel(true);
        }
    }

    private String fetchResponse() {

        String resultObject = null;
        try {
            URLEncoder.encode(url, "utf-8");

            BasicHttpParams httpParameters = new BasicHttpParams();

            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = RequestConfig.timeoutMs;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = RequestConfig.timeoutMs;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // Instantiate an HttpClient
            HttpClient client = new DefaultHttpClient(httpParameters);
            client.getParams().setParameter(HTTP.CHARSET_PARAM, "utf-8");

            HttpRequestBase req = createRequest();
            // DefaultHttpClient does not unzip responses itself, so decodeBody checks
            // Content-Encoding for this.
            req.addHeader("Accept-Encoding", "gzip");

            Set<Entry<String, String>> entrySet = RequestConfig.headers.entrySet();

            // addHeader appends, so a configured header with a name already set above, such as
            // Accept-Encoding, is sent twice rather than replaced.
            for (Entry<String, String> entry : entrySet) {
                if (HoolLog.isLoggable(Log.INFO))
                    HoolLog.log("adding header:" + entry.getKey() + ": " + entry.getValue());
                req.addHeader(entry.getKey(), entry.getValue());
            }

            if (HoolLog.isLoggable(Log.INFO))
                HoolLog.log(MessageFormat.format("executed get request, Method:{0}, Url:{1} ",
                                req.getMethod(), req.getURI().toASCIIString()));

            HttpResponse response = client.execute(req);

            // Get hold of the response entity
            HttpEntity entity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Any other status, even 204, leaves resultObject null and so ends in onFailure.
            if (statusCode == HttpStatus.SC_OK && entity != null) {

                byte[] body = EntityUtils.toByteArray(entity);
                resultObject = decodeBody(response, body);

            }
        } catch (Exception e) {
            // Exceptions from createRequest or the network are swallowed, turning into a null
            // result.
            e.printStackTrace();
        }

        return resultObject;
    }

    private String decodeBody(HttpResponse response, byte[] body) throws Exception {
        Header contentEncoding = response.getFirstHeader(HTTP.CONTENT_ENCODING);

        String resultObject = null;

        if (contentEncoding != null) {

            // Only gzip, matched ignoring case (e.g. "GZIP"), is unzipped; any other encoding or
            // no header decodes the bytes as UTF-8.
            if (contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                resultObject = AndroidUtils.gunzip(body);
            } else
                resultObject = new String(body, 0, body.length, "utf-8");
        } else {
            resultObject = new String(body, 0, body.length, "utf-8");
        }

        return resultObject;
    }

    private void deliverResult(String result) {
        // isEmpty is true for null and "", so a 200 response with an empty body also counts as
        // failure.
        if (TextUtils.isEmpty(result))
            callback.onFailure();
        else
            callback.onSuccess(result);
    }

    /**
     * onPostExecute runs on the main thread, so in async mode the listener is called there.
     */
    private class RequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return fetchResponse();
        }

        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }
    }

    protected abstract HttpRequestBase createRequest() throws Exception;
}
