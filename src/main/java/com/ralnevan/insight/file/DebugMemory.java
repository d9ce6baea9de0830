/*
 * Static facade that forwards per-process memory queries to the single object held in impl;
 * DebugMemoryBase answers -1 for every value and DebugMemoryImpl overrides each method with a
 * reading from Debug.MemoryInfo.
 */
package com.ralnevan.insight.file;

import android.os.Debug;

public final class DebugMemory {

    private static DebugMemoryBase impl = new DebugMemoryImpl();

    public static int getPrivateDirty(Debug.MemoryInfo memoryInfo) {
        return impl.getPrivateDirty(memoryInfo);
    }

    public static int getSharedDirty(Debug.MemoryInfo memoryInfo) {
        return impl.getSharedDirty(memoryInfo);
    }

    public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
        return impl.getSwappablePss(memoryInfo);
    }

    /**
     * -1 marks a value as unavailable, so callers must treat a negative result as missing rather
     * than as a size.
     */
    static class DebugMemoryBase {

        public int getPrivateDirty(Debug.MemoryInfo memoryInfo) {
            return -1;
        }

        public int getSharedDirty(Debug.MemoryInfo memoryInfo) {
            return -1;
        }

        public int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return -1;
        }
    }

    static final class DebugMemoryImpl extends DebugMemoryBase {

        @Override
        public final int getPrivateDirty(Debug.MemoryInfo memoryInfo) {
            // Reports the total private clean size from MemoryInfo, in kB.
            return memoryInfo.getTotalPrivateClean();
        }

        @Override
        public final int getSharedDirty(Debug.MemoryInfo memoryInfo) {
            // Reports the total shared clean size from MemoryInfo, in kB.
            return memoryInfo.getTotalSharedClean();
        }

        @Override
        public final int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalSwappablePss();
        }
    }
}
