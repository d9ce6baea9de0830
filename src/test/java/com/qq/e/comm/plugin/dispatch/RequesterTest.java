package com.qq.e.comm.plugin.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.DownloadService;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.confirm.AdConfirmPresenter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;

/** Click actions: a click request runs through its ad's handler chain to the page it opens. */
@RunWith(RobolectricTestRunner.class)
public class RequesterTest {
    // the ad JSON's keys, as AdInfoParser reads them
    private static final String KEY_LANDING = decrypt_string.decrypt(new int[]{10594, 7, 1, 18, 15, 61, 14, 7, 20, 7, 14});
    private static final String KEY_DEEP_LINK = decrypt_string.decrypt(new int[]{55925, 4, 0, 28, 22, 30, 42, 20, 5, 5, 42, 25, 28, 27, 30});
    private static final String KEY_PACKAGE = decrypt_string.decrypt(new int[]{36491, 239, 238, 248, 232});
    private static final String KEY_APK_URL = decrypt_string.decrypt(new int[]{26860, 158, 137, 157, 153, 158, 128});
    private static final String KEY_CLICK_URLS = decrypt_string.decrypt(new int[]{34745, 218, 213, 208, 218, 210, 230, 212, 214, 230, 204, 203, 213, 230, 202, 221, 210});

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        // the runtime starts once per process: point it at this test's application
        PluginManager.getInstance().init2(app, new JSONObject());
    }

    private static AdData ad(JSONObject json) {
        return new AdData("pos", null, null, null, AdType.DEFAULT, json, AdLoadMode.DEFAULT);
    }

    private String startedUrl() {
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(decrypt_string.decrypt(new int[]{5385, 124, 123, 101}));
    }

    @Test
    public void landingPageOpensInTheAdActivity() throws Exception {
        AdLoadInfo click = new AdLoadInfo.RequestBuilder(ad(new JSONObject().put(KEY_LANDING, "http://127.0.0.1:1/page"))).setPosId("pos").build();
        Requester.execute(click, new AdConfirmPresenter(app));
        assertEquals("http://127.0.0.1:1/page", startedUrl());
        assertFalse(click.isFailed());
    }

    @Test
    public void clickThroughServerRedirectDecidesThePage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/click", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1:1/from-server");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String clickUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
            JSONObject json = new JSONObject().put(KEY_LANDING, "http://127.0.0.1:1/page")
                    .put(KEY_CLICK_URLS, new JSONArray().put(clickUrl));
            AdLoadInfo click = new AdLoadInfo.RequestBuilder(ad(json)).setPosId("pos").build();
            Requester.execute(click, new AdConfirmPresenter(app));
            assertEquals("http://127.0.0.1:1/from-server", startedUrl());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clickWithNothingToOpenFails() {
        final boolean[] told = new boolean[1];
        AdLoadInfo click = new AdLoadInfo.RequestBuilder(ad(new JSONObject())).build();
        click.notifyOnFail = true;
        Requester.execute(click, new AdConfirmPresenter(app) {
            @Override
            public void notifyFailed() {
                told[0] = true;
            }
        });
        assertTrue(click.isFailed());
        assertTrue(told[0]);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsAppOrFallsBackToThePage() throws Exception {
        JSONObject json = new JSONObject().put(KEY_LANDING, "http://127.0.0.1:1/page").put(KEY_DEEP_LINK, "shop://item/7");
        // no app takes the link: the page opens
        Requester.execute(new AdLoadInfo.RequestBuilder(ad(json)).build(), new AdConfirmPresenter(app));
        assertEquals("http://127.0.0.1:1/page", startedUrl());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/7"));
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.example.shop";
        shop.activityInfo.name = "com.example.shop.ItemActivity";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(link, shop);
        Requester.execute(new AdLoadInfo.RequestBuilder(ad(json)).build(), new AdConfirmPresenter(app));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("shop://item/7", started.getDataString());
    }

    @Test
    public void nativeAppAdClickStartsItsDownload() throws Exception {
        JSONObject json = new JSONObject().put(KEY_LANDING, "http://127.0.0.1:1/page")
                .put(KEY_PACKAGE, "com.example.game").put(KEY_APK_URL, "http://127.0.0.1:1/game.apk");
        AdLoadInfo click = new AdLoadInfo.RequestBuilder(ad(json)).setPosId("pos").build();
        click.nativeParams = new Object();
        Requester.execute(click, new AdConfirmPresenter(app));
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // the service's task fetches the ad's APK
        boolean fetchesTheApk = false;
        for (String key : service.getExtras().keySet()) {
            Object task = service.getExtras().get(key);
            if (task instanceof Bundle) {
                for (String field : ((Bundle) task).keySet()) {
                    fetchesTheApk |= "http://127.0.0.1:1/game.apk".equals(((Bundle) task).get(field));
                }
            }
        }
        assertTrue(fetchesTheApk);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
