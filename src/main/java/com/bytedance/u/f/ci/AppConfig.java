/*
 * Holds fixed default settings for reporting, read through getters only. The two address strings
 * are decoded each time an instance is built; every other value is a constant set at the field.
 */
package com.bytedance.u.f.ci;

import com.bytedance.monitor.shared.config.model.SharedConfig;
import com.common.decrypt_string;

public class AppConfig {
    /**
     * Static, so it is shared by every AppConfig instance; nothing in this class assigns it.
     */
    private static SharedConfig sharedConfig;

    private boolean enabled = true;
    /**
     * Primary address, decoded at construction and returned as is by getEndpointUrl.
     */
    private String endpointUrl = decrypt_string.decrypt(
        new int[] { 32841, 33, 61, 61, 57, 58, 115, 102, 102, 40, 57, 36, 37, 38,
                46, 103, 58, 39, 58, 58, 45, 34, 103, 42, 38, 36, 102, 40, 57, 36,
                102, 42, 38, 37, 37, 44, 42, 61, 102, 42, 59, 40, 58, 33, 102 });
    /**
     * Second address, decoded the same way and returned by getBackupUrl.
     */
    private String backupUrl = decrypt_string.decrypt(
        new int[] { 28808, 224, 252, 252, 248, 251, 178, 167, 167, 233, 248, 229,
                248, 228, 253, 251, 166, 254, 231, 228, 235, 237, 251, 166, 235, 231, 229, 167, 229, 231, 230, 225, 252,
                231, 250, 167, 235, 231, 228, 228, 237, 235, 252, 167, 235, 167, 251, 237, 251, 251, 225, 231, 230 });
    private int maxCacheSize = 512;
    private int threadCount = 1;
    private boolean reportEnabled = false;
    /**
     * Nothing in this class changes this, so isSafeModeEnabled returns false for every instance.
     */
    private boolean safeModeEnabled = false;

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isSafeModeEnabled() {
        return safeModeEnabled;
    }
}
