/*
 * Launches whatever activity the manifest gives the launcher intent, then drives the main looper
 * with TestUtils.step until one of three things happens: a home card shows an app title, the
 * splash shows its retry view, or 60 seconds of wall-clock time pass. One more second of steps
 * follows. The shown, non-empty texts are then printed in screen order and the decor view is drawn
 * to target/screenshot.png. The pass or fail check runs only after that output, so a failed start
 * still leaves its texts and image behind.
 */
package com.obvanex.gameo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; the README runs it): Robolectric as the device. The application is made
 * from the manifest, MainActivity starts from the launcher intent, and the main looper runs until
 * the home feed shows its apps. The screen's texts are printed top to bottom and a screenshot is
 * written; a start that does not reach the home feed fails with the splash's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The launch intent is null when the manifest has no launcher activity, and the next line
        // then fails with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the activity; anything it posts to the main
        // looper after that runs only through TestUtils.step.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View root = activity.getWindow().getDecorView();

        long end = System.currentTimeMillis() + 60000;
        // The retry view ends the wait early because the splash then waits for a tap that never
        // comes.
        while (!homeFeedShown(root) && !splashFailed(root) && System.currentTimeMillis() < end) {
            TestUtils.step();
        }
        // a last second so images and layout settle
        end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            TestUtils.step();
        }

        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Orders by y, then x: views at (0,120) and (200,40) print the second first, since 40 is
        // smaller than 120.
        Collections.sort(texts, new Comparator<TextView>() {
            @Override
            public int compare(TextView a, TextView b) {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
            }
        });
        System.out.println("---- screen ----");
        for (TextView text : texts) {
            System.out.println(text.getText());
        }

        // The decor view has a size only after layout, which the stepping above has let happen;
        // the bitmap matches that size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("---- screenshot: " + file + " ----");

        // Checked again after the output, so the screen's texts and screenshot are written even
        // when the start fails.
        if (!homeFeedShown(root)) {
            TextView splash = (TextView) root.findViewById(R.id.init_splashTextTV);
            throw new AssertionError("the app did not reach its home feed: "
                    + (splash == null ? "no splash" : splash.getText()));
        }
    }

    /** The splash shows an error and waits for a tap. */
    private static boolean splashFailed(View root) {
        // isShown is false while the view or any ancestor is hidden, so a retry view that is
        // inflated but hidden does not count.
        View retry = root.findViewById(R.id.init_retryTV);
        return retry != null && retry.isShown();
    }

    /** An app's name shows in a home card. */
    private static boolean homeFeedShown(View view) {
        // Only a shown title view with text counts, because a card's title views can be empty
        // before its apps are bound; the cast assumes this id belongs to a TextView.
        if (view.getId() == R.id.appItemComponent_titleTV && view.isShown()
                && ((TextView) view).getText().length() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (homeFeedShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // getGlobalVisibleRect returns false for a view with no visible area on screen, so such
        // views are not printed.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
