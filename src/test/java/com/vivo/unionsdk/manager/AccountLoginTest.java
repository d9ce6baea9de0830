package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.connection.ConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A login tells the client app the account's open id: the uid of the app's plugin record. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @After
    public void tearDown() throws Exception {
        set(SdkManager.class, null, "instance", null);
        PendingCommands.list().clear();
        PluginManager.getInstance().unregister(RuntimeEnvironment.getApplication().getPackageName(), 0);
    }

    @Test
    public void loginCommandCarriesTheOpenId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager manager = SdkManager.getInstance();
        manager.context = app;
        set(SdkManager.class, manager, "handler", new Handler(Looper.getMainLooper()));
        PluginManager.getInstance().init(app);
        PluginInfo account = new PluginInfo();
        account.setAppId("1001");
        account.setUid("uid1");
        PluginManager.getInstance().register(app.getPackageName(), account, null);

        PendingCommands.list().clear();
        // the game's activities are not in front (the monitor's first state, whatever an earlier test left),
        // so the login asks for no assist view, which would need the host connection that init opens
        set(ActivityMonitor.class, ActivityMonitor.getInstance(), "state", 1);
        manager.accountLogin(account);

        // No client connection is open in the test, so the command waits in the pipe.
        String command = String.valueOf(PendingCommands.list().get(0)[1]);
        assertTrue(command, command.startsWith("clientLogin") && command.contains("\"uid1\""));
    }

    /** A login result that arrives after the SDK let go of its context is dropped quietly. */
    @Test
    public void loginResultAfterReleaseSendsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager manager = SdkManager.getInstance();
        set(SdkManager.class, manager, "accountHelper", new ConnectionManager(app, "1", 1));
        manager.releaseContext();
        PendingCommands.list().clear();

        manager.handleLoginResult(0);

        assertTrue(PendingCommands.list().isEmpty());
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
