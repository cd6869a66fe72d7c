/*
 * Checks that the sound preference governs playback. A touch is dispatched on the first shown app
 * view, the looper is stepped for half a second, and the shadow sound pool is asked whether any
 * bubble sound resource played. The pool is read from SoundManager by reflection, so one shadow
 * serves every check, and its record is cleared before each press. The preference is then toggled
 * through the settings list, and a second SettingsActivity confirms the new value.
 */
package com.obvanex.gameo.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.TestUtils;
import com.obvanex.gameo.sound.SoundManager;
import com.obvanex.gameo.ui.views.AppViewComponent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * A press plays a bubble sound; with sounds turned off in Settings it plays none, and Settings
 * shows them off when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingTest {

    /**
     * Returns true if any of the four bubble resources played since the clear. Only a touch-down
     * event is dispatched, with no matching up event.
     */
    private static boolean pressPlaysASound(View root, ShadowSoundPool sounds) throws Exception {
        sounds.clearPlayed();
        View app = TestUtils.shown(root, AppViewComponent.class).get(0);
        app.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Steps for 500 ms of wall-clock time so that a sound posted to the looper gets the chance
        // to play. A sound delayed longer than that would read as no sound.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            TestUtils.step();
        }
        for (int sound : new int[]{R.raw.bubble_pop_v1, R.raw.bubble_pop_v2, R.raw.bubble_pop_v3, R.raw.bubble_pop_v4}) {
            if (sounds.wasResourcePlayed(sound)) {
                return true;
            }
        }
        return false;
    }

    private static void clickSounds(SettingsActivity settings) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // Clicks the row whose adapter item is the very same preference object. That lets the
        // checkbox preference toggle itself as a real tap would, rather than the test setting its
        // value.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference("settingsActivity_enableSounds")) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void soundsTurnedOffInSettingsStayOff() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestUtils.waitFor("the home feed", () -> TestUtils.texts(root, R.id.appItemComponent_titleTV).contains("Chess Tactics"));
        // soundPool is private, so reflection is the only way to reach the pool instance that
        // SoundManager plays through.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
        assertTrue(pressPlaysASound(root, sounds));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBoxPreference) settings.findPreference("settingsActivity_enableSounds")).isChecked());
        clickSounds(settings);
        assertFalse(pressPlaysASound(root, sounds));

        // A fresh activity reads the preference again, which proves the unticked state was stored
        // and not only shown.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBoxPreference) settings.findPreference("settingsActivity_enableSounds")).isChecked());
    }
}
