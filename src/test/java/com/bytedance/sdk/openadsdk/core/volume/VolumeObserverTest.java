package com.bytedance.sdk.openadsdk.core.volume;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolumeObserverTest {
    /**
     * Hands a music-volume change to the receiver the observer registered (under the strings stand-in
     * the action it listens for and the one it then checks are two different texts, so no broadcast
     * gets through).
     */
    private static void sendMusicVolumeChange(Application app) {
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver().getClass().getName().startsWith(VolumeObserver.class.getName())) {
                receiver = wrapper.getBroadcastReceiver();
            }
        }
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{18295, 22, 25, 19, 5, 24, 30, 19, 89, 26, 18, 19, 30, 22, 89, 33, 56, 59, 34, 58, 50, 40, 52, 63, 54, 57, 48, 50, 51, 40, 54, 52, 35, 62, 56, 57}));
        intent.putExtra(decrypt_string.decrypt(new int[]{51554, 3, 12, 6, 16, 13, 11, 6, 76, 15, 7, 6, 11, 3, 76, 39, 58, 54, 48, 35, 61, 52, 45, 46, 55, 47, 39, 61, 49, 54, 48, 39, 35, 47, 61, 54, 59, 50, 39}), AudioManager.STREAM_MUSIC);
        receiver.onReceive(app, intent);
    }

    @Test
    public void eachNewMusicVolumeReachesTheCallbackOnce() {
        Application app = RuntimeEnvironment.getApplication();
        final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // the observer asks for the audio service by a hidden name: this context answers it
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                return audio;
            }
        };
        VolumeObserver observer = new VolumeObserver(context);
        List<Integer> heard = new ArrayList<>();
        observer.setCallback(heard::add);
        observer.registerReceiver();

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        sendMusicVolumeChange(app);
        sendMusicVolumeChange(app);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        sendMusicVolumeChange(app);

        assertEquals("[5, 3]", heard.toString());
        observer.unregisterReceiver();
    }
}
