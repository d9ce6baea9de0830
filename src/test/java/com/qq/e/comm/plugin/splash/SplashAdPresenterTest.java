package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A splash ad: the fetch's request goes to the ad server, which this build does not reach; when no
 * answer comes in time and no ad is cached, the app hears that the splash has no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    @Test
    public void lateAnswerWithoutCachedAdIsANoAdError() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        final BlockingQueue<ADEvent> events = new LinkedBlockingQueue<ADEvent>();
        SplashAdPresenter splash = new SplashAdPresenter(application, "app", "1010", new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                events.add(event);
            }
        });
        splash.fetchAd();
        // the presenter's own fetch timeout is 3 s
        ADEvent event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(SplashAdPresenter.EVENT_ERROR, event.getType());
        assertEquals(Integer.valueOf(SplashAdPresenter.ERROR_NO_AD), event.getParam(0, Integer.class));

        // nothing loaded: showing is refused the same way
        splash.showAd(new FrameLayout(application));
        assertEquals(SplashAdPresenter.EVENT_ERROR, events.poll(1, TimeUnit.SECONDS).getType());
        splash.release();
    }

    @Test
    public void refreshPreloadsThePositionsCache() throws Exception {
        final List<JSONObject> sent = new CopyOnWriteArrayList<JSONObject>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try {
                JSONArray batch = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                        .getJSONArray("events");
                for (int i = 0; i < batch.length(); i++) {
                    sent.add(batch.getJSONObject(i));
                }
            } catch (JSONException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        SplashAdPresenter splash = new SplashAdPresenter(application, "app", "1011", event -> { });
        try {
            splash.fetchAd();
            // the scheduler's refresh: the cache is asked to preload the position's ads (1012001), not
            // refused an invalid position (1012002)
            splash.onRefresh();
            boolean preload = false;
            // a full batch may already be on its way from the report sender's thread
            for (int i = 0; i < 50 && !preload; i++) {
                ReportManager.flush();
                Thread.sleep(i == 0 ? 0 : 100);
                for (JSONObject event : sent) {
                    preload |= event.optInt("id") == 1012001 && "1011".equals(event.optString("posid"));
                }
            }
            assertTrue(sent.toString(), preload);
        } finally {
            splash.release();
            server.stop(0);
            PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL, "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
