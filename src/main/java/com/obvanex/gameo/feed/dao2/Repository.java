/*
 * Synchronous storage contract for DbRecord types: list every record, update one, delete one.
 */
package com.obvanex.gameo.feed.dao2;

import com.obvanex.gameo.database.DbRecord;

import java.util.List;

public interface Repository<T extends DbRecord, K> {

    public List<T> getAll();

    public int update(T item);

    public int delete(T item);
}
