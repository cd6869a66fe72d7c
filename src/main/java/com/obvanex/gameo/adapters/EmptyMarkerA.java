/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvanex.gameo.adapters;

class EmptyMarkerA {
}
