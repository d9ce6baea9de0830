package com.qq.e.comm.plugin.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Click action "open URL": the launcher starts the SDK's ad Activity, which shows the page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        // the runtime starts once per process: point it at this test's application
        PluginManager.getInstance().init2(app, new JSONObject());
    }

    @Test
    public void urlOpensInTheAdActivity() {
        assertTrue(ActivityLauncher.launch("http://127.0.0.1:1/landing"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class, started).setup();
        assertFalse(controller.get().isFinishing());
        assertEquals("http://127.0.0.1:1/landing", controller.get().getPageUrl());
    }

    @Test
    public void emptyUrlStartsNothing() {
        assertFalse(ActivityLauncher.launch(""));
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        ADActivity activity = Robolectric.buildActivity(ADActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
