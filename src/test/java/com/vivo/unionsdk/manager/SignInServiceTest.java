package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.open.VivoAccountCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in through the client app's account service (its stand-in): nobody is signed in, so a
 * login is cancelled; once the test signs an account in, the login reaches the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInServiceTest {
    @After
    public void resetSdkManager() throws Exception {
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CommandClient.getInstance().onInvokerChanged(null);
    }

    @Test
    public void loginIsCancelledUntilAnAccountIsSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager manager = SdkManager.getInstance();
        manager.context = app;
        Field handler = SdkManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(manager, new Handler(Looper.getMainLooper()));
        PluginManager.getInstance().init(app);

        final List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        manager.addAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int status) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });

        ExecuteServiceAIDL.StandIn service = new ExecuteServiceAIDL.StandIn();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                decrypt_string.decrypt(new int[]{16527, 236, 224, 226, 161, 249, 230, 249, 224, 161, 252, 235, 228, 255, 227, 250, 232, 230, 225}),
                decrypt_string.decrypt(new int[]{52441, 186, 182, 180, 247, 175, 176, 175, 182, 247, 169, 181, 172, 190, 176, 183, 247, 184, 176, 189, 181, 247, 149, 182, 190, 176, 183, 152, 186, 186, 144, 183, 191, 182, 138, 188, 171, 175, 176, 186, 188})),
                service);
        PluginServiceClient connection = new PluginServiceClient(app, "key", 1, 500, state -> { });
        connection.connect();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(connection);

        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new JumpCommand(activity, 25, null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        service.setSignedIn("uid1", "player", "sign1");
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new JumpCommand(activity, 25, null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cancel", events.get(0));
        assertEquals("login player", events.get(1));
    }
}
