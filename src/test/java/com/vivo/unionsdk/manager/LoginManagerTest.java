package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.impl.StubSdkApi;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Login, logout and cancel reach the account callback that the game registered. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    @Test
    public void loginLogoutAndCancelReachTheRegisteredCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LoginManager.getInstance().init(activity, new VivoConfigInfo());
        final List<String> events = new ArrayList<>();
        new StubSdkApi().registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + userName + " " + openId);
            }

            @Override
            public void onVivoAccountLogout(int status) {
                events.add("logout " + status);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        PluginInfo info = new PluginInfo();
        info.setUid("u1");
        info.setToken("t1");
        LoginManager.getInstance().dispatchResult(0, info, -1);
        LoginManager.getInstance().dispatchResult(2, null, 20001);
        LoginManager.getInstance().dispatchResult(1, null, -1);
        assertEquals("login u1 t1", events.get(0));
        assertEquals("logout 20001", events.get(1));
        assertEquals("cancel", events.get(2));
    }

    @After
    public void resetLoginManager() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
