/*
 * Hands out increasing integers that survive restarts. The counter starts from a value saved in
 * Prefs, and after each increment it saves the next value to hand out. Prefs must be initialised
 * before the first getInstance call.
 */
package com.obvanex.gameo.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IncrementalCounter {

    private static IncrementalCounter instance;

    private AtomicInteger counter;

    public synchronized static IncrementalCounter getInstance() {
        if (instance == null) {
            instance = new IncrementalCounter();
        }
        return instance;
    }

    private IncrementalCounter() {
        int startingValue = Prefs.getPrefs().getInt("com.firedcookie.gameo.PREF_KEY_ATOM_INCREMENTAL", 0);
        counter = new AtomicInteger(startingValue);
    }

    public int nextValue() {
        int value = counter.getAndIncrement();
        Prefs.getPrefs().putInt("com.firedcookie.gameo.PREF_KEY_ATOM_INCREMENTAL", counter.get());
        return value;
    }

}
