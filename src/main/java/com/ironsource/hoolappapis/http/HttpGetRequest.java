/*
 * Builds a GET whose parameters are carried in the URL, for HttpRequestTask to send.
 */
package com.ironsource.hoolappapis.http;

import com.ironsource.hoolappapis.http.listeners.ResultListener;
import com.ironsource.hoolappapis.util.QueryBuilder;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpGetRequest extends HttpRequestTask {

    public HttpGetRequest(boolean async, String url, HashMap<String, Object> params,
                    ResultListener callback) {
        super(async, url, params, callback);
    }

    @Override
    protected HttpRequestBase createRequest() {
        // createRequest runs at fetch time, so the query string reflects the params map as it is
        // then; it is appended to url unchanged.
        String queryString = QueryBuilder.toQueryString(params);        
        HttpRequestBase req = new HttpGet(url + queryString);
        return req;
    }

}
