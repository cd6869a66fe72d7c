/*
 * An immutable holder for the id that AdvertisingIdLookup returns.
 */
package com.obvanex.gameo.oobe.model;

/**
 * The advertising id found by the out-of-box lookup.
 */
public class OobeIdResult {

    private final String id;

    public OobeIdResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
