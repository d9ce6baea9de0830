package com.qq.e.comm.plugin.config2;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

/** Per-format display settings from the config. */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    /** The format's background colour of template ads (config "bgColor" for the format), null when unset. */
    public static String getBgColor(AdType adType) {
        return PluginManager.getInstance().getStateStore().getStringOrNull(ConfigStore.buildKey("bgColor", adType));
    }
}
