package com.bytedance.sdk.component.net.http.util;

import java.nio.charset.Charset;
import java.util.Locale;

/** Text helpers of the HTTP client. */
public final class StringFormatter {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
