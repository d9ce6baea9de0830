package com.bytedance.sdk.openadsdk.core.ugeno.events;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A template page's action hands its page's URL (the app the page offers) to the download host. */
@RunWith(RobolectricTestRunner.class)
public class UgenoAdRenderTest {

    @Test
    public void thePagesActionDownloadsThePagesUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        // The download host's stand-in: records each call's type with the download URL it carries.
        final List<String> sent = new ArrayList<>();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                Object param = values.objectValue(0, Object.class);
                Map<?, ?> map = param instanceof ParamBuilder ? ((ParamBuilder<?, ?>) param).toMap() : (Map<?, ?>) param;
                for (Object value : map.values()) {
                    Object url = value instanceof DownloadModel ? ((DownloadModel) value).getDownloadUrl() : value;
                    if (String.valueOf(url).endsWith(".apk")) {
                        sent.add(type + " " + url);
                    }
                }
                return returnType == Boolean.class ? returnType.cast(false) : null;
            }

            public ValueSet values() {
                return null;
            }
        });
        try {
            // the page's data: one item with the page's URL (same hidden arrays as the code)
            JSONObject body = new JSONObject().put(decrypt_string.decrypt(new int[]{19936, 132, 143, 151, 142, 140, 143, 129, 132, 191, 130, 149, 148, 148, 143, 142, 147}),
                    new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{51550, 43, 44, 50}), "http://localhost/app.apk")));
            AdModel ad = new AdModel(new JSONObject().put("body_json", body));
            ad.setSignature("42");
            UgenoAdRender page = new UgenoAdRender(activity, new FrameLayout(activity), new AdContext() {
                public void onRenderStart() {
                }

                public void onRenderSuccess(long time) {
                }

                public void onRenderFail(int code, String message) {
                }
            }, ad, "ugeno_page_test", 1, null);
            page.render();

            // a node's action as the template's router hands it on (same hidden arrays as the code)
            TreeNode node = new TreeNode();
            node.setIndex(1);
            node.setComponent(new TemplateNodes.Box(activity));
            node.setJson(new JSONObject().put(decrypt_string.decrypt(new int[]{26041, 205, 192, 201, 220}),
                    decrypt_string.decrypt(new int[]{63608, 28, 23, 15, 22, 20, 23, 25, 28, 61, 14, 29, 22, 12})));
            page.onResult(node);

            assertEquals("[5 http://localhost/app.apk, 17 http://localhost/app.apk]", sent.toString());
        } finally {
            SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
        }
    }
}
