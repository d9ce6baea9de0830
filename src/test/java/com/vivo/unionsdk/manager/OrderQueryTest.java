package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Order query: the game's query for one order goes to the server with the game's app id. */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryTest {
    private HttpServer server;
    private final String defaultUrl = SdkSettings.MISS_ORDER_URL;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        SdkSettings.MISS_ORDER_URL = defaultUrl;
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), null, null);
        set(null, "instance", null);
    }

    @Test
    public void orderQueryCarriesTheAppId() throws Exception {
        final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            bodies.add(exchange.getRequestURI() + " " + body.toString(StandardCharsets.UTF_8.name()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SdkSettings.MISS_ORDER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().init(manager.context, "app-1001", new VivoConfigInfo());
        set(manager, "handler", new Handler(Looper.getMainLooper()));
        set(manager, "accountManager", new MissOrderManager(manager.context, null));

        new SdkApiDelegate().queryOrderResult("C1");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String request = bodies.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.contains("app-1001"));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
