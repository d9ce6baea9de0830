/*
 * Runnable that hands off to the shared cached thread pool, which logs and reports its switch id
 * as off, so run() returns without waiting.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

class TaskRunner implements Runnable {
    final ConfigManager configManager;
    final int switchId;

    TaskRunner(ConfigManager configManager, int switchId) {
        this.configManager = configManager;
        this.switchId = switchId;
    }

    @Override
    public void run() {
        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.log(decrypt_string.decrypt(new int[]{5912, 95, 92, 76, 91, 119, 118, 126, 113, 127}), decrypt_string.decrypt(new int[]{41758, 122, 123, 114, 127, 103, 75, 110, 122, 127, 106, 123}));
                // Reports false here, whereas ResultCallback reports true for the same kind of
                // switch id.
                ConfigManager.reportSwitch(TaskRunner.this.configManager, TaskRunner.this.switchId, false);
            }
        });
    }
}
