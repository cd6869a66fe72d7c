/*
 * A single-method callback that receives one value of type G through accept.
 */
package com.obvanex.gameo.helpers;

public interface Consumer<G> {
    void accept(G result);
}
