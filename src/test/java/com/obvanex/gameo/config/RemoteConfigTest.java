/*
 * Tests RemoteConfig on fresh instances made through its private constructor. The first test
 * checks how a value is chosen: the default before any fetch, the fetched value once ready, and
 * then an override. A second new instance still sees the override, which shows it reached storage.
 * The other test checks that ConfigStorage returns a list in the order it was stored.
 */
package com.obvanex.gameo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.config.ConfigDefaults.ConfigDefaultEntries;
import com.obvanex.gameo.utils.storage.ConfigStorage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote config as the app's start-up uses it, against the stand-in config server.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Each call yields a new object with its own listeners and loaded values; the reflection is
     * needed because the constructor is private.
     */
    private static RemoteConfig newInstance() throws Exception {
        Constructor<RemoteConfig> constructor = RemoteConfig.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void fetchedValueWinsOverDefaultAndOverrideOverBothAndIsKept() throws Exception {
        final RemoteConfig config = newInstance();
        // Before start, values come from the defaults.
        assertEquals(20, config.getInteger(ConfigDefaultEntries.numSearchResultsPerPage));

        final List<String> events = new ArrayList<String>();
        config.addListener(new ListenerManager.Listener() {
            @Override
            public void onReady() {
                events.add("ready");
            }

            @Override
            public void onError(ListenerManager.FetchError error) {
                events.add("error");
            }
        });
        // The fetch finishes in the background; waitFor steps the looper until a listener fires.
        config.start(RuntimeEnvironment.getApplication(), 1000);
        TestUtils.waitFor("the config", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        // Exactly one event, and it is ready, so no error was reported as well.
        assertEquals(Arrays.asList("ready"), events);
        // the stand-in server's config, over the default
        assertEquals(2, config.getInteger(ConfigDefaultEntries.numSearchResultsPerPage));
        assertTrue(config.getBoolean(ConfigDefaultEntries.soundEffectEnabled));

        config.overrideBoolean(ConfigDefaultEntries.soundEffectEnabled, false);
        assertFalse(config.getBoolean(ConfigDefaultEntries.soundEffectEnabled));
        // A new instance reads false, so the override was persisted, not only held in memory.
        assertFalse(newInstance().getBoolean(ConfigDefaultEntries.soundEffectEnabled));
    }

    @Test
    public void storageKeepsAListInItsOrder() {
        // Two ConfigStorage objects named "test" read the same data, so the second read shows the
        // write reached storage.
        ConfigStorage storage = new ConfigStorage(RuntimeEnvironment.getApplication(), "test");
        storage.putList("list", Arrays.asList("c", "a", "b"));
        List<String> list = new ConfigStorage(RuntimeEnvironment.getApplication(), "test").getList("list", null);
        assertEquals(Arrays.asList("c", "a", "b"), list);
        // Fails with UnsupportedOperationException if the returned list cannot be changed.
        list.add("d");
    }
}
