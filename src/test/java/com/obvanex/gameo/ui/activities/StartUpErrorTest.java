/*
 * Starts MainActivity after a request to a stub endpoint and expects the splash to show an error
 * text and a retry view. It then waits until local port 80 accepts a connection before tapping the
 * splash layout. The last wait passes only once the main pager exists, so the retry must reach the
 * main screen within the same activity instance.
 */
package com.obvanex.gameo.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start-up while the servers are down: the splash shows the error, and a tap once they are back
 * reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpErrorTest {

    @Test
    public void showsTheErrorAndRetriesOnATap() throws Exception {
        HttpURLConnection down = (HttpURLConnection) new URL("http://api.app-config.example/stub/down?ms=6000").openConnection();
        // The stub must answer 200 before the activity is built; the short sleep follows before
        // the activity starts.
        assertEquals(200, down.getResponseCode());
        Thread.sleep(200);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = activity.findViewById(R.id.init_retryTV);
        TestUtils.waitFor("the error", retry::isShown);
        assertEquals("Something went wrong", ((TextView) activity.findViewById(R.id.init_splashTextTV)).getText().toString());

        // Each poll opens and closes a plain socket. Any exception, such as a refused connection,
        // counts as not ready yet.
        TestUtils.waitFor("the servers", () -> {
            try {
                new Socket("127.0.0.1", 80).close();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // The tap goes to the whole splash layout, not to the retry view itself.
        activity.findViewById(R.id.init_mainLayout).performClick();
        TestUtils.waitFor("the main screen", () -> activity.findViewById(R.id.main_pager) != null);
    }
}
