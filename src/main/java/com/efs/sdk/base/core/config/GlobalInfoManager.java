package com.efs.sdk.base.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

/**
 * The device's network state as the flow limits key it: "wifi", "mobile" or, with no connection,
 * the status the log sender waits on.
 */
public final class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();

    private GlobalInfoManager() {
    }

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    public String getNetStatus() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ControllerCenter.getGlobalEnvStruct().mAppContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                // The status LogSendHandler holds sends back for (its hidden string, copied).
                return decrypt_string.decrypt(new int[]{37862, 130, 143, 149, 133, 137, 136, 136, 131, 133, 146, 131, 130});
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable e) {
            return "unknown";
        }
    }
}
