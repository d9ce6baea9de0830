package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The session steps: checked parameters go to the client for verification; its refusal reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {
    @Before
    @After
    public void clearCommands() throws Exception {
        PendingCommands.list().clear();
        PluginManager.getInstance().unregister(RuntimeEnvironment.getApplication().getPackageName(), 0);
    }

    /** An authentication holds off the next one for a second, until its task on the main looper runs. */
    @After
    public void endAuthenticationHold() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void verificationRefusalReachesTheCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        AuthenticCallback callback = new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int errorCode) {
                results.add("failed " + errorCode);
            }
        };
        // The client API's authentication (BaseSdkClient.doAuthentication): the session takes the
        // client id set at init and the id and name of the app's plugin record.
        AuthenticManager.getInstance().setClientId("open");
        PluginManager.getInstance().init(activity);
        PluginInfo record = new PluginInfo();
        record.setAppId("sign");
        record.setName("token");
        PluginManager.getInstance().register(activity.getPackageName(), record, null);
        new SdkApiDelegate().doAuthentication(callback, activity, "app");
        // No client connection is open in the test, so the verification command waits in the pipe.
        String command = String.valueOf(PendingCommands.list().get(0)[1]);
        assertTrue(command, command.startsWith("verifyParams") && command.contains("\"open\"")
                && command.contains("\"sign\"") && command.contains("\"token\""));
        SdkManager.getInstance().notifyStatus(7);
        assertEquals("failed 7", results.get(0));
    }
}
