/*
 * Empty package-private class with no members or behavior.
 */
package com.obvanex.gameo.database;

class Placeholder {
}
