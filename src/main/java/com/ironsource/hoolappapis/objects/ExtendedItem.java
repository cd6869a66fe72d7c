/*
 * A NumberedItem with no members of its own; only its class tells it apart.
 */
package com.ironsource.hoolappapis.objects;

public class ExtendedItem extends NumberedItem {

}
