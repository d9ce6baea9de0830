package com.ralnevan.insight.runtime;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.ensure.ExceptionReporter;

/**
 * Reports the monitor's own failures as caught exceptions under a tag.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error, String tag) {
        try {
            IoUtils.log(tag + ": " + error);
            ExceptionReporter.reportCatch(error, tag, tag);
        } catch (Throwable ignored) {
        }
    }
}
