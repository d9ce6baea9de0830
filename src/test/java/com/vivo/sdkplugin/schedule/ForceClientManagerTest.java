package com.vivo.sdkplugin.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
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

/**
 * Forced-client prompt: when the server allows it, the SDK sends the client app (here the
 * account and billing service stand-in, bound as the client's service) the command to open its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceClientManagerTest {
    public static class GameActivity extends Activity {
    }

    @Test
    public void allowedPromptSendsTheJumpToTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager.getInstance().init(app, new VivoConfigInfo());
        ActivityMonitor.getInstance().init(app, new SparseArray<>());
        Robolectric.buildActivity(GameActivity.class).setup();
        PluginInfo plugin = new PluginInfo();
        plugin.setAppId("1001");
        PluginManager.getInstance().init(app);
        PluginManager.getInstance().register(app.getPackageName(), plugin, null);

        ExecuteServiceAIDL.StandIn client = new ExecuteServiceAIDL.StandIn();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                decrypt_string.decrypt(new int[]{16527, 236, 224, 226, 161, 249, 230, 249, 224, 161, 252, 235, 228, 255, 227, 250, 232, 230, 225}),
                decrypt_string.decrypt(new int[]{52441, 186, 182, 180, 247, 175, 176, 175, 182, 247, 169, 181, 172, 190, 176, 183, 247, 184, 176, 189, 181, 247, 149, 182, 190, 176, 183, 152, 186, 186, 144, 183, 191, 182, 138, 188, 171, 175, 176, 186, 188})),
                client);
        PluginServiceClient connection = new PluginServiceClient(app, "key", 1, 700, state -> { });
        connection.connect();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(connection);

        JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{63566, 40, 60, 33, 52, 43, 32}), true);
        final byte[] body = new JSONObject().put(decrypt_string.decrypt(new int[]{16710, 34, 39, 50, 39}), data).toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String defaultUrl = SdkSettings.FORCE_CLIENT_URL;
        try {
            SdkSettings.FORCE_CLIENT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/force";
            SdkInitializer.getInstance().setEnabled(true, 1);
            ForceClientManager.getInstance().fetchConfig(app, app.getPackageName());
            for (int i = 0; i < 100 && !"jump".equals(client.lastCommandKey); i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("jump", client.lastCommandKey);
        } finally {
            server.stop(0);
            SdkSettings.FORCE_CLIENT_URL = defaultUrl;
            CommandClient.getInstance().onInvokerChanged(null);
            instance.set(null, null);
        }
    }
}
