/*
 * Concrete ConfigLoader that reads its download URL from the plugin state store, supplies a
 * built-in encrypted default text and reports priority 1 on bad statuses. All loading, caching and
 * fallback logic comes from the base class.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class SecondaryConfigLoader extends ConfigLoader {
    @Override
    protected String getUrl() {
        // When the returned string is empty, the base load skips both the cache file and the
        // network and applies the default text.
        return PluginManager.getInstance()
                .getStateStore()
                .getString(
                        decrypt_string.decrypt(new int[]{9700, 133, 141, 151, 147, 136, 145}),
                        decrypt_string.decrypt(new int[]{35924})
                );
    }

    @Override
    protected String getDefaultConfig() {
        // The string returned here is still encrypted; applyContent runs it through CipherUtil
        // before parsing it as JSON.
        return decrypt_string.decrypt(new int[]{33215, 232, 135, 246, 253, 254, 211, 211, 229, 220, 200, 224, 198, 140, 217, 238, 246, 222, 231, 238, 141, 253, 205, 246, 237, 138, 212, 206, 218, 239, 140, 134, 232, 213, 245, 224, 229, 242, 254, 215, 215, 141, 251, 209, 205, 197, 219, 142, 214, 146, 210, 217, 244, 247, 231, 208, 214, 146, 200, 134, 244, 229, 140, 244, 233, 233, 215, 219, 197, 209, 138, 141, 205, 253, 217, 135, 208, 220, 221, 205, 246, 238, 231, 203, 218, 199, 202, 213, 207, 206, 252, 139, 218, 208, 234, 202, 204, 233, 239, 229, 208, 250, 230, 243, 197, 253, 218, 248, 213, 239, 205, 200, 251, 220, 208, 254, 135, 216, 243, 139, 203, 242, 243, 219, 237, 235, 216, 251, 224, 253, 138, 138, 199, 211, 143, 206, 143, 247, 138, 230, 142, 246, 204, 224, 250, 200, 199, 242, 135, 211, 232, 254, 213, 211, 234, 213, 213, 219, 232, 220, 139, 253, 211, 143, 216, 216, 204, 224, 146, 236, 136, 236, 220, 135, 232, 229, 209});
    }

    @Override
    protected int getPriority() {
        // Sent to ReportManager as the third argument when the download returns a non-200 status.
        return 1;
    }
}
