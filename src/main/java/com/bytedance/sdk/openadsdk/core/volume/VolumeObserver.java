/*
 * Watches the music stream volume and reports changes to a VolumeCallback. registerReceiver
 * installs a broadcast receiver for a single action. On each matching broadcast for STREAM_MUSIC,
 * the receiver reads the current volume through AudioManager and compares it with the cached
 * volume field. It stores the new value and calls the callback only when the value changed and is
 * not negative. unregisterReceiver removes the receiver and clears the callback, so setCallback
 * must be called again after a later register.
 */
package com.bytedance.sdk.openadsdk.core.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class VolumeObserver {

    private VolumeCallback callback;

    private int lastVolume = -1;
    private boolean registered = false;
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Last volume seen by the receiver. Starting at -1 means the first successful read always
     * differs from it and is reported.
     */
    private int volume = -1;

    public VolumeObserver(Context context) {
        this.context = context;
        // The AudioManager comes from the application context, while the receiver is registered on
        // the context given here.
        Context appContext = context.getApplicationContext();
        this.audioManager = (AudioManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{41907, 210, 198, 215, 218, 220}));
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setCallback(VolumeCallback callback) {
        this.callback = callback;
    }

    /**
     * Repeated calls are ignored once registered. registered turns true only after registration
     * succeeds, so a failed attempt is logged and a later call tries again with a new receiver.
     */
    public void registerReceiver() {
        if (registered) {
            return;
        }
        try {
            receiver = new VolumeReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt_string.decrypt(new int[]{54943, 254, 241, 251, 237, 240, 246, 251, 177, 242, 250, 251, 246, 254, 177, 201, 208, 211, 202, 210, 218, 192, 220, 215, 222, 209, 216, 218, 219, 192, 222, 220, 203, 214, 208, 209}));
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        } catch (Throwable th) {
            LogUtils.e(decrypt_string.decrypt(new int[]{37046, 224, 217, 218, 195, 219, 211, 245, 222, 215, 216, 209, 211, 249, 212, 197, 211, 196, 192, 211, 196}), decrypt_string.decrypt(new int[]{14572, 158, 137, 139, 133, 159, 152, 137, 158, 190, 137, 143, 137, 133, 154, 137, 158, 169, 158, 158, 131, 158, 214, 204}), th);
        }
    }

    public void unregisterReceiver() {
        if (!registered) {
            return;
        }

        try {
            context.unregisterReceiver(receiver);
            // Both steps after the unregister run only if it succeeded; on a failure the observer
            // stays registered and keeps its callback.
            callback = null;
            registered = false;
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{15548, 234, 211, 208, 201, 209, 217, 255, 212, 221, 210, 219, 217, 243, 222, 207, 217, 206, 202, 217, 206}), decrypt_string.decrypt(new int[]{2881, 52, 47, 51, 36, 38, 40, 50, 53, 36, 51, 19, 36, 34, 36, 40, 55, 36, 51, 4, 51, 51, 46, 51, 123, 97}), e);
        }
    }

    /**
     * Gives -1 both when no AudioManager was obtained and when the read throws; the receiver
     * reports no change for a negative value.
     */
    public int getSystemVolume() {
        try {
            return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{34178, 212, 237, 238, 247, 239, 231, 193, 234, 227, 236, 229, 231, 205, 224, 241, 231, 240, 244, 231, 240}), decrypt_string.decrypt(new int[]{59096, 191, 189, 172, 155, 173, 170, 170, 189, 182, 172, 149, 173, 171, 177, 187, 142, 183, 180, 173, 181, 189, 157, 170, 170, 183, 170, 226, 248}), e);
            return -1;
        }
    }

    public VolumeCallback getCallback() {
        return callback;
    }

    /**
     * Being static and holding only a weak reference, the receiver does not keep the observer
     * reachable; once the observer is collected, broadcasts are ignored.
     */
    private static class VolumeReceiver extends BroadcastReceiver {

        private WeakReference<VolumeObserver> observer;

        public VolumeReceiver(VolumeObserver observer) {
            this.observer = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String tag = decrypt_string.decrypt(new int[]{61037, 59, 2, 1, 24, 0, 8, 46, 5, 12, 3, 10, 8, 34, 15, 30, 8, 31, 27, 8, 31});
            try {
                if (!decrypt_string.decrypt(new int[]{18295, 22, 25, 19, 5, 24, 30, 19, 89, 26, 18, 19, 30, 22, 89, 33, 56, 59, 34, 58, 50, 40, 52, 63, 54, 57, 48, 50, 51, 40, 54, 52, 35, 62, 56, 57}).equals(intent.getAction())) {
                    return;
                }
                // A missing stream extra defaults to -1 and, like any stream other than music,
                // ends handling here.
                int stream = intent.getIntExtra(decrypt_string.decrypt(new int[]{51554, 3, 12, 6, 16, 13, 11, 6, 76, 15, 7, 6, 11, 3, 76, 39, 58, 54, 48, 35, 61, 52, 45, 46, 55, 47, 39, 61, 49, 54, 48, 39, 35, 47, 61, 54, 59, 50, 39}), -1);
                if (stream != AudioManager.STREAM_MUSIC) {
                    return;
                }
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{10769, 94339, 91458, 114146, 113630, 85800, 96713, 113163, 63, 63, 63, 63, 63, 63, 63}));
                VolumeObserver volumeObserver = observer.get();
                if (volumeObserver == null) {
                    return;
                }
                VolumeCallback callback = volumeObserver.getCallback();
                if (callback == null) {
                    return;
                }
                int volume = volumeObserver.getSystemVolume();
                // With 5 cached, a read of 5 does nothing, and a read of 7 stores 7 and calls back
                // with 7. A read of -1 stores -1 without a call, so the next good read is reported
                // even if it equals the earlier value.
                if (volume == volumeObserver.getVolume()) {
                    return;
                }
                volumeObserver.setVolume(volume);
                if (volume < 0) {
                    return;
                }
                callback.onVolumeChanged(volume);
            } catch (Throwable th) {
                LogUtils.e(tag, decrypt_string.decrypt(new int[]{40257, 46, 47, 23, 46, 45, 52, 44, 36, 2, 41, 32, 47, 38, 36, 37, 4, 51, 51, 46, 51, 123, 97}), th);
            }
        }
    }
    /**
     * Replaced on every register attempt that gets past the registered check; unregisterReceiver
     * removes this same instance.
     */
    private VolumeReceiver receiver;
}
