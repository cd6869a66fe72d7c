/*
 * Inflates every file under src/main/res/layout with the app's theme and reports the layout's name
 * when one throws. The names come from a directory listing relative to the working directory, so
 * the test must run from the module's root.
 */
package com.obvanex.gameo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout of the app inflates with the app's theme, so a screen can't lose its resources
 * unnoticed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        String[] files = new File("src/main/res/layout").list();
        // More than 30 files rules out a wrong working directory: a missing directory makes list()
        // return null and fails on files.length, and an unrelated one fails here.
        assertTrue(files.length > 30);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // getIdentifier returns 0 for a name with no layout resource, which makes inflate
            // throw and get reported under that name.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // <merge> layouts go into the RelativeLayout their views attach to
                assertNotNull(inflater.inflate(id, new RelativeLayout(context), name.startsWith("component_")));
            } catch (RuntimeException e) {
                // Rethrows with the layout's name so the report shows which file failed.
                throw new AssertionError(name, e);
            }
        }
    }
}
