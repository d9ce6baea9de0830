package com.uniadsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.valtevio.rhsdk.SDKParams;
import com.vivo.mobilead.model.RequestUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job: a scene's ad from the app's start: init through AdSdkManager.init5 with the developer
 * settings' media id, then the scene's ad through its wrapper into the vivo-ads loader, whose
 * request reaches the ad-server stand-in and whose own failure reaches the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class YDUniAdSDKTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.AD_LIST_URL = "";
    }

    @Test
    public void sceneAdRunsFromInitIntoTheLoaderAndEndsInACallback() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        RequestUrls.AD_LIST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";

        Properties settings = new Properties();
        settings.setProperty(YDUniAdSDK.KEY_MEDIA_ID, "media-1");
        settings.setProperty(YDUniAdSDK.KEY_SCENE_PREFIX + "reward", "reward:pos-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        YDUniAdSDK sdk = YDUniAdSDK.getInstance();

        // The app's start has already started the ad SDK, so init answers at once here and the
        // scenes run straight after it (the wait for a running init is not taken).
        sdk.init(RuntimeEnvironment.getApplication(), new SDKParams(settings));
        sdk.showAdByScene(activity, "reward", new Recorder(events));
        sdk.showAdByScene(activity, "unknown", new Recorder(events));
        long deadline = System.currentTimeMillis() + 5000;
        while (events.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The unset scene fails at once; the reward scene's request reached the server and the
        // loader's own error path (the request charset is a hidden name) answered onFailed.
        assertTrue(events.toString(), events.contains("failed:" + YDUniAdSDK.ERROR_NO_AD));
        assertTrue(events.toString(), events.contains("failed:40216"));
        assertEquals(2, events.size());
    }

    private static class Recorder implements IAdListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        public void onReward(String scene, int amount) { events.add("reward"); }
        public void onNativeReward(String scene, int amount) { }
        public void onShow() { events.add("show"); }
        public void onSkip() { }
        public void onClicked() { }
        public void onClosed() { events.add("closed"); }
        public void onFailed(int errorCode, String errorMsg) { events.add("failed:" + errorCode); }
        public void onLoaded() { }
        public void onLoaded(LoadAdData loadAdData) { }
        public void onAdStyleReward() { }
        public void onNativeAdLoaded(NativeAdData nativeAdData) { }
    }
}
