/*
 * Forwards the total-memory query to the object held in impl; the base class answers 0 and
 * SystemMemoryImpl reads ActivityManager.MemoryInfo.totalMem.
 */
package com.ralnevan.insight.file;

import android.app.ActivityManager;

public final class SystemMemory {

    private static SystemMemoryBase impl = new SystemMemoryImpl();

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }

    static class SystemMemoryBase {

        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return 0L;
        }
    }

    static final class SystemMemoryImpl extends SystemMemoryBase {

        @Override
        public final long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // Value in bytes as filled in by ActivityManager.getMemoryInfo.
            return memoryInfo.totalMem;
        }
    }
}
