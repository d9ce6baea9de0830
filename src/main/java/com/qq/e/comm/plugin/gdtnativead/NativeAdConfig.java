package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

/** Whether native ads may be requested for a placement: on unless the remote config turns them off (0). */
public final class NativeAdConfig {
    /** Config key (section: the placement id). */
    static final String KEY_NATIVE_AD = "nativeAd";

    private NativeAdConfig() {
    }

    public static boolean isAvailable(String placementId) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null || store.getIntWithDefault(KEY_NATIVE_AD, placementId, 1) == 1;
    }
}
