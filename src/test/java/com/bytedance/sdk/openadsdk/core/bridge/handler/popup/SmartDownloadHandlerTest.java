package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.callback.RequestStateListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The page's download action hands the app's download URL to the system's download handler. */
@RunWith(RobolectricTestRunner.class)
public class SmartDownloadHandlerTest {
    private static List<String> download(Application app, String url) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("context", app);
        extras.put("download_url", url);
        final List<String> outcome = new ArrayList<>();
        new SmartDownloadHandler().handle(new ComponentRequest((StringBuilder) null, new JSONObject(), extras),
                new RequestStateListener() {
                    public void onSuccess() {
                        outcome.add("started");
                    }

                    public void onFailure() {
                        outcome.add("failed");
                    }
                });
        return outcome;
    }

    @Test
    public void downloadUrlOpensInTheSystemsHandlerElseFails() {
        Application app = RuntimeEnvironment.getApplication();
        // The package query permission that AppUtils.startIntent asks for.
        Shadows.shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{7634, 179, 188, 182, 160, 189, 187, 182, 252, 162, 183, 160, 191, 187, 161, 161, 187, 189, 188, 252, 131, 135, 151, 128, 139, 141, 147, 158, 158, 141, 130, 147, 145, 153, 147, 149, 151, 129}));
        String url = "http://localhost/game.apk";
        assertEquals("[failed]", download(app, url).toString());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        assertEquals("[started]", download(app, url).toString());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
