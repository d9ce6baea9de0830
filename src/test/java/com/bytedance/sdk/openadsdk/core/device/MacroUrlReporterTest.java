package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MacroUrlReporterTest {
    // the ad's extra-param keys as the reporter reads them
    private static final String OPEN_TYPE = decrypt_string.decrypt(new int[]{12433, 226, 245, 250, 206, 243, 248, 245, 245, 248, 255, 246, 206, 229, 232, 225, 244});
    private static final String URI = decrypt_string.decrypt(new int[]{6417, 127, 100, 99, 125});

    /** A win notice: an ad of open type 2 fires its tracking URL, with the win price put in. */
    @Test
    public void winNoticeFiresTrackingUrlOfOpenTypeTwo() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final CountDownLatch hit = new CountDownLatch(1);
        final String[] query = new String[1];
        server.createContext("/win", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            hit.countDown();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/win?p=PRICE";
            String placeholder = decrypt_string.decrypt(new int[]{53574, 98, 61, 7, 19, 5, 18, 15, 9, 8, 25, 4, 15, 2, 25, 18, 9, 25, 17, 15, 8, 59});
            JSONObject extra = new JSONObject().put(OPEN_TYPE, 2).put(URI, url.replace("PRICE", placeholder));
            AdModel ad = new AdModel(new JSONObject().put("extra_params", extra));
            MacroUrlReporter.sendTrackingUrl(ad, 1.5);
            assertTrue(hit.await(3, TimeUnit.SECONDS));
            assertEquals("p=1.5", query[0]);
        } finally {
            server.stop(0);
        }
    }
}
