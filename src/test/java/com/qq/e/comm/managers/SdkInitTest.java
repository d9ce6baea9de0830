package com.qq.e.comm.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runtime start: the API layer's init sets up and starts PluginManager with the app's facts. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    @Test
    public void initStartsTheRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SdkInit.init(app, new JSONObject()));
        PluginManager manager = PluginManager.getInstance();
        // the runtime starts once per process (an earlier test's application may hold it)
        assertEquals(app.getPackageName(), manager.getContext().getPackageName());
        assertEquals(app.getPackageName(), manager.getLoader().getPackageName());
        assertNotNull(manager.getStateStore());
        assertNotNull(manager.getConfig());
        assertNotNull(manager.getVersionInfo());
    }
}
