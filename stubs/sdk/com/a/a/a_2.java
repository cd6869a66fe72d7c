package com.a.a;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash reporter's key-value store, under the name the app calls it by: keeps
 * each key's last value in {@link #values}, reports nothing.
 */
public class a_2 {

    public static final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

    public static void a(String key, String value) {
        values.put(key, value);
    }
}
