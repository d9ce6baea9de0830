package com.vivo.mobilead.unified.base.lightcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.RequestUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * H5 ad page: its download call through the page bridge counts only after the user tapped the
 * page; then the click is reported and the ad's click URL is called with its macros filled.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    @Test
    public void pageDownloadCountsOnlyAfterATap() throws Exception {
        final BlockingQueue<String> clicks = new ArrayBlockingQueue<>(8);
        final BlockingQueue<String> tracked = new ArrayBlockingQueue<>(8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/click", exchange -> {
            tracked.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/report", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null && query.contains("event=videoAdClick")) {
                clicks.add(query);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity);
        // The ad's click URL asks for the time, the touch-up x and the video time; the macros and
        // the JSON key are the code's own (hidden) strings, as the stand-in gives them.
        web.bindAd(new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{17177, 106, 118, 108, 107, 122, 124, 88, 111, 120, 109, 120, 107}),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/click?t=" + decrypt_string.decrypt(new int[]{43293, 66, 66, 73, 78, 66, 66})
                        + "&ux=" + decrypt_string.decrypt(new int[]{59417, 70, 70, 64, 70, 70}) + "&vt=" + decrypt_string.decrypt(new int[]{53504, 95, 95, 76, 65, 66, 69, 76, 95, 95}))),
                "src", null, 1, 0);
        // The bridge's name is the code's own (hidden) string, as the stand-in gives it.
        Object bridge = shadowOf(web).getJavascriptInterface(decrypt_string.decrypt(new int[]{2338, 70, 77, 85, 76, 78, 77, 67, 70, 99, 70, 113, 65, 80, 75, 82, 86}));
        Method download = bridge.getClass().getMethod("streamDownloadApp");
        download.setAccessible(true);

        download.invoke(bridge);
        long now = SystemClock.uptimeMillis();
        web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        download.invoke(bridge);

        // One click report: the tapped call's; the call before the tap was refused.
        assertNotNull(clicks.poll(5, TimeUnit.SECONDS));
        // The time goes through the URL encoder, whose charset is a hidden name: its own fallback
        // (empty) takes the macro's place; the page click's touch and video time are absent (-999).
        assertEquals("t=&ux=-999.0&vt=-999", tracked.poll(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertTrue(clicks.isEmpty());
        assertTrue(tracked.isEmpty());
    }

    @Test
    public void pageDownloadAppOpensTheAppsPageWhenNotInstalled() throws Exception {
        // The interactive page's downloadApp runs the ad's click: an app ad whose app is not on
        // the device opens its download page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity);
        web.setInteract(true);
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{16559, 222, 218, 198, 204, 196,
                227, 198, 193, 196}), new JSONObject()));
        ad.setLandingUrl("https://ads.test/app");
        web.bindAd(ad, "src", null, 1, 0);
        Object bridge = shadowOf(web).getJavascriptInterface(decrypt_string.decrypt(new int[]{19700, 130, 157, 130, 155, 181, 144, 167, 176, 191}));
        Method download = bridge.getClass().getMethod("downloadApp");
        download.setAccessible(true);
        download.invoke(bridge);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ads.test/app", opened.getDataString());
    }
}
