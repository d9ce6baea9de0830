package com.qq.e.comm.plugin.d0.device;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

/**
 * The ids that the remote config gives this install (placement, experiment bucket, account), as
 * the reports read them through DeviceInfo; 0 while the config has none.
 */
public class ConfigIds {
    static final String KEY_POS_ID = "posId";
    static final String KEY_BUCKET_ID = "bucketId";
    static final String KEY_ACCOUNT_ID = "accountId";

    private static int read(String key) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null ? 0 : store.getInt(key, 0);
    }

    public int getPosId() {
        return read(KEY_POS_ID);
    }

    public int getBucketId() {
        return read(KEY_BUCKET_ID);
    }

    /** The account id. */
    public Integer getId() {
        return read(KEY_ACCOUNT_ID);
    }
}
