package com.qq.e.comm.plugin.config3;

import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

/**
 * Values of config overrides by their id: an ad's own config (its AdResponse) is asked first,
 * then the remote config held by the state store.
 */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    /** The ad config that overrides apply to outside any ad: none, so the remote config answers. */
    public AdResponse getAdResponse() {
        return null;
    }

    /** The override's value from the remote config, or the default. */
    public int getInt(String id, int def) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null ? def : store.getInt(id, def);
    }

    /** The override's value in the section, or the default. */
    public int getInt(String section, String id, int def) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null ? def : store.getIntWithDefault(id, section, def);
    }

    /** The ad's own value for the override when it has one, else the remote config's. */
    public int getInt(AdResponse response, String id, int def) {
        if (response != null && response.payload != null && response.payload.has(id)) {
            return response.payload.optInt(id, def);
        }
        return getInt(id, def);
    }

    public int getIntForChannel(AdResponse response, String id, int def) {
        return getInt(response, id, def);
    }

    public int getRemoteValue(AdResponse response, String id, int def) {
        return getInt(response, id, def);
    }

    /** The ad's own text for the override when it has one, else the remote config's. */
    public String getRemoteValue(AdResponse response, String id, String def) {
        if (response != null && response.payload != null && response.payload.has(id)) {
            return response.payload.optString(id, def);
        }
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null ? def : store.getString(id, def);
    }
}
