package com.qq.ads.comm.plugin.util;

import android.os.Build;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.d0.device.ConfigMode;

/**
 * The network policy of downloads and requests: whether the range-proxy download path and
 * binding requests to a network are on (remote config), and the network a download runs on.
 */
public final class AdPolicy {
    /** Config key that turns the policy on (1). */
    public static final String CONFIG_ENABLED = "downloadPolicy";
    private static final AdPolicy INSTANCE = new AdPolicy();

    /** How a request uses the network. */
    public enum Policy {
        DEFAULT, BOUND_NETWORK
    }

    private AdPolicy() {
    }

    public static AdPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store != null && store.getInt(CONFIG_ENABLED, 0) == 1;
    }

    /** Binding a request to a network needs the policy and Android 6. */
    public boolean isNetworkBindAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isEnabled();
    }

    /** The network type value (ConfigMode) that a download of the URL runs on; -1 without a URL. */
    public int getNetworkType(String url) {
        if (url == null) {
            return -1;
        }
        ConfigMode mode = NetworkUtil.getNetworkType();
        return mode == null ? 0 : mode.getValue();
    }

    /** Told of each ad whose config is applied (config3.ConfigInitializer); the policy reads nothing of it. */
    public void record(com.qq.e.comm.plugin.ad.AdData ad) {
    }
}
