/*
 * Plays a key-press sound loaded from the app assets through a SoundPool. load must be called
 * before play, and play stays silent until the pool reports that loading is complete.
 */
package com.brinevik.android.widget.keyboard.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundPlayer {

    private SoundPool soundPool = null;
    private int streamId;
    private Context context;
    private boolean loaded = false;

    /**
     * 声音播放器。
     *
     * @param context 上下文环境。
     */
    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * 初始化播放器。
     */
    public void load() {
        // Up to 10 simultaneous streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("key_pressed_sound.mp3");
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    loaded = true;
                }
            });
            // Loading is asynchronous; the listener above sets loaded when it finishes.
            soundPool.load(descriptor, 1);
        } catch (IOException e) {
            // If the asset cannot be opened, loaded stays false and every later play returns
            // without sound.
            e.printStackTrace();
        }
    }

    /**
     * 播放声音。
     */
    public void play() {
        if (!loaded) {
            return;
        }
        // Full left and right volume, no loop, normal rate; the returned stream id is kept in
        // streamId.
        streamId = soundPool.play(1, 1f, 1f, 0, 0, 1f);
    }

}
