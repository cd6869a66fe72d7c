package com.obvanex.gameo.database;

/**
 * Marker interface - all database entities should implement it.
 */
public interface DbRecord {
    //Marker Interface
}
