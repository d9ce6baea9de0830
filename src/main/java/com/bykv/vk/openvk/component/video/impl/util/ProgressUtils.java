package com.bykv.vk.openvk.component.video.impl.util;

/** Play progress as a percent of the duration. */
public class ProgressUtils {
    /** 0 for an unknown duration; otherwise the position as a percent, at most 100. */
    public static int toPercent(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.min(100L, Math.max(0L, position * 100L / duration));
    }
}
