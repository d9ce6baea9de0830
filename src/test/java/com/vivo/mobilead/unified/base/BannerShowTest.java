package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: a banner ad. A ready banner reaches the app as its view; on screen it tells its show and
 * reports it (with the banner's ad type and the app's source), and its close takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerShowTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    /** Serves the SDK's report address; the reports of the event land in the queue, as their URLs. */
    private BlockingQueue<Uri> reports(final String event) throws Exception {
        final BlockingQueue<Uri> reports = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            Uri query = Uri.parse(exchange.getRequestURI().toString());
            if (event.equals(query.getQueryParameter("event"))) {
                reports.add(query);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        return reports;
    }

    /** The app's activity, with the SDK started. */
    private static Activity startedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        return activity;
    }

    @Test
    public void readyBannerShowsReportsAndCloses() throws Exception {
        BlockingQueue<Uri> showReports = reports("adShow");
        Activity activity = startedActivity();
        final List<String> events = new CopyOnWriteArrayList<>();
        final View[] banner = new View[1];
        UnifiedVivoBannerAdPlugin plugin = new UnifiedVivoBannerAdPlugin(activity,
                new AdParams.Builder("pos-1").setSourceAppend("src-1").build(), new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View view) { banner[0] = view; events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                });
        plugin.loader.onMaterialSuccess(new AdInfo());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(banner[0]);
        JSONArray values = new JSONArray(showReports.poll(5, TimeUnit.SECONDS).getQueryParameter("values"));
        assertEquals("1", values.getString(5));
        assertEquals("src-1", values.getString(6));
        ((ViewGroup) banner[0]).getChildAt(1).performClick();
        assertEquals("[ready, show, close]", events.toString());
        assertNull(banner[0].getParent());
    }

    @Test
    public void bannerClickOpensTheAdsPageAndReportsTheClick() throws Exception {
        // An app ad whose app is not on the device: the banner's click opens its download page
        // (status 2) and reports the click, then tells the app.
        BlockingQueue<Uri> clickReports = reports("adClick");
        Activity activity = startedActivity();
        final List<String> events = new CopyOnWriteArrayList<>();
        final View[] banner = new View[1];
        UnifiedVivoBannerAdPlugin plugin = new UnifiedVivoBannerAdPlugin(activity,
                new AdParams.Builder("pos-1").setSourceAppend("src-1").build(), new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View view) { banner[0] = view; }
                    public void onAdFailed(VivoAdError error) { }
                    public void onAdShow() { }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { }
                });
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{16559, 222, 218, 198, 204, 196,
                227, 198, 193, 196}), new JSONObject()));
        ad.setLandingUrl("https://ads.test/app");
        plugin.loader.onMaterialSuccess(ad);
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner[0]);
        ((ViewGroup) banner[0]).getChildAt(0).performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ads.test/app", opened.getDataString());
        assertEquals("[click]", events.toString());
        assertNotNull(clickReports.poll(5, TimeUnit.SECONDS));
    }
}
