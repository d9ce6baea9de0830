package com.qq.e.comm.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** Runtime start: the API layer's init sets up and starts PluginManager with the app's facts. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    @Test
    public void initStartsTheRuntime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the runtime starts once per process: an earlier test may have started it, so start it again here
        Field started = SdkInit.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        assertTrue(SdkInit.init(app, new JSONObject()));
        PluginManager manager = PluginManager.getInstance();
        assertEquals(app.getPackageName(), manager.getContext().getPackageName());
        assertEquals(app.getPackageName(), manager.getLoader().getPackageName());
        assertNotNull(manager.getStateStore());
        assertNotNull(manager.getConfig());
        assertNotNull(manager.getVersionInfo());
        // the start read the screen's size
        assertTrue(manager.getConfig().getWidthPx() > 0);
        // the start registered the activity tracker with the app: the activity shown next is the current one
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertSame(shown, ForegroundTracker.getInstance().getCurrentActivity());
        } finally {
            // the tracker is process-wide: a later test starts with no activity and no known state, as a fresh process does
            for (String name : new String[]{"currentActivity", "lastActivityHash", "state"}) {
                Field field = ForegroundTracker.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(ForegroundTracker.getInstance(), name.equals("currentActivity") ? null : name.equals("state") ? -1 : 0);
            }
        }
    }

    /** The start follows the device's network: on a Wi-Fi device the runtime's network type is Wi-Fi. */
    @Test
    public void initFollowsTheNetwork() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the runtime asks for the connectivity service under a hidden name, which the strings stand-in leaves unread
        Context device = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : cm;
            }
        };
        Field started = SdkInit.class.getDeclaredField("started");
        started.setAccessible(true);
        Field type = NetworkUtil.class.getDeclaredField("currentNetworkType");
        type.setAccessible(true);
        started.setBoolean(null, false);
        try {
            assertTrue(SdkInit.init(device, new JSONObject()));
            assertEquals(ConfigMode.WIFI, NetworkUtil.getNetworkType());
        } finally {
            type.set(null, ConfigMode.NONE);
            started.setBoolean(null, false);
            SdkInit.init(app, new JSONObject());
        }
    }
}
