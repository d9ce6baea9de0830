/*
 * Answers bridge requests with the core info JSON of a strongly held AdController. With no
 * controller, it replies with a two-field error object, a code of -1 and a message, both under
 * keys from decrypt_string.decrypt.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCoreInfoHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * Strong reference: the controller stays reachable for as long as this handler is.
     */
    private AdController adCore;

    public static void register(RequestManager requestManager, AdController jq) {
        GetCoreInfoHandler handler = new GetCoreInfoHandler(jq);
        requestManager.register(decrypt_string.decrypt(new int[]{52573, 14, 53, 50, 42, 8, 58, 56, 51, 25, 50, 42, 51, 49, 50, 60, 57, 25, 52, 60, 49, 50, 58}), handler);
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        return getCoreInfo();
    }

    public GetCoreInfoHandler(AdController adCore) {
        this.adCore = adCore;
    }

    public JSONObject getCoreInfo() {
        JSONObject json = new JSONObject();
        if (adCore == null) {
            try {
                // -1 marks the missing-controller case for the caller.
                json.put(decrypt_string.decrypt(new int[]{33228, 175, 163, 168, 169}), -1);
                json.put(decrypt_string.decrypt(new int[]{61245, 94, 82, 89, 88, 112, 78, 90}), decrypt_string.decrypt(new int[]{57467, 49, 8, 52, 25, 17, 30, 24, 15, 91, 18, 8, 91, 21, 14, 23, 23}));
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so it leaves execute instead of yielding
                // a partial object.
                throw new RuntimeException(e);
            }
            return json;
        }
        // The controller's object is returned as-is, even if it is null.
        json = adCore.getCoreInfoJson();
        return json;
    }
}
