package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.config3.ConfigStore;

/**
 * Process-wide flags for dynamic layout.
 */
public class FeatureFlags {
    public static boolean enabled = true;

    public static int level;

    /** Set, every component binds at once: none waits for its condition or its parent. */
    public static boolean skipDeferredBind;

    static final boolean supported;

    static {
        // No ad's own config at class load: the remote config held by the state store answers.
        AdResponse response = null;
        // supported is static final, so it is read once at class initialisation and later config
        // changes are not seen.
        supported = 0 == ConfigStore.getInt3(decrypt_string.decrypt(new int[]{10691, 166, 181, 173, 175, 175}),
                decrypt_string.decrypt(new int[]{28019}), 0, response);
    }
}
