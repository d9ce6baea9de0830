/*
 * Sets the ad's playback speed from a bridge call. register binds one handler to the AdController
 * through a weak reference. execute reads a numeric speed from the call's JSON and forwards it to
 * setPlaySpeed only when it lies in (0, 3]. It returns an empty object in every case.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsSetSpeedHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> adControllerRef;

    public static void register(RequestManager requestManager, AdController adController) {
        final JsSetSpeedHandler jsHandler = new JsSetSpeedHandler(adController);
        requestManager.register(decrypt_string.decrypt(new int[]{41683, 176, 187, 178, 189, 180, 182, 131, 191, 178, 170, 128, 163, 182, 182, 183, 129, 178, 167, 186, 188}), jsHandler);

    }

    public JsSetSpeedHandler(AdController adController) {
        adControllerRef = new WeakReference<>(adController);
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        if (adControllerRef == null || adControllerRef.get() == null) {
            return new JSONObject();
        }

        // optDouble returns NaN for a missing or non-numeric value, and NaN fails both comparisons
        // below, so such calls are ignored.
        float speed = (float) data.optDouble(decrypt_string.decrypt(new int[]{45997, 223, 204, 217, 196, 194}));
        // For example, 1.5 or 3.0 is applied, while 0, -1 or 3.5 is dropped with no error.
        boolean isSpeedValid = speed > 0 && speed <= 3.0f;
        if (isSpeedValid) {
            adControllerRef.get().setPlaySpeed(speed);
        }
        return new JSONObject();
    }
}
