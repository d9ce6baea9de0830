package com.bytedance.sdk.component.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/** The device's memory as the kernel reports it. */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Total RAM in bytes (MemTotal of /proc/meminfo); 0 when it can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    return parts.length >= 2 ? Long.parseLong(parts[1]) * 1024L : 0L;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0L;
    }
}
