package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders, under the names the app calls them by: a screen
 * view (a), an event (b) and a timing (e), each built into a map of its fields.
 */
public class l {

    static class Builder<T extends Builder<T>> {

        final Map<String, String> fields = new HashMap<String, String>();

        T put(String key, Object value) {
            fields.put(key, String.valueOf(value));
            @SuppressWarnings("unchecked")
            T self = (T) this;
            return self;
        }

        public T a(int index, String dimension) {
            return put("cd" + index, dimension);
        }

        public Map<String, String> a() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class a extends Builder<a> {

        public a() {
            put("type", "screenview");
        }
    }

    public static class b extends Builder<b> {

        public b() {
            put("type", "event");
        }

        public b a(String category) {
            return put("category", category);
        }

        public b b(String action) {
            return put("action", action);
        }

        public b c(String label) {
            return put("label", label);
        }

        public b a(long value) {
            return put("value", value);
        }
    }

    public static class e extends Builder<e> {

        public e() {
            put("type", "timing");
        }

        public e b(String category) {
            return put("category", category);
        }

        public e a(long value) {
            return put("value", value);
        }

        public e a(String variable) {
            return put("variable", variable);
        }

        public e c(String label) {
            return put("label", label);
        }
    }
}
