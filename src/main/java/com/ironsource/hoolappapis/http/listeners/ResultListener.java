/*
 * Gets a request's non-empty body on success, or a bare failure signal.
 */
package com.ironsource.hoolappapis.http.listeners;

public interface ResultListener {

    public void onSuccess(String result);

    public void onFailure();

}
