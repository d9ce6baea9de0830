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
    /** A player of a 5 s video whose listener notes each event but progress in the list. */
    private SystemVideoPlayer player(final List<String> events) {
        String path = "/sdcard/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 10));
        VideoInfo info = new VideoInfo();
        info.setUrl(path);
        SystemVideoPlayer player = new SystemVideoPlayer("test");
        player.setListener((IVideoPlayer.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IVideoPlayer.Listener.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("onProgressUpdate")) {
                        events.add(method.getName());
                    }
                    return null;
                }));
        player.setDataSource(new VideoConfig("/cache", info, info, 0, 0));
        return player;
    }

    @Test
    public void playsPausesAndPlaysAgainAfterAStop() {
        final List<String> events = new ArrayList<>();
        SystemVideoPlayer player = player(events);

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

    @Test
    public void playAfterAStopPreparesOnceAndStartsAtTheGivenPosition() {
        final List<String> events = new ArrayList<>();
        SystemVideoPlayer player = player(events);
        player.play(true, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        player.stop();
        events.clear();

        player.play(false, 2000, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 2000);
        player.release();
        assertEquals("[onPrepared, onPlayerStart]", events.toString());
    }
}
