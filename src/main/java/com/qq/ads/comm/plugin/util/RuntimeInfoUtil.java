package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.status.SDKStatus;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK and plug-in versions this runtime is, as the bid payload sends them. */
final class RuntimeInfoUtil {
    private RuntimeInfoUtil() {
    }

    static JSONObject getInfo() throws JSONException {
        return new JSONObject().put("sdk", SDKStatus.getSDKVersion()).put("plugin", SDKStatus.getPluginVersion());
    }
}
