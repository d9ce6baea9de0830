package com.efs.sdk.base.core.util;

import android.app.Application;

/**
 * The name of this process.
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
