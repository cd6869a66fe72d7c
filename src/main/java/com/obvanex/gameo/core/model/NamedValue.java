/*
 * Holds a name and a value of type G, both set once in the constructor and only read after that;
 * subclasses fix the concrete type.
 */
package com.obvanex.gameo.core.model;

public abstract class NamedValue<G> {
    private String name;
    private G value;

    public NamedValue(String name, G value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public G getValue() {
        return value;
    }
}
