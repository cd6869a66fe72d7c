/*
 * A callback that receives either a result of type G through onResult, or onEmpty without a value.
 */
package com.obvanex.gameo.helpers;

public interface ResultListener<G> {

    void onResult(G k);

    void onEmpty();
}
