/*
 * Runnable that resolves a fallback value and completes the load, but only when the manager still
 * has no session id at the time it runs.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

class EmptyCheckTask implements Runnable {
    final ConfigManager configManager;

    EmptyCheckTask(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(ConfigManager.sessionIdOf(this.configManager))) {
            ConfigManager.resolveValue(this.configManager, decrypt_string.decrypt(new int[]{32749, 133, 153, 153, 157, 158, 215, 194, 194, 158, 138, 195, 148, 129, 133, 138, 129, 130, 143, 140, 129, 195, 142, 130, 128}));
            ConfigManager.completeLoad(this.configManager);
        }
    }
}
