/*
 * Exposes an AdController's status JSON to a bridge request manager as a synchronous handler.
 * register wraps a weakly held controller in one handler and registers it under the name returned
 * by decrypt_string.decrypt. Each execute call goes to collectInfo, which reads getStatusJson,
 * logs it and returns it. A collected controller or any throwable yields an empty JSON object
 * instead of an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdStatusHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * Weak, so this handler does not keep the controller alive; once it is collected, replies
     * become empty objects.
     */
    private WeakReference<AdController> adRef;

    public static void register(RequestManager requestManager, AdController adCore) {
        AdStatusHandler handler = new AdStatusHandler(adCore);
        requestManager.register(decrypt_string.decrypt(new int[]{45763, 164, 166, 183, 130, 179, 179, 142, 162, 173, 162, 164, 166}), handler);
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        // The reply does not depend on the payload or callback.
        return collectInfo();
    }

    public AdStatusHandler(AdController adCore) {
        adRef = new WeakReference<AdController>(adCore);
    }

    public JSONObject collectInfo() {
        JSONObject json = new JSONObject();
        try {
            if (adRef == null) return json;
            AdController adCore = adRef.get();
            if (adCore == null) return json;
            // If getStatusJson returns null, the toString in the log call throws, the catch
            // absorbs it and null is returned.
            json = adCore.getStatusJson();
            LogUtils.print(decrypt_string.decrypt(new int[]{9552, 23, 53, 36, 17, 32, 32, 29, 49, 62, 49, 55, 53, 29, 63, 52, 53, 60, 29, 53, 36, 56, 63, 52}),
                    decrypt_string.decrypt(new int[]{16057, 254, 220, 205, 248, 201, 201, 244, 216, 215, 216, 222, 220, 244, 214, 221, 220, 213, 244, 220, 205, 209, 214, 221, 153, 216, 215, 216, 213, 192, 202, 208, 202, 243, 202, 214, 215, 153, 203, 220, 202, 204, 213, 205, 243, 202, 214, 215, 246, 219, 211, 220, 218, 205, 153}) + json.toString());
        } catch (Throwable ignored) {
        }
        // Holds a fresh empty object if the failure came before the controller call, otherwise the
        // controller's object.
        return json;
    }
}
