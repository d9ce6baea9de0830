package com.qq.e.comm.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad's video player: the format's config picks the player view, and the proxy drives it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerProxyTest {

    @After
    public void tearDown() {
        PluginManager.getInstance().getStateStore().put(
                ConfigStore.buildKey(PlayerStatsReporter.KEY_PLAYER_TYPE, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN), 1);
    }

    @Test
    public void configPicksThePlayerAndPlayWaitsForPreparation() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());

        // no config: the texture player
        VideoPlayerProxy texture = new VideoPlayerProxy(application, AdType.REWARDVIDEOAD);
        assertEquals(PlayerType.TEXTURE_VIEW, texture.getType());
        assertTrue(texture.getPlayerView() instanceof VideoTextureView);

        // code 3 for the format: the platform VideoView player
        PluginManager.getInstance().getStateStore().put(
                ConfigStore.buildKey(PlayerStatsReporter.KEY_PLAYER_TYPE, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN), 3);
        VideoPlayerProxy media = new VideoPlayerProxy(application, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN);
        assertEquals(PlayerType.MEDIA_PLAYER, media.getType());
        assertTrue(media.getPlayerView() instanceof MediaPlayerVideoView);

        media.setDataSource("file:///sdcard/ad.mp4");
        assertEquals("file:///sdcard/ad.mp4", media.getDataSource());
        // not prepared yet: play is remembered, nothing plays
        media.play();
        assertFalse(media.isPlaying());
        assertEquals(PageEvent.INIT, media.getVideoState());
        media.free();
        assertEquals(PageEvent.UNINITIALIZED, media.getVideoState());
    }

    @Test
    public void platformPlayerPlaysAgainAfterAStop() {
        MediaPlayerVideoView player = new MediaPlayerVideoView(RuntimeEnvironment.getApplication(), PlayerType.MEDIA_PLAYER);
        player.setDataSource("file:///sdcard/ad.mp4");
        player.onPrepared(new MediaPlayer());
        player.play();
        assertEquals(PageEvent.PLAYING, player.getVideoState());
        // a stop keeps the prepared video, at its start
        player.stop();
        assertEquals(PageEvent.STOPPED, player.getVideoState());
        player.play();
        assertEquals(PageEvent.PLAYING, player.getVideoState());
    }
}
