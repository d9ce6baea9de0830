/*
 * Builds a two-field reply from a strongly held AdController: its getInfoJson under one key and
 * its getExtraJson under another.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class GetInfoHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private AdModel adInfo;
    private AdController adCore;

    public static void register(RequestManager requestManager, AdModel adInfo, AdController adCore) {
        GetInfoHandler handler = new GetInfoHandler(adInfo, adCore);
        requestManager.register(decrypt_string.decrypt(new int[]{51539, 50, 55, 5, 58, 54, 36, 26, 61, 53, 60}), handler);
    }

    public GetInfoHandler(AdModel adInfo, AdController adCore) {
        this.adInfo = adInfo;
        this.adCore = adCore;
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        JSONObject result = new JSONObject();
        // adCore must be non-null; execute has neither a null check nor a catch, so a failure in
        // either call propagates out of it.
        JSONObject adInfoJson = adCore.getInfoJson();
        // With org.json, putting a null value removes the key, so a null info object leaves this
        // field absent.
        result.put(decrypt_string.decrypt(new int[]{35031, 180, 184, 185, 163, 182, 190, 185, 178, 165}), adInfoJson);
        JSONObject extra = adCore.getExtraJson();
        result.put(decrypt_string.decrypt(new int[]{4520, 203, 218, 205, 201, 220, 193, 222, 205}), extra);
        return result;
    }
}
