/*
 * Plays a prompt sound for a motion number, loading each sample lazily into one shared SoundPool.
 * The first call for a motion only starts the load, and the load listener plays it once ready;
 * later calls play the cached sample at once. release drops the pool and the cache together.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brinevik.mbank.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the spoken prompt of a motion (1 blink, 2 mouth, 3 nod, 4 yaw); a sound plays once it is loaded.
 */
public class MediaController {
    private static final MediaController instance = new MediaController();
    /**
     * Motion n uses entry n - 1, so the order here must match the motion numbers.
     */
    private static final int[] SOUNDS = {R.raw.liveness_blink, R.raw.liveness_mouth, R.raw.liveness_nod, R.raw.liveness_yaw};
    private SoundPool soundPool;
    /**
     * Motion number to the sample id returned by load.
     */
    private final Map<Integer, Integer> loaded = new HashMap<>();

    public static MediaController getInstance() {
        return instance;
    }

    public void playMotion(Context context, int motion) {
        if (motion < 1 || motion > SOUNDS.length) {
            return;
        }
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded; this plays each newly loaded sample once.
                    if (status == 0) {
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        Integer sound = loaded.get(motion);
        if (sound != null) {
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        } else {
            // The id is stored before loading finishes, so a repeat call during loading plays the
            // cached id instead of loading again.
            loaded.put(motion, soundPool.load(context.getApplicationContext(), SOUNDS[motion - 1], 1));
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            // The ids belong to the released pool, so they are dropped with it.
            loaded.clear();
        }
    }
}
