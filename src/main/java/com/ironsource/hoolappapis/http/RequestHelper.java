/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ironsource.hoolappapis.http;

class RequestHelper {
}
