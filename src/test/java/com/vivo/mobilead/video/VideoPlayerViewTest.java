package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the image-timed "video". The view loads the ad's frame image (from a stand-in server
 * here), reports prepared and start, then its timer plays the ad's duration (none set: at once)
 * and completes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void frameImageStartsTheTimedPlayback() throws Exception {
        String frameUrl = serveFrame("/frame.png");
        // The frame URL list's key as the stand-in gives the code's hidden string.
        AdInfo ad = new AdInfo();
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}),
                new JSONArray().put(frameUrl))));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        VideoPlayerView view = new VideoPlayerView(activity);
        final List<String> events = new CopyOnWriteArrayList<>();
        view.setMediaCallback(new MediaCallback() {
            public void onVideoStart() { events.add("start"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoResume() { events.add("resume"); }
            public void onVideoCompletion() { events.add("completion"); }
            public void onVideoStop() { }
            public void onVideoPrepared() { events.add("prepared"); }
            public void onVideoBuffering(int what) { }
            public void onVideoProgress(long position, long duration) { }
            public void onVideoError(int code, int extra, String message) { events.add("error:" + code); }
        });
        view.bindData(ad);
        awaitCompletionOrError(events);
        assertEquals("[prepared, start, completion]", events.toString());
        // The frame is what the view shows: its click layer over the whole view.
        assertNotNull(view.getChildAt(0).getBackground());
    }

    /** The played duration is the one the ad's control info gives (2 seconds here), as its timer plays it. */
    @Test
    public void durationIsTheAdsControlInfos() throws Exception {
        // The control info's and the duration's keys as the stand-in gives the code's hidden strings.
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{7617, 162, 174, 175, 167, 168, 166}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{9170, 187, 191, 181, 134, 183, 170, 166, 159, 179, 166, 183,
                        160, 187, 179, 190, 134, 187, 191, 183}), 2)));
        VideoPlayerView view = new VideoPlayerView(Robolectric.buildActivity(Activity.class).setup().get());
        view.bindData(ad);
        assertEquals(2000, view.getDuration());
    }

    /** A video played to its end and then bound and played again plays its whole duration again. */
    @Test
    public void replayAfterCompletionPlaysTheWholeDurationAgain() throws Exception {
        String frameUrl = serveFrame("/replay.png");
        // Keys as in the tests above: a one-second duration and the frame's URL.
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{7617, 162, 174, 175, 167, 168, 166}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{9170, 187, 191, 181, 134, 183, 170, 166, 159, 179, 166, 183,
                        160, 187, 179, 190, 134, 187, 191, 183}), 1)));
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}),
                new JSONArray().put(frameUrl))));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        VideoPlayerView view = new VideoPlayerView(activity);
        final List<String> events = new CopyOnWriteArrayList<>();
        view.setMediaCallback(new MediaCallback() {
            public void onVideoStart() { events.add("start"); }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoCompletion() { events.add("completion"); }
            public void onVideoStop() { }
            public void onVideoPrepared() { events.add("prepared"); }
            public void onVideoBuffering(int what) { }
            public void onVideoProgress(long position, long duration) { events.add("progress"); }
            public void onVideoError(int code, int extra, String message) { events.add("error:" + code); }
        });
        for (int round = 0; round < 2; round++) {
            events.clear();
            view.bindData(ad);
            awaitCompletionOrError(events);
        }
        assertEquals("[prepared, start, progress, completion]", events.toString());
    }

    /** Serves a small PNG frame at the path and gives its URL. */
    private String serveFrame(String path) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until a completion or an error is recorded, for up to 5 seconds. */
    private static void awaitCompletionOrError(List<String> events) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("completion") && !events.toString().contains("error") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
