package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.sdk.component.request2.WebViewBridge;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A template page's JS call reaches the handler its interact web view registered, and through it the ad's controller. */
@RunWith(RobolectricTestRunner.class)
public class InteractPageBridgeTest {
    @Test
    public void pageCallReachesTheTemplatesAdController() throws Exception {
        final int[] refreshes = {0};
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // The extras as ListRenderer hands them to the template: its ad controller under the adapter key.
        Map<String, Object> extras = new HashMap<>();
        extras.put(decrypt_string.decrypt(new int[]{43162, 241, 255, 227, 197, 240, 233, 197, 245, 248, 240, 255, 249, 238}), controller);
        RenderRequest request = new RenderRequest();
        request.setContext(RuntimeEnvironment.getApplication());
        request.setExtras(extras);
        InteractComponent component = new InteractComponent(RuntimeEnvironment.getApplication());
        component.setDataSource(request);
        component.createView();
        component.render();

        InteractWebView page = (InteractWebView) component.getView();
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{21911, 222, 210, 196, 221, 196, 213, 229, 254, 243, 240, 242}));
        JSONObject call = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{16737, 62, 62, 12, 18, 6, 62, 21, 24, 17, 4}), "call")
                .put(decrypt_string.decrypt(new int[]{18260, 30, 7, 7, 16, 31}), "page")
                .put(decrypt_string.decrypt(new int[]{38862, 168, 187, 160, 173}),
                        decrypt_string.decrypt(new int[]{5845, 186, 165, 176, 187, 133, 185, 180, 172, 180, 183, 185, 176}))
                .put(decrypt_string.decrypt(new int[]{31871, 15, 30, 13, 30, 18, 12}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{37892, 91, 91, 103, 101, 104, 104, 102, 101, 103, 111, 91, 109, 96}), "cb1");
        ((WebViewBridge) bridge).invokeMethod(call.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes[0]);
    }

    /** The page's action call clicks its frame, so the ad's click listener runs. */
    @Test
    public void pageActionCallClicksThePage() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Map<String, Object> extras = new HashMap<>();
        extras.put(decrypt_string.decrypt(new int[]{43162, 241, 255, 227, 197, 240, 233, 197, 245, 248, 240, 255, 249, 238}),
                new AdController(RuntimeEnvironment.getApplication()));
        RenderRequest request = new RenderRequest();
        request.setContext(RuntimeEnvironment.getApplication());
        request.setExtras(extras);
        InteractComponent component = new InteractComponent(RuntimeEnvironment.getApplication());
        component.setDataSource(request);
        component.createView();
        component.render();
        InteractWebView page = (InteractWebView) component.getView();
        final int[] clicks = {0};
        page.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clicks[0]++;
            }
        });

        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{21911, 222, 210, 196, 221, 196, 213, 229, 254, 243, 240, 242}));
        JSONObject call = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{16737, 62, 62, 12, 18, 6, 62, 21, 24, 17, 4}), "call")
                .put(decrypt_string.decrypt(new int[]{18260, 30, 7, 7, 16, 31}), "page")
                .put(decrypt_string.decrypt(new int[]{38862, 168, 187, 160, 173}),
                        decrypt_string.decrypt(new int[]{63662, 205, 194, 193, 221, 203, 241, 218, 217, 199, 221, 218, 241, 193, 204, 221, 203, 220, 216, 203, 220}))
                .put(decrypt_string.decrypt(new int[]{31871, 15, 30, 13, 30, 18, 12}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{37892, 91, 91, 103, 101, 104, 104, 102, 101, 103, 111, 91, 109, 96}), "cb2");
        ((WebViewBridge) bridge).invokeMethod(call.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }

    /** The template's page address is the one it gives, when it is a web address; anything else gets the built-in page. */
    @Test
    public void templatePageAddressIsLoaded() {
        String key = decrypt_string.decrypt(new int[]{36567, 164, 165, 180});
        String page = decrypt_string.decrypt(new int[]{30511, 71, 91, 91, 95}) + "://ad.test/page";
        InteractComponent component = new InteractComponent(RuntimeEnvironment.getApplication());
        component.setDataSource(new RenderRequest());
        component.setAttribute(key, page);
        component.createView();
        component.render();
        assertEquals(page, shadowOf(((InteractWebView) component.getView()).getWebView()).getLastLoadedUrl());

        component.setAttribute(key, "file:///data/page");
        component.render();
        assertNotEquals("file:///data/page", shadowOf(((InteractWebView) component.getView()).getWebView()).getLastLoadedUrl());
    }
}
