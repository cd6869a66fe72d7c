/*
 * An empty interface that declares no methods, so implementing it adds only a type.
 */
package com.obvanex.gameo.marker;

public interface Marker {
}
