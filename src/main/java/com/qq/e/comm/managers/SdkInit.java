package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.crash.SdkEnvironment;

import org.json.JSONObject;

/**
 * The API layer's start of the runtime: the app hands its context and init parameters, the
 * runtime is set up (PluginManager.init2), started (PluginManager.start), the activity tracker is
 * registered with the app (ForegroundTracker.init), the network type follows the device's network
 * (NetworkUtil.registerNetworkCallback) and the remote config is fetched.
 */
public final class SdkInit {
    private static volatile boolean started;

    private SdkInit() {
    }

    /** Starts the runtime once; later calls return true without starting it again. */
    public static synchronized boolean init(Context context, JSONObject params) {
        if (started) {
            return true;
        }
        if (context == null || params == null) {
            return false;
        }
        PluginManager manager = PluginManager.getInstance();
        SdkEnvironment.markInit();
        if (!manager.init2(context, params)) {
            return false;
        }
        manager.start(params);
        // the activity tracker follows the app's activities (the one on screen, the foreground)
        ForegroundTracker.getInstance().init(manager.getContext());
        NetworkUtil.registerNetworkCallback(manager.getContext());
        // The config fetch runs inside the native runtime; without it there is no manager.
        ConfigManager config = ConfigManager.getInstance();
        if (config != null) {
            config.init(manager.getContext());
        }
        started = true;
        return true;
    }
}
