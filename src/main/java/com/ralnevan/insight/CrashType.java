package com.ralnevan.insight;

/**
 * Kinds of crash and report that the monitor records; the reporters and upload groups are keyed by it.
 */
public enum CrashType {
    LAUNCH,
    JAVA,
    NATIVE,
    ANR,
    OOM,
    DEVICE,
    ENSURE,
    CUSTOM_JAVA,
    DART,
    REPORT_ADAPTER,
    COLLECT
}
