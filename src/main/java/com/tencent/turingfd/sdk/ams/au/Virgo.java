package com.tencent.turingfd.sdk.ams.au;

import java.util.regex.Pattern;

/**
 * Libraries that are loaded into every app and so don't count as foreign.
 */
public final class Virgo {
    private static final Pattern[] IGNORED = {
            Pattern.compile("webview", Pattern.CASE_INSENSITIVE),
            Pattern.compile("/data/dalvik-cache/"),
            Pattern.compile("/data/misc/"),
    };

    private Virgo() {
    }

    public static Pattern[] ignoredPatterns() {
        return IGNORED.clone();
    }
}
