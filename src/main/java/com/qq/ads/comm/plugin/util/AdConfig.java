package com.qq.ads.comm.plugin.util;

/**
 * The image decoding switches: AVIF decoding, which pauses after a run of failed decodes until one
 * succeeds again, and the decode-time reports (off: nothing in the SDK turns them on).
 */
public final class AdConfig {
    /** Failed AVIF decodes in a row that pause AVIF decoding. */
    private static final int MAX_AVIF_FAILURES = 3;
    private static final AdConfig INSTANCE = new AdConfig();

    private volatile boolean avifEnabled = true;
    private volatile boolean avifReportEnabled;
    private volatile boolean decodeReportEnabled;
    private volatile int avifFailures;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAvifEnabled() {
        return avifEnabled;
    }

    public boolean isAvifSuspended() {
        return avifFailures >= MAX_AVIF_FAILURES;
    }

    public void onAvifDecodeFailed() {
        avifFailures++;
    }

    public void onAvifDecodeSuccess() {
        avifFailures = 0;
    }

    public boolean isAvifReportEnabled() {
        return avifReportEnabled;
    }

    public boolean isDecodeReportEnabled() {
        return decodeReportEnabled;
    }
}
