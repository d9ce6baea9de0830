package com.qq.e.comm.plugin.client;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The client (host app) the runtime serves: its app id, package and version. */
public final class PlayerClientInfoManager {
    private static final PlayerClientInfoManager INSTANCE = new PlayerClientInfoManager();

    private PlayerClientInfoManager() {
    }

    public static PlayerClientInfoManager getInstance() {
        return INSTANCE;
    }

    /** Empty before the runtime started. */
    public JSONObject getClientInfo(PluginManager manager) throws JSONException {
        JSONObject json = new JSONObject();
        AppInfo app = manager == null ? null : manager.getLoader();
        if (app != null) {
            json.put("appId", app.getAppId()).put("package", app.getPackageName()).put("version", app.getVersionName());
        }
        return json;
    }
}
