/*
 * Runnable base class whose run() executes the subclass's doWork(). Any Throwable is reported to
 * CrashHandler, and a cached state-store setting then decides whether it is swallowed or
 * propagates.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

public abstract class ExceptionSafeTask implements Runnable {
    /**
     * Loaded lazily from the state store and then reused. It is volatile so other threads see the
     * cached value, though two threads may both load it on first use.
     */
    private static volatile Boolean rethrowFlag;

    public ExceptionSafeTask() {
        super();
    }

    public abstract void doWork();

    private boolean shouldRethrow() {
        if (ExceptionSafeTask.rethrowFlag == null) {
            ConfigStore settings = PluginManager.getInstance().getStateStore();
            // A stored value of 1 makes the flag true. Any other value, or a missing key (default
            // 0), makes it false.
            boolean enabled = 1 == settings.getInt(decrypt_string.decrypt(new int[]{3989, 246, 225, 231, 244, 240, 225}), 0);
            ExceptionSafeTask.rethrowFlag = enabled;
        }
        return ExceptionSafeTask.rethrowFlag.booleanValue();
    }

    @Override
    public final void run() {
        try {
            this.doWork();
        } catch (Throwable t) {
            // Reporting happens before the rethrow decision, so the throwable is recorded whether
            // or not it leaves run().
            CrashHandler.reportThrowable(t);
            if (!this.shouldRethrow()) {
                throw t;
            }
        }
    }
}
