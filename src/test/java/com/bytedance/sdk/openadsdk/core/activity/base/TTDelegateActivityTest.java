package com.bytedance.sdk.openadsdk.core.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.CallbackRouter;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenActivityHandler;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The delegate page's web page: a page's open call reaches the landing page with its URL. Its
 * permission request: an interrupted one is not reported as granted.
 */
@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {
    @Test
    public void aPagesOpenCallShowsTheLandingPageOnItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        // the call's URL and title keys, as the handler names them
        JSONObject call = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{47272, 223, 205, 202, 247, 221, 218, 196}), "http://localhost/page")
                .put(decrypt_string.decrypt(new int[]{45777, 166, 180, 179, 142, 165, 184, 165, 189, 180}), "Page");
        new JsOpenActivityHandler(app, null).execute(call, null);

        Intent delegate = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        Robolectric.buildActivity(TTDelegateActivity.class, delegate).setup();
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        TTWebPageActivity shown = Robolectric.buildActivity(TTWebPageActivity.class, page).setup().get();
        assertFalse("the page has its URL and stays", shown.isFinishing());
        assertEquals("http://localhost/page", Shadows.shadowOf(shown.webView).getLastLoadedUrl());
    }

    @Test
    public void anInterruptedPermissionRequestIsReportedAsNotGranted() {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        final List<String> heard = new ArrayList<>();
        CallbackRouter.launchWithCallback("perm-1", new String[]{Manifest.permission.CAMERA}, new CallbackRouter.LaunchCallback() {
            @Override
            public void onComplete() {
                heard.add("granted");
            }

            @Override
            public void onResult(String result) {
                heard.add("denied " + result);
            }
        });
        Intent delegate = Shadows.shadowOf(app).getNextStartedActivity();
        TTDelegateActivity page = Robolectric.buildActivity(TTDelegateActivity.class, delegate).setup().get();

        // the system's answer to an interrupted request: empty arrays
        page.onRequestPermissionsResult(1001, new String[0], new int[0]);

        assertEquals(Collections.singletonList("denied "), heard);
    }
}
