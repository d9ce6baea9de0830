package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Play-time limit: the server's countdown runs, and at its end the limit page opens over the game. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeLimitTest {
    public static class GameActivity extends Activity {
    }

    @Test
    public void countdownEndOpensTheLimitPage() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication(), new VivoConfigInfo());
        Robolectric.buildActivity(GameActivity.class).setup();

        JSONObject content = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{60908, 141, 143, 143, 131, 153, 130, 152, 184, 149, 156, 137}), 1)
                .put(decrypt_string.decrypt(new int[]{17153, 102, 96, 108, 100, 85, 120, 113, 100}), 1);
        final byte[] body = new JSONObject().put(decrypt_string.decrypt(new int[]{55660, 8, 13, 24, 13}), content).toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String configUrl = SdkSettings.PLUGIN_CONFIG_URL;
        String updateUrl = SdkSettings.PLUGIN_UPDATE_URL;
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SdkSettings.PLUGIN_CONFIG_URL = base + "/config";
            SdkSettings.PLUGIN_UPDATE_URL = base + "/update";
            SdkInitializer.getInstance().setEnabled(true, 1);
            PluginManager.getInstance().init(RuntimeEnvironment.getApplication(), "ch", true);
            awaitReply();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(page);
            assertEquals(decrypt_string.decrypt(new int[]{18380, 173, 162, 168, 190, 163, 165, 168, 226, 165, 162, 184, 169, 162, 184, 226, 173, 175, 184, 165, 163, 162, 226, 154, 133, 137, 155}), page.getAction());
        } finally {
            server.stop(0);
            SdkSettings.PLUGIN_CONFIG_URL = configUrl;
            SdkSettings.PLUGIN_UPDATE_URL = updateUrl;
            instance.set(null, null);
        }
    }

    /** A later config with no countdown opens the limit page once; the earlier countdown is dropped. */
    @Test
    public void configWithoutCountdownStopsTheEarlierOne() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication(), new VivoConfigInfo());
        Robolectric.buildActivity(GameActivity.class).setup();

        String status = decrypt_string.decrypt(new int[]{60908, 141, 143, 143, 131, 153, 130, 152, 184, 149, 156, 137});
        String countdown = decrypt_string.decrypt(new int[]{17153, 102, 96, 108, 100, 85, 120, 113, 100});
        String poll = decrypt_string.decrypt(new int[]{44293, 108, 107, 113, 96, 119, 115, 100, 105});
        String data = decrypt_string.decrypt(new int[]{55660, 8, 13, 24, 13});
        final byte[] first = new JSONObject().put(data, new JSONObject().put(status, 1).put(countdown, 2).put(poll, 1)).toString().getBytes(StandardCharsets.UTF_8);
        final byte[] later = new JSONObject().put(data, new JSONObject().put(status, 1).put(countdown, 0)).toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().startsWith("/config") ? first : later;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String configUrl = SdkSettings.PLUGIN_CONFIG_URL;
        String updateUrl = SdkSettings.PLUGIN_UPDATE_URL;
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SdkSettings.PLUGIN_CONFIG_URL = base + "/config";
            SdkSettings.PLUGIN_UPDATE_URL = base + "/update";
            SdkInitializer.getInstance().setEnabled(true, 1);
            PluginManager.getInstance().init(RuntimeEnvironment.getApplication(), "ch", true);
            awaitReply();
            // the poll after one minute brings the config without a countdown
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            awaitReply();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.stop(0);
            SdkSettings.PLUGIN_CONFIG_URL = configUrl;
            SdkSettings.PLUGIN_UPDATE_URL = updateUrl;
            instance.set(null, null);
        }
    }

    private static void awaitReply() throws InterruptedException {
        Thread.sleep(300);
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
