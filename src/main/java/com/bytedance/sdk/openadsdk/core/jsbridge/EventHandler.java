/*
 * Forwards bridge events to the SDK service's handleEvent, paired with the ad model captured at
 * registration. The controller is held weakly and only checked for presence, so events are
 * forwarded only while it is still reachable. The reply is an empty JSON object in every case.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class EventHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * Only tested for reachability, never called.
     */
    private WeakReference<AdController> adRef;
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdController adCore, AdModel adInfo) {
        EventHandler handler = new EventHandler(adCore, adInfo);
        requestManager.register(decrypt_string.decrypt(new int[]{26746, 15, 10, 22, 21, 27, 30, 42, 22, 27, 3, 27, 24, 22, 31, 41, 19, 29, 20, 27, 22}), handler);
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        JSONObject result = new JSONObject();
        if (adRef != null && adRef.get() != null) {
            // The payload is passed on unchanged, null included.
            SdkContext.getService().handleEvent(adInfo, object);
        }
        // Empty in both branches, so the caller cannot tell whether the event was forwarded.
        return result;
    }

    public EventHandler(AdController adCore, AdModel adInfo) {
        adRef = new WeakReference<AdController>(adCore);
        this.adInfo = adInfo;
    }
}
