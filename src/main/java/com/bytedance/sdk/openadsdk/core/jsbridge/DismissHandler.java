/*
 * Lets a bridge call dismiss an ad controller without keeping that controller alive. The
 * controller is held through a weak reference. Each execute call dismisses it only if it has not
 * been collected, and returns an empty JSON object either way.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DismissHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    /**
     * A weak reference keeps the registered handler from holding the controller in memory.
     */
    private WeakReference<AdController> adManagerRef;

    public DismissHandler(AdController adManager) {
        this.adManagerRef = new WeakReference<>(adManager);

    }

    public static void register(RequestManager requestManager, final AdController adManager) {
        DismissHandler handler = new DismissHandler(adManager);
        requestManager.register(decrypt_string.decrypt(new int[]{8017, 34, 52, 63, 53, 1, 61, 48, 40, 48, 51, 61, 52,
                3, 52, 38, 48, 35, 53}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        final JSONObject data = new JSONObject();

        if (adManagerRef != null && adManagerRef.get() != null) {
            AdController adManager = adManagerRef.get();
            // The referent can be cleared between the two get calls, so the local copy is checked
            // again before use.
            if (adManager != null) {
                adManager.dismiss();
            }
        }

        // The same empty object is returned whether or not dismiss ran, so the caller cannot tell
        // the two cases apart.
        return data;
    }

}
