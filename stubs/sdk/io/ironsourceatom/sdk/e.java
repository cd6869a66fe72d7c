package io.ironsourceatom.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an ironSource Atom tracker, under the name the app calls it by. Nothing is sent:
 * each tracked event is kept in {@link #events}, with its stream under "stream".
 */
public class e {

    public static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The endpoint. */
    public void a(String url) {
    }

    /** The bulk endpoint. */
    public void b(String url) {
    }

    public void a(String stream, Map<String, String> data) {
        Map<String, String> kept = new HashMap<String, String>(data);
        kept.put("stream", stream);
        events.add(kept);
    }

    /** Flush: there is nothing queued. */
    public void a() {
    }
}
