/*
 * Drives the catalogue client end to end and records every callback in one shared list. A request
 * listener logs how initialize ended, and a value listener logs each getTopApps answer. Each step
 * waits until the list has grown by one, then checks only the newest entry, so the asserted
 * indexes line up with the order of the calls. The top-apps calls come after initialize because
 * they read the reference data it loaded.
 */
package com.ironsource.hoolappapis.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ironsource.hoolappapis.http.listeners.RequestListener;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.obvanex.gameo.TestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The catalogue client against the stand-in server, encrypted as the app uses it. The library runs
 * in a plain application, without the app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HoolappClientTest {

    /**
     * Log of callback outcomes in arrival order; waitForOutcomes polls its size, so entry n is the
     * outcome of the nth completed call.
     */
    private final List<String> outcomes = new ArrayList<String>();
    /**
     * Holds the last successful apps answer; the test resets it to null before the failing call so
     * that assertNull shows onFailure left it alone.
     */
    private List<MappedItem<Asset>> result;

    private final ValueListener<List<MappedItem<Asset>>> appsListener = new ValueListener<List<MappedItem<Asset>>>() {
        @Override
        public void onSuccess(List<MappedItem<Asset>> items) {
            result = items;
            outcomes.add("apps");
        }

        @Override
        public void onFailure() {
            outcomes.add("apps failed");
        }
    };

    /**
     * Steps the main looper through TestUtils.waitFor until at least count callbacks have been
     * logged, and fails on that helper's timeout.
     */
    private void waitForOutcomes(final int count) throws Exception {
        TestUtils.waitFor("the client", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcomes.size() >= count;
            }
        });
    }

    @Test
    public void categoryAppsComeInPositionOrderAndAnUnknownCategoryFails() throws Exception {
        final HoolappClient client = HoolappClient.getInstance();
        client.addRequestListener(new RequestListener() {
            @Override
            public void onSuccess() {
                // removing itself while being called back
                client.removeListener(this);
                // Resolves category 22 from the API's reference data; "ref Puzzle" is expected
                // only if initialize loaded the categories before calling back.
                outcomes.add("ref " + client.getApi().getCategories(22)[0].getName());
            }

            @Override
            public void onFailure() {
                outcomes.add("ref failed");
            }
        });
        // Initialization is asynchronous, so nothing is asserted until the request listener has
        // logged an outcome.
        client.initialize(RuntimeEnvironment.getApplication(), "http://api.hoolapp.example/{0}/{1}?", Locale.ENGLISH,
                true, new String[]{"Charts", "Cats", "Cat_Type", "Chart_Type"}, true, false);
        waitForOutcomes(1);
        assertEquals("ref Puzzle", outcomes.get(0));

        // Asks for three apps from position 0 of category 22 with only the listed fields; the
        // answer holds one MappedItem per requested category, with its apps in position order.
        client.getTopApps(0, 3, new Integer[]{22}, null, null, null, new String[]{"id", "app_id", "title", "rating"}, appsListener);
        waitForOutcomes(2);
        assertEquals("apps", outcomes.get(1));
        assertEquals("22", result.get(0).getItem().getId());
        AdDetails[] apps = result.get(0).getItems();
        assertEquals(3, apps.length);
        assertEquals("Block Stacker", apps[0].getTitle());
        assertEquals("com.greyowl.sudokuzen", apps[1].getPackageName());
        assertEquals("Word Garden", apps[2].getTitle());

        result = null;
        // Category 999 is absent from the reference data, so the answer goes to onFailure and
        // result stays null.
        client.getTopApps(0, 3, new Integer[]{999}, null, null, null, new String[]{"id"}, appsListener);
        waitForOutcomes(3);
        assertEquals("apps failed", outcomes.get(2));
        assertNull(result);
    }
}
