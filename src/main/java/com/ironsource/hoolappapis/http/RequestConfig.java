/*
 * Process-wide static settings read by every HttpRequestTask fetch.
 */
package com.ironsource.hoolappapis.http;

import java.util.HashMap;

public class RequestConfig {

    static public int timeoutMs = 15000;
    public static HashMap<String, String> headers = new HashMap<String, String>();
}
