/*
 * Builds a POST whose parameters become a URL-encoded form body from QueryBuilder's name-value
 * pairs, for HttpRequestTask to send.
 */
package com.ironsource.hoolappapis.http;

import com.ironsource.hoolappapis.http.listeners.ResultListener;
import com.ironsource.hoolappapis.util.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpPostRequest extends HttpRequestTask {

    public HttpPostRequest(boolean async, String url, HashMap<String, Object> params, ResultListener callback) {
        super(async, url, params, callback);
    }

    @Override
    protected HttpRequestBase createRequest() throws UnsupportedEncodingException {        
        HttpRequestBase req = new HttpPost(url);
         List<NameValuePair> nvps = QueryBuilder.toNameValuePairs(params);
         // A null pair list sends the POST with no body; the cast holds because req was built as
         // an HttpPost, and this entity constructor is what can throw
         // UnsupportedEncodingException.
         if(nvps != null)
             ((HttpPost)req).setEntity(new UrlEncodedFormEntity(nvps));
         
         return req;
    }
}
