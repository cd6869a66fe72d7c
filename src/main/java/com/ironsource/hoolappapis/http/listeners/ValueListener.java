/*
 * Generic callback handing a value of type K on success, or signalling failure.
 */
package com.ironsource.hoolappapis.http.listeners;

public interface ValueListener<K> {

    public void onSuccess(K json);

    public void onFailure();

}
