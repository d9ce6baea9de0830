package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.callback.ad.load.base.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Reward video loading: with no ad kept for the slot, the ad is asked of the ad server (whose URL is hidden: its error path). */
@RunWith(RobolectricTestRunner.class)
public class RewardLoadTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        server.start();
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY,
                new JSONObject().put("api_host", "127.0.0.1:" + server.getAddress().getPort()).toString());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private RewardAdCallbackAdapter callback() {
        return new RewardAdCallbackAdapter(new AdLoadListener(null) {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }
        });
    }

    @Test
    public void newAdRequestEndsInItsErrorWhileTheAdServerUrlIsHidden() throws Exception {
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "946"));
        TemplateRewardLoader.getInstance().requestAdWithListener(slot, callback());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error -1]", events.toString());
        assertEquals(0, hits.get());
    }
}
