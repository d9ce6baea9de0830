package com.vivo.mobilead.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.mobilead.dialog.AdExtendCallback;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ExtendCallbackBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the native-express ad. The front hands on to NativeExpressAdLoader: a request without a
 * position id fails at once through the loader's load result; a request runs to the ad request
 * and its failure is forwarded by the loader to the app's listener, once.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    /** The app's listener: each call lands in the events. */
    private UnifiedVivoNativeExpressAdListener listener() {
        return new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView view) { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed:" + error.getCode()); }
            public void onAdShow(VivoNativeExpressView view) { events.add("show"); }
            public void onAdClick(VivoNativeExpressView view) { events.add("click"); }
            public void onAdClose(VivoNativeExpressView view) { events.add("close"); }
        };
    }

    /** Runs the main looper until the first event comes (the request runs on the SDK's threads), 5 seconds at most. */
    private void awaitAnEvent() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadFailuresReachTheListenerOnce() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    public void suceess() { }
                    public void failed(VivoAdError error) { }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnifiedVivoNativeExpressAdListener listener = listener();

        new UnifiedVivoNativeExpressAdPlugin(activity, new AdParams.Builder("").build(), listener).loadAd();
        assertEquals("[failed:40218]", events.toString());

        events.clear();
        new UnifiedVivoNativeExpressAdPlugin(activity, new AdParams.Builder("pos-1").build(), listener).loadAd();
        awaitAnEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed:40216]", events.toString());
    }

    /**
     * A loaded ad's view: once on screen its show (reported with the app's source, as the other
     * fronts report theirs), then its click and its close reach the app's listener through the loader.
     */
    @Test
    public void readyViewTellsShowClickAndClose() throws Exception {
        final BlockingQueue<String> showReports = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            Uri query = Uri.parse(exchange.getRequestURI().toString());
            if ("adShow".equals(query.getQueryParameter("event"))) {
                showReports.add(query.getQueryParameter("values"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("image".getBytes());
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NativeExpressAdLoader loader = new NativeExpressAdLoader(activity,
                new AdParams.Builder("pos-1").setSourceAppend("src-1").build());
        loader.setAdListener(listener());
        loader.setExtendCallback(new AdExtendCallback() {
            public void onCallback(ExtendCallbackBuilder result) {
                events.add("loaded:" + result.isSuccess());
            }
        });
        // The ad's image (its key as the stand-in gives the code's hidden string).
        AdInfo ad = new AdInfo();
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}),
                new JSONArray().put("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png"))));
        loader.doAdLoad(ad, 1000);
        awaitAnEvent();
        assertEquals("[loaded:true]", events.toString());

        VivoNativeExpressView view = loader.getExpressView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        ViewGroup layout = (ViewGroup) view.getChildAt(0);
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        assertEquals("[loaded:true, show, click, close]", events.toString());
        assertEquals(null, view.getParent());
        assertEquals("src-1", new JSONArray(showReports.poll(5, TimeUnit.SECONDS)).getString(6));
    }
}
