package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The user center: with the client app connected, the SDK asks it to open its user-center page
 * for the game, naming the app key the SDK was started with.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Before
    @After
    public void tearDown() throws Exception {
        set(SdkManager.class, null, "instance", null);
        PendingCommands.list().clear();
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void userCenterRequestCarriesTheAppKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager manager = SdkManager.getInstance();
        manager.context = app;
        SdkConfig.getInstance().init(app, "app-1001", new VivoConfigInfo());
        set(SdkManager.class, manager, "handler", new Handler(Looper.getMainLooper()));
        set(SdkManager.class, manager, "packageName", app.getPackageName());
        set(SdkManager.class, manager, "gameHelper", new PayLauncher(app));
        ConnectionManager connection = new ConnectionManager(app, "app-1001", 1);
        set(ConnectionManager.class, connection, "state", 0);
        set(SdkManager.class, manager, "accountHelper", connection);
        // An older client app on a vivo phone; the SDK asks for it by hidden names (not decoded here).
        ShadowBuild.setManufacturer("vivo");
        for (int[] name : new int[][]{
                {29889, 162, 174, 172, 239, 183, 168, 183, 174, 239, 178, 165, 170, 177, 173, 180, 166, 168, 175},
                {47457, 2, 14, 12, 79, 23, 8, 23, 14, 79, 18, 5, 10, 17, 13, 20, 6, 8, 15},
                {7695, 108, 96, 98, 33, 121, 102, 121, 96, 33, 124, 107, 100, 127, 99, 122, 104, 102, 97}}) {
            PackageInfo client = new PackageInfo();
            client.packageName = decrypt_string.decrypt(name);
            client.versionCode = 500;
            Shadows.shadowOf(app.getPackageManager()).installPackage(client);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        manager.startUserCenter(activity);
        List<Object[]> pending = PendingCommands.list();
        for (int i = 0; i < 100 && pending.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // No client connection is open in the test, so the command waits in the pipe.
        assertEquals(1, pending.size());
        String command = String.valueOf(pending.get(0)[1]);
        assertTrue(command, command.startsWith("jump") && command.contains("\"app-1001\""));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
