package com.qq.e.comm.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** A landing page's links that are not web pages open outside the web view. */
@RunWith(RobolectricTestRunner.class)
public class UrlOpenerTest {
    private ShadowApplication app;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        // each test has its own application: the runtime is set up on this one (SdkInit starts once)
        PluginManager.getInstance().init2(application, new JSONObject());
        app = Shadows.shadowOf(application);
        app.clearNextStartedActivities();
    }

    @Test
    public void appLinkOpensOutsideThePage() {
        // the ad pages' web view client hands the link on to the opener
        assertTrue(new WebPageBase().shouldOverrideUrlLoading(null, "market://details?id=com.example.game"));
        Intent started = app.getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webPagesAndIgnoredOrDisabledLinksOpenNothing() {
        UrlOpener opener = new UrlOpener();
        // a web page stays in the web view
        assertFalse(opener.openUrl("https://example.com/page"));
        // about:, javascript: and the like are taken but open nothing
        assertTrue(opener.openUrl("about:blank"));
        assertTrue(opener.openUrl("javascript:void(0)"));
        opener.setEnabled(false);
        assertTrue(opener.openUrl("market://details?id=com.example.game"));
        assertNull(app.getNextStartedActivity());
    }
}
