package com.bytedance.sdk.openadsdk.core.ugeno.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A template ad's page renders its fetched template and reports the first tap on it as the ad's click. */
@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {
    private static final String TAG = "ugeno-touch-test";

    private final List<JSONObject> clicks = new ArrayList<>();
    private final List<String> render = new ArrayList<>();

    @Before
    public void setUp() {
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                if (TAG.equals(event.optString("tag"))) {
                    clicks.add(event);
                }
            }
        });
        TemplateNodes.register("cell", TemplateNodes.Box::new);
    }

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void rendersTheFetchedTemplateAndReportsTheFirstTap() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        // the ad view the tracker hides on the first touch (same hidden array as the code)
        String adViewName = decrypt_string.decrypt(new int[]{34155, 13, 7, 52, 8, 4, 30, 5, 31, 52, 15, 4, 28, 5});
        String template = TemplateNodes.template(
                TemplateNodes.children(TemplateNodes.node("cell", "root"), TemplateNodes.node("cell", adViewName))).toString();
        // the page's template is served at the ad's template URL
        final byte[] served = template.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
        // the page's data: one item with the landing URL (same hidden arrays as the code)
        JSONObject body = new JSONObject().put(decrypt_string.decrypt(new int[]{19936, 132, 143, 151, 142, 140, 143, 129, 132, 191, 130, 149, 148, 148, 143, 142, 147}),
                new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{51550, 43, 44, 50}), "https://example.invalid/page")));
        AdModel ad = new AdModel(new JSONObject().put("body_json", body).put("app_icon_url", TAG)
                .put("dsp_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/template"));
        FrameLayout container = new FrameLayout(activity);
        AdContext session = new AdContext() {
            @Override
            public void onRenderStart() {
                render.add("start");
            }

            @Override
            public void onRenderSuccess(long time) {
                render.add("shown");
            }

            @Override
            public void onRenderFail(int code, String message) {
                render.add("failed " + code);
            }
        };
        TouchTracker tracker = new TouchTracker(activity, container, session, ad, TAG, 1, null);
        tracker.setRenderListener(new RenderCallback() {
            @Override
            public void onRenderSuccess(View view) {
                render.add("rendered");
            }

            @Override
            public void onRenderFail(int code) {
                render.add("render failed " + code);
            }
        });

        tracker.render();
        for (int i = 0; i < 250 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        server.stop(0);
        assertEquals(1, container.getChildCount());
        assertTrue(render.contains("shown") && render.contains("rendered"));
        long now = SystemClock.uptimeMillis();
        tracker.builder.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        tracker.builder.onTouch(null, MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 56, 78, 0));
        tracker.builder.onTouch(null, MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_DOWN, 1, 2, 0));
        tracker.builder.onTouch(null, MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 3, 4, 0));

        assertEquals(1, clicks.size());
        // the click carries the first tap's down and up points
        JSONObject touch = clicks.get(0).getJSONObject("extra").getJSONObject("touch");
        assertEquals(12.0, touch.getDouble("down_x"), 0.0);
        assertEquals(78.0, touch.getDouble("up_y"), 0.0);
        // and the page's render type (1) as the tracker was made with
        assertEquals(1, touch.getInt("source"));
        // and the screen's orientation (2: landscape), not whether the SDK has started
        assertEquals(2, touch.getInt("orientation"));
        // the ad view was hidden on the first touch
        assertEquals(View.GONE, ((FrameLayout) container.getChildAt(0)).getChildAt(0).getVisibility());
    }

    @Test
    public void aPageWithoutALandingUrlFailsWith4() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        AdModel ad = new AdModel(new JSONObject().put("body_json", new JSONObject()));
        TouchTracker tracker = new TouchTracker(activity, new FrameLayout(activity), null, ad, TAG, 1, null);
        tracker.setRenderListener(new RenderCallback() {
            @Override
            public void onRenderSuccess(View view) {
                render.add("rendered");
            }

            @Override
            public void onRenderFail(int code) {
                render.add("render failed " + code);
            }
        });

        tracker.render();

        assertEquals(1, render.size());
        assertEquals("render failed -4", render.get(0));
    }
}
