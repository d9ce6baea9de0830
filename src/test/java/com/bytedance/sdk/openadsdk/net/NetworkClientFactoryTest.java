package com.bytedance.sdk.openadsdk.net;

import static org.junit.Assert.fail;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.image.NetRequest;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.bridge.SensorHelper;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.u.f.ConfigManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientFactoryTest {
    @Test
    public void imageFetchStopsAtItsHiddenHeaderBeforeTheServer() throws Exception {
        final int[] hits = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                hits[0]++;
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            TTAdSdk.init(RuntimeEnvironment.getApplication());
            ServiceConfig config = NetworkClientFactory.createClient();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img";
            // The request carries a header whose name is a hidden string; under this build's string
            // runtime it is no valid header name, so the fetch ends before any request is sent.
            try {
                config.getNetworkCall().call(new NetRequest(url, true, true, null));
                fail("expected the header to be refused");
            } catch (IllegalArgumentException expected) {
            }
            assertEquals(0, hits[0]);
        } finally {
            server.stop(0);
        }
    }

    @After
    public void reset() {
        // what the SDK's start set: the live handler, the sensor proxy and the crash monitor's filter, and the ad event log's
        // sink (its upload queue), which a stat report still running after the test would otherwise reach
        LiveManager.getInstance().setHandler(null);
        SensorHelper.setSensorProxy(null);
        ConfigManager.getInstance().setConfigItem(null);
        AdEventReporter.setSink(null);
    }
}
