/*
 * Plays short pop sound effects through a SoundPool held by a process-wide singleton. init
 * prepares everything once: it creates the Handler, the Random and the pool, and loads each entry
 * of SOUND_IDS, mapping resource IDs to pool load IDs. playRandomSound picks one entry and posts a
 * delayed task on the Handler that plays it. Each step checks the remote soundEffectEnabled flag,
 * and stop cancels pending plays and pauses active streams.
 */
package com.obvanex.gameo.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseIntArray;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.utils.AppLog;

import java.util.Random;

public class SoundManager extends BaseManager {

    private static SoundManager instance;
    private static final Integer[] SOUND_IDS = {
            R.raw.bubble_pop_v1,
            R.raw.bubble_pop_v2,
            R.raw.bubble_pop_v3,
            R.raw.bubble_pop_v4
    };

    /**
     * Created in prepareManager with the no-argument constructor, so it is bound to the Looper of
     * the thread that calls init; delayed plays run on that thread.
     */
    private Handler handler;
    private Random random;
    /**
     * Maps each raw resource ID to the ID returned by SoundPool.load; play accepts only load IDs.
     */
    private SparseIntArray soundMap;
    private SoundPool soundPool;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void init() {
        prepareManagerIfPossible();
    }

    /**
     * Requires init first, because random, soundMap and handler are null until prepareManager
     * runs. volume is used for both channels, and initialDelay is in milliseconds.
     */
    public void playRandomSound(float volume, long initialDelay) {
        if (!isSoundEnabled()) {
            return;
        }

        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }

        int index = random.nextInt(SOUND_IDS.length);
        Integer resId = SOUND_IDS[index];

        playSoundDelayed(soundMap.get(resId), volume, initialDelay);
    }

    private class SoundPlayTask implements Runnable {
        final float volume;
        final int soundId;
        final SoundManager owner;

        SoundPlayTask(SoundManager owner, int soundId, float volume) {
            this.owner = owner;
            this.soundId = soundId;
            this.volume = volume;
        }

        @Override
        public void run() {
            owner.playSound(soundId, volume);
        }
    }

    public void stop() {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        // A null token removes every pending callback and message, so all queued delayed plays are
        // dropped.
        handler.removeCallbacksAndMessages(null);
        soundPool.autoPause();
    }

    /**
     * Needs no init: it builds an android.resource URI from the package name and a random resource
     * ID, giving the package followed by a slash and the numeric ID.
     */
    public Uri getRandomSoundUri() {
        Random rand = new Random();
        int length = SOUND_IDS.length;
        int id = rand.nextInt(length);
        int resId = SOUND_IDS[id];

        Context context = MainApplication.getAppContext();
        String pkg = context.getPackageName();
        Uri uri = Uri.parse("android.resource://" + pkg + "/" + String.valueOf(resId));
        return uri;
    }

    private void playSound(int soundId, float volume) {
        // Checked again at play time, so turning the flag off during the initial delay still stops
        // the sound.
        if (!isSoundEnabled()) {
            return;
        }

        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("Play sound id:" + soundId + ", volume:" + volume);
        }
        // Arguments: the same volume left and right, priority 1, loop 0 for a single play, and
        // rate 1 for normal speed.
        soundPool.play(soundId, volume, volume, 1, 0, 1);
    }

    private void playSoundDelayed(int soundId, float volume, long initialDelay) {
        if (!isSoundEnabled()) {
            return;
        }
        SoundPlayTask playTask = new SoundPlayTask(this, soundId, volume);
        handler.postDelayed(playTask, initialDelay);
    }

    private boolean isSoundEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        boolean disableSounds = !remoteConfig.getBoolean(ConfigDefaults.ConfigDefaultEntries.soundEffectEnabled);
        if (disableSounds) {
            if (AppLog.isLoggable(getLogFlag())) {
                AppLog.logMessage("Sounds disabled");
            }
            return false;
        }
        return true;
    }

    @Override
    protected int getLogFlag() {
        return 512;
    }

    @Override
    protected void prepareManager() {
        handler = new Handler();
        random = new Random();
        // At most 10 streams play at once; the third argument is the sample-rate converter
        // quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundMap = new SparseIntArray();
        for (int i = 0; i < SOUND_IDS.length; i++) {
            Integer resId = SOUND_IDS[i];
            int loadId = soundPool.load(MainApplication.getAppContext(), resId, 1);
            soundMap.put(resId, loadId);
        }
    }
}
