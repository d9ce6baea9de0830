package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoControllerTest {

    /** Counts what the ad's page hears of the play. */
    private static class Events implements BaseVideoController.PlaybackListener {
        int completed;
        int errors;

        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public void onProgress(long position, long duration) {
        }

        @Override
        public void onError(int code, String message) {
            errors++;
        }

        @Override
        public void onRenderStart() {
        }

        @Override
        public void onBufferTimeout() {
        }
    }

    private VideoConfig config(File file) {
        VideoInfo info = new VideoInfo();
        info.setUrl(file.getAbsolutePath());
        info.setCacheKey("ad-video");
        return new VideoConfig(file.getParent(), info, null, 0, 0);
    }

    @Test
    public void playStartsOnTheSurfaceAndCompletesWithTheReplay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        File file = new File(activity.getCacheDir(), "ad.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        NativeVideoController controller = new NativeVideoController(activity, container,
                new AdModel(new JSONObject()), 1, null);
        Events events = new Events();
        controller.setPlaybackListener(events);

        assertTrue(controller.playVideo(config(file)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The play waits for the render view's surface.
        assertFalse(controller.isPlayerPlaying());

        controller.surfaceTextureAvailable(controller.getVideoController(), new SurfaceTexture(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isPlayerPlaying());
        assertEquals(1, controller.getPlayState());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, events.completed);
        assertEquals(0, events.errors);
        assertEquals(View.VISIBLE, controller.getVideoController().getView()
                .findViewById(LayoutVideoPlayLayoutForLive.ID_REPLAY).getVisibility());
        assertEquals(100, controller.getPlayedPercent());
    }

    private static void setNetwork(Activity activity, int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aMobileNetworkPausesThePlayBehindTheTipUntilTheUserPlaysOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        setNetwork(activity, ConnectivityManager.TYPE_WIFI, 0);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        File file = new File(activity.getCacheDir(), "ad2.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        NativeVideoController controller = new NativeVideoController(activity, container,
                new AdModel(new JSONObject()), 1, null);
        assertTrue(controller.playVideo(config(file)));
        controller.surfaceTextureAvailable(controller.getVideoController(), new SurfaceTexture(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.getPlayState());
        View tip = controller.getVideoController().getView().findViewById(LayoutVideoPlayLayoutForLive.ID_NETWORK_TIP);

        setNetwork(activity, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.getPlayState());
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.findViewById(LayoutVideoPlayLayoutForLive.ID_NETWORK_CONTINUE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.getPlayState());
        assertEquals(View.GONE, tip.getVisibility());
        controller.release();
    }

    @Test
    public void aFileThePlayerCannotOpenReachesThePageAsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        File file = new File(activity.getCacheDir(), "broken.mp4");
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getAbsolutePath()),
                new java.io.IOException("unreadable"));
        NativeVideoController controller = new NativeVideoController(activity, container,
                new AdModel(new JSONObject()), 1, null);
        Events events = new Events();
        controller.setPlaybackListener(events);

        assertTrue(controller.playVideo(config(file)));
        controller.surfaceTextureAvailable(controller.getVideoController(), new SurfaceTexture(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.errors);
        assertEquals(0, events.completed);
        assertFalse(controller.isPlayerPlaying());
    }

    @Test
    public void aConfigWithoutUrlDoesNotPlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        NativeVideoController controller = new NativeVideoController(activity, container,
                new AdModel(new JSONObject()), 1, null);

        assertFalse(controller.playVideo(new VideoConfig("dir", new VideoInfo(), null, 0, 0)));
        assertEquals(0, container.getChildCount());
    }
}
