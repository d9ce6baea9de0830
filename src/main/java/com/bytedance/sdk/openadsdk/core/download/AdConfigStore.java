package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import org.json.JSONObject;

/** The app download's config from the server settings ("download_config"), and where its work runs. */
public final class AdConfigStore {
    private AdConfigStore() {
    }

    /** The download config; empty when the settings hold none. */
    public static JSONObject getConfig() {
        Object config = SdkContext.getSettings().get("download_config");
        return config instanceof JSONObject ? (JSONObject) config : new JSONObject();
    }

    /** Runs a download step of the ad on the main thread, where the download library takes its calls. */
    public static void post(Runnable task, AdModel ad) {
        if (task != null) {
            ThreadUtils.runOnMainThread(task);
        }
    }
}
