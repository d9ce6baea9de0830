package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdTask;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A loaded reward ad's video is fetched for the video cache before it is shown. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreloaderTest {
    private HttpServer server;

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theAdsVideoIsFetchedAndItsPreloadReported() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int[] hits = new int[1];
        server.createContext("/v.mp4", exchange -> {
            hits[0]++;
            byte[] body = "video".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final AdVideoParams video = new AdVideoParams();
        VideoInfo info = new VideoInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
        // the video's cache file name (the stand-in strings give every URL the same empty hash)
        info.setCacheKey("vp1.mp4");
        video.setPlayInfo(info);
        AdModel ad = new AdModel(new JSONObject().put("ad_id", "vp1").put("signature", "vp1")) {
            @Override
            public synchronized AdVideoParams getVideoParams() {
                return video;
            }
        };
        final String[] label = new String[1];
        final CountDownLatch reported = new CountDownLatch(1);
        AdEventReporter.setSink(event -> {
            if ("vp1".equals(event.optString("signature"))) {
                label[0] = event.optString("label");
                reported.countDown();
            }
        });

        new RewardAdTask(RuntimeEnvironment.getApplication(), ad, null).preloadVideo();

        reported.await(10, TimeUnit.SECONDS);
        assertEquals(1, hits[0]);
        // the preload's failure label: the cache file's write mode is a hidden string, so the
        // stand-in strings let the body be fetched but not written
        assertEquals(decrypt_string.decrypt(new int[]{51298, 14, 13, 3, 6, 61, 20, 11, 6, 7, 13, 61, 7, 16, 16, 13, 16}), label[0]);
    }
}
