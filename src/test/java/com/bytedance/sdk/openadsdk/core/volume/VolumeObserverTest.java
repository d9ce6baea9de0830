package com.bytedance.sdk.openadsdk.core.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume observing: a volume broadcast for the music stream reaches the observer's check; the audio
 * service's name is a hidden string, so the level can't be read and no change is reported (the job's
 * error path).
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeObserverTest {
    @Test
    public void unreadableVolumeIsNotReported() {
        Application app = RuntimeEnvironment.getApplication();
        VolumeObserver observer = new VolumeObserver(app);
        List<Integer> heard = new ArrayList<>();
        observer.setCallback(heard::add);
        observer.registerReceiver();

        Intent intent = new Intent(decrypt_string.decrypt(new int[]{18295, 22, 25, 19, 5, 24, 30, 19, 89, 26, 18, 19, 30, 22, 89, 33, 56, 59, 34, 58, 50, 40, 52, 63, 54, 57, 48, 50, 51, 40, 54, 52, 35, 62, 56, 57}));
        intent.putExtra(decrypt_string.decrypt(new int[]{51554, 3, 12, 6, 16, 13, 11, 6, 76, 15, 7, 6, 11, 3, 76, 39, 58, 54, 48, 35, 61, 52, 45, 46, 55, 47, 39, 61, 49, 54, 48, 39, 35, 47, 61, 54, 59, 50, 39}), AudioManager.STREAM_MUSIC);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertEquals(-1, observer.getSystemVolume());
        assertEquals(-1, observer.getVolume());
        assertTrue(heard.isEmpty());
        observer.unregisterReceiver();
    }
}
