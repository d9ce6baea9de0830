package com.bykv.vk.openvk.component.video.impl.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad video plays on the system player: prepared then started, paused and resumed, and played again after a stop.
 * Called directly: its first-commit user, BaseVideoController, stays out of the build with the video chain.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemVideoPlayerTest {
    @Test
    public void playsPausesAndPlaysAgainAfterAStop() {
        String path = "/sdcard/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 10));
        VideoInfo info = new VideoInfo();
        info.setUrl(path);
        final List<String> events = new ArrayList<>();
        SystemVideoPlayer player = new SystemVideoPlayer("test");
        player.setListener((IVideoPlayer.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IVideoPlayer.Listener.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("onProgressUpdate")) {
                        events.add(method.getName());
                    }
                    return null;
                }));
        player.setDataSource(new VideoConfig("/cache", info, info, 0, 0));

        player.play(true, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getDuration());
        player.pause();
        player.resumePlay();
        player.stop();
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        player.release();
        assertEquals("[onPrepared, onPlayerStart, onPlayResumed, onPlayerStop, onPrepared, onPlayerStart]", events.toString());
    }
}
