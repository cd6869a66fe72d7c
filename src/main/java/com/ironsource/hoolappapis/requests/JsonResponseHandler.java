/*
 * Connects an HTTP task's raw string result to a request's typed handleResponse. If the request is
 * encrypted, the body is first decrypted with AesCipher. It is then parsed with JSONTokener into
 * whatever JSON value it holds and passed on with the caller's callback. Any exception, including
 * one thrown by handleResponse or by the callback itself, becomes callback.onFailure.
 */
package com.ironsource.hoolappapis.requests;

import android.util.Log;

import com.ironsource.hoolappapis.http.listeners.ResultListener;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.util.AesCipher;
import com.ironsource.hoolappapis.util.HoolLog;

import org.json.JSONTokener;

class JsonResponseHandler implements ResultListener {

    /**
     * Raw types let one handler class serve every request and callback pairing.
     */
    final BaseHoolappAPIRequest request;
    final ValueListener callback;

    JsonResponseHandler(BaseHoolappAPIRequest request,
                        ValueListener callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            String jsonString = response;
            // Uses the request's own flag, so a response is decrypted exactly when its parameters
            // were encrypted.
            if (request.encrypted) {
                if (HoolLog.isLoggable(Log.INFO)) {
                    HoolLog.log("Got an obfuscated String. we will try to decrypt it");
                }

                AesCipher cipher = new AesCipher();
                jsonString = new String(cipher.decrypt(response));
            }
            JSONTokener t = new JSONTokener(jsonString);
            // nextValue may yield a JSONObject, a JSONArray or a primitive. A value that does not
            // match the subclass's T fails the cast in handleResponse, and that exception is
            // caught below.
            Object json = t.nextValue();
            if (HoolLog.isLoggable(Log.INFO)) {
                HoolLog.log("Got: " + json.toString());
            }
            request.handleResponse(json, callback);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure thrown from within the callback's onSuccess also lands here, so onFailure
            // can follow an onSuccess call.
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
