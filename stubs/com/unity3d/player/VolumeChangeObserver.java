package com.unity3d.player;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Stand-in for the Unity engine's volume observer (the engine is not rebuilt): on a settings change,
 * hands the stream's volume to the callback when it differs from the last one.
 */
class VolumeChangeObserver extends ContentObserver {

    private final AudioManager audioManager;
    private final int streamType;
    private final VolumeChangeCallback callback;
    private int lastVolume;

    VolumeChangeObserver(VolumeObserverController controller, Handler handler, AudioManager audioManager,
                         int streamType, VolumeChangeCallback callback) {
        super(handler);
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.callback = callback;
        this.lastVolume = audioManager == null ? -1 : audioManager.getStreamVolume(streamType);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (audioManager == null || callback == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(streamType);
        if (volume != lastVolume) {
            lastVolume = volume;
            callback.onVolumeChanged(volume);
        }
    }
}
