/*
 * Callback pair that signals success or failure without passing any value.
 */
package com.ironsource.hoolappapis.http.listeners;

public interface RequestListener {

    public void onSuccess();

    public void onFailure();

}
