/*
 * Replies to bridge requests with one count from a weakly held AdController's getCount, stored
 * under a single key. If the controller is already collected the reply is an empty object, so a
 * missing key means unavailable, not zero.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetCountHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdController> adRef;

    public static void register(RequestManager requestManager, AdController adCore) {
        GetCountHandler handler = new GetCountHandler(adCore);
        requestManager.register(decrypt_string.decrypt(new int[]{53153, 198, 196, 213, 241, 205, 192, 216, 245, 200, 204, 196, 226, 212, 211, 211, 196, 207, 213}), handler);
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        JSONObject result = new JSONObject();
        if (adRef != null && adRef.get() != null) {
            // get() is called again and the controller may have been collected since the check
            // above, so the inner null check exists and the count then falls back to 0.
            AdController jiqi = adRef.get();
            int count = 0;
            if (jiqi != null) {
                count = jiqi.getCount();
            }
            result.put(decrypt_string.decrypt(new int[]{32255, 156, 138, 141, 141, 154, 145, 139, 171, 150, 146, 154}), count);
        }
        return result;
    }

    public GetCountHandler(AdController adCore) {
        adRef = new WeakReference<AdController>(adCore);
    }
}
