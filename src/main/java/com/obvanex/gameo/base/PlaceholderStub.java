/*
 * A package-private empty class with a no-argument constructor and no state or behavior.
 */
package com.obvanex.gameo.base;

class PlaceholderStub{

    public PlaceholderStub() {

    }

}
