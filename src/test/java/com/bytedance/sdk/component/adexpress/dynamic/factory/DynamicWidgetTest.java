package com.bytedance.sdk.component.adexpress.dynamic.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderResultHandler;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the SDK's start, a dynamic template's JSON becomes a tree of widgets, one per element; a negative time-out fails at once. */
@RunWith(RobolectricTestRunner.class)
public class DynamicWidgetTest {

    // the keys and type names the template code reads (same hidden arrays as the code)
    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    private static JSONObject node(String type, String name, float width, float height) throws Exception {
        JSONObject values = new JSONObject()
                .put(key(38193, 70, 88, 85, 69, 89), width)
                .put(key(24382, 86, 91, 87, 89, 86, 74), height)
                .put(key(61597, 249, 252, 233, 252), "Install");
        return new JSONObject()
                .put(key(26446, 58, 55, 62, 43), type)
                .put(key(29094, 210, 223, 214, 195), type)
                .put(key(25140, 93, 80), name)
                .put(key(51593, 255, 232, 229, 252, 236, 250), values);
    }

    private static AdContext adContext(int timeout) throws Exception {
        String root = key(15068, 174, 179, 179, 168);   // type code 8: the root element
        String text = key(61150, 170, 183, 170, 178, 187); // type code 0: a text element
        JSONObject tree = node(root, "root", 300, 120).put(key(40612, 199, 204, 205, 200, 192, 214, 193, 202),
                new JSONArray().put(new JSONArray().put(node(text, "title", 100, 40))));
        AdContext context = new AdContext();
        context.setResultCode(1);
        context.setTimeout(timeout);
        context.setContainerSize(300, 0);
        context.setTemplateData(new JSONObject().put(key(35166, 42, 59, 51, 46, 50, 63, 42, 59, 1, 14, 50, 43, 57, 55, 48), "t1"));
        context.setJson(new JSONObject()
                .put(key(16190, 74, 91, 83, 78, 82, 95, 74, 91, 97, 110, 82, 75, 89, 87, 80), tree.toString())
                .put(key(3625, 74, 91, 76, 72, 93, 64, 95, 76), new JSONObject())
                .put(key(6396, 189, 152, 175, 149, 134, 153), new JSONObject()
                        .put(key(47058, 165, 187, 182, 166, 186), 300)
                        .put(key(7666, 154, 151, 155, 149, 154, 134), 0)
                        .put(key(34263, 190, 164, 155, 182, 185, 179, 164, 180, 182, 167, 178), true))
                .put(key(2450, 246, 251, 244, 244, 205, 230, 247, 255, 226, 254, 243, 230, 247, 205, 194, 254, 231, 245, 251, 252), "{}"));
        return context;
    }

    private static Object[] render(AdContext adContext) {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig.setContext(null); // an earlier test's: the templates get theirs from the SDK's start
        TTAdSdk.init(context);
        final Object[] out = new Object[3];
        new DynamicWidget(context, new ThemeStatusBroadcastReceiver(), false, new RenderResultHandler(), adContext,
                new DynamicRenderConfig()).render(new StatusCallback() {
            @Override
            public void onSuccess(View view, MaterialInfo info) {
                out[0] = view;
            }

            @Override
            public void onFailure(int code, String message) {
                out[1] = code;
                out[2] = message;
            }
        });
        return out;
    }

    @After
    public void reset() throws InterruptedException {
        SdkStartReset.reset();
    }

    @Test
    public void rendersOneWidgetPerElement() throws Exception {
        Object[] out = render(adContext(5000));

        assertNull(out[1]);
        DynamicRootView rootView = (DynamicRootView) out[0];
        assertEquals(1, rootView.getChildCount());
        assertTrue(rootView.getChildAt(0) instanceof DynamicRoot);
        ViewGroup root = (ViewGroup) rootView.getChildAt(0);
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof DynamicTextView);
    }

    @Test
    public void negativeTimeoutFailsAtOnce() throws Exception {
        Object[] out = render(adContext(-1));

        assertNull(out[0]);
        assertEquals(127, out[1]);
    }
}
