package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.PluginServiceClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

/** The cool light: when the connected client app has the ability, the SDK asks it to show it. */
@RunWith(RobolectricTestRunner.class)
public class CoolLightTest {
    @After
    public void tearDown() throws Exception {
        set(SdkManager.class, null, "instance", null);
        CommandClient.getInstance().onInvokerChanged(null);
    }

    @Test
    public void coolLightCommandGoesToAClientThatHasTheAbility() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager manager = SdkManager.getInstance();
        manager.context = app;
        set(SdkManager.class, manager, "handler", new Handler(Looper.getMainLooper()));
        set(SdkManager.class, manager, "packageName", app.getPackageName());
        set(SdkManager.class, manager, "gameHelper", new PayLauncher(app));
        ConnectionManager connection = new ConnectionManager(app, "key", 1);
        set(ConnectionManager.class, connection, "state", 0);
        set(SdkManager.class, manager, "accountHelper", connection);

        // The client app has only the ability PayLauncher asks about (its hidden name, copied).
        final String ability = decrypt_string.decrypt(new int[]{31249, 114, 126, 126, 125, 93, 120, 118, 121, 101});
        ExecuteServiceAIDL.StandIn service = new ExecuteServiceAIDL.StandIn() {
            @Override
            public boolean checkApkAbility(String name, String arg1, String arg2) {
                return ability.equals(name);
            }
        };
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                decrypt_string.decrypt(new int[]{16527, 236, 224, 226, 161, 249, 230, 249, 224, 161, 252, 235, 228, 255, 227, 250, 232, 230, 225}),
                decrypt_string.decrypt(new int[]{52441, 186, 182, 180, 247, 175, 176, 175, 182, 247, 169, 181, 172, 190, 176, 183, 247, 184, 176, 189, 181, 247, 149, 182, 190, 176, 183, 152, 186, 186, 144, 183, 191, 182, 138, 188, 171, 175, 176, 186, 188})),
                service);
        PluginServiceClient client = new PluginServiceClient(app, "key", 1, 500, state -> { });
        client.connect();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CommandClient.getInstance().onInvokerChanged(client);

        manager.showCoolLight(1);
        for (int i = 0; i < 100 && service.lastCommandKey == null; i++) {
            Thread.sleep(20);
        }

        assertEquals("showCoolLight", service.lastCommandKey);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
