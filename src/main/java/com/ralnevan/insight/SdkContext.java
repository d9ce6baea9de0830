package com.ralnevan.insight;

/**
 * Key of the app's own reports in the upload queue, for reports given with no key.
 */
public final class SdkContext {
    private static final Object DEFAULT_KEY = new Object();

    private SdkContext() {
    }

    public static Object getDefaultKey() {
        return DEFAULT_KEY;
    }
}
