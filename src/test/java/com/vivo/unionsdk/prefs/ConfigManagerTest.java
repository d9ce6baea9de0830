package com.vivo.unionsdk.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.manager.SdkInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** Remote config: a refresh fetches the settings from the config server and stores them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void refreshStoresTheServersSettings() throws Exception {
        HttpServer server = serveConfig(new JSONObject().put("k1", "v1").toString());
        String defaultUrl = SdkSettings.CONFIG_URL;
        try {
            SdkSettings.CONFIG_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            SdkInitializer.getInstance().setEnabled(true, 1);
            ConfigManager manager = ConfigManager.getInstance();
            manager.init(RuntimeEnvironment.getApplication());
            // no fetch yet: a start of another test (its update check still running) may have left one
            AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setLastConfigTime(0);
            final AtomicBoolean loaded = new AtomicBoolean();
            manager.refresh("some.other.app", () -> loaded.set(true));
            long end = System.currentTimeMillis() + 5000;
            while (!loaded.get() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("v1", manager.getConfig("k1", "none"));
        } finally {
            server.stop(0);
            SdkSettings.CONFIG_URL = defaultUrl;
        }
    }

    /**
     * SdkInitializer.checkProduct keeps its flag under the name of the config value it reads: at
     * the next start the config is read back from storage before any fetch, and must still be there.
     */
    @Test
    public void theProductFlagLeavesItsConfigValueReadableAtTheNextStart() throws Exception {
        String productKey = decrypt_string.decrypt(new int[]{3024, 145, 128, 155, 157, 191, 180, 181, 188, 156, 185, 163, 164});
        HttpServer server = serveConfig(new JSONObject().put(productKey, Build.MODEL).toString());
        String defaultUrl = SdkSettings.CONFIG_URL;
        Field prefsInstance = AppPrefs.class.getDeclaredField("sInstance");
        prefsInstance.setAccessible(true);
        prefsInstance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        try {
            SdkSettings.CONFIG_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            SdkInitializer.getInstance().setEnabled(true, 1);
            ConfigManager.getInstance().init(app);
            SdkInitializer.getInstance().initialize(app);
            long end = System.currentTimeMillis() + 5000;
            while (AppPrefs.getInstance(app).getLastConfigTime() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // the next start: a new config store, served from storage while the fetch is recent
            ConfigManager.getInstance().init(app);
            SdkInitializer.getInstance().initialize(app);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Build.MODEL, ConfigManager.getInstance().getConfig(productKey, "none"));
            assertTrue(AppPrefs.getInstance(app).getBoolean(productKey));
        } finally {
            server.stop(0);
            SdkSettings.CONFIG_URL = defaultUrl;
            prefsInstance.set(null, null);
        }
    }

    /** A local config server that answers every request with the given config, as the config server wraps it. */
    private static HttpServer serveConfig(String config) throws Exception {
        final byte[] body = new JSONObject().put(decrypt_string.decrypt(new int[]{29162, 142, 139, 158, 139}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{53148, 234, 253, 240, 233, 249}), config))
                .toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
