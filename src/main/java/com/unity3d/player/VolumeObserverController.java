/*
 * Watches system settings for changes and passes a stream type and callback to a
 * VolumeChangeObserver. startObserving registers that observer on Settings.System.CONTENT_URI,
 * including descendant URIs, and stopObserving unregisters it.
 */
package com.unity3d.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.common.decrypt_string;

class VolumeObserverController {
    private final AudioManager audioManager;
    private final Context context;
    private VolumeChangeObserver volumeObserver;

    public VolumeObserverController(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{16055, 214, 194, 211, 222, 216}));
    }

    public void stopObserving() {
        // Does nothing when no observer is registered.
        if (this.volumeObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
            this.volumeObserver = null;
        }
    }

    public void startObserving(int streamType, VolumeChangeCallback volumeChangeCallback) {
        // Because the Handler uses the main looper, observer callbacks arrive on the main thread
        // whichever thread starts observing.
        this.volumeObserver = new VolumeChangeObserver(this, new Handler(Looper.getMainLooper()), this.audioManager, streamType, volumeChangeCallback);
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
    }
}
