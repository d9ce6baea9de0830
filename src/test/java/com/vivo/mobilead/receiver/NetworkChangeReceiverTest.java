package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.AdEventManager;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: network state. An SDK error reported while offline waits; the manifest's network change
 * receiver, on the first connectivity broadcast with a connection, sends what waited. The error is
 * reported directly: its only caller, ParamsRequest's params lookup (NativeManager), does not fail here.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    @Test
    public void errorQueuedOfflineIsSentOnFirstConnection() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
            public void suceess() { }
            public void failed(VivoAdError error) { }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // a connection an earlier test's broadcast showed the manager stays with it for the process
        Field connected = AdEventManager.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.setBoolean(AdEventManager.getInstance(), false);

        AdEventManager.getInstance().reportError(new IllegalStateException("lookup"), true, "a", "b", "c");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(queries.poll(300, TimeUnit.MILLISECONDS));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        String query = queries.poll(5, TimeUnit.SECONDS);
        assertNotNull(query);
        assertTrue(query, query.contains("event=sdkError"));
    }
}
