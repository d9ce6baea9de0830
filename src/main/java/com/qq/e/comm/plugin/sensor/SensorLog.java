/*
 * Sends sensor failures to ReportManager under a fixed report id, with the error message and the
 * current value of count, a shared counter that ShakeDetector raises on each successful listener
 * registration and lowers on unregistration.
 */
package com.qq.e.comm.plugin.sensor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;

public class SensorLog {
    public static int count = 0;

    /**
     * Error type is 2 for NullPointerException, 3 for IllegalStateException and 1 otherwise. phase
     * is passed through unchanged, and error must be non-null because getMessage is called on it.
     */
    public static void reportError(int phase, Throwable error) {
        int errorType;
        if (error instanceof NullPointerException) {
            errorType = 2;
        } else if (error instanceof IllegalStateException) {
            errorType = 3;
        } else {
            errorType = 1;
        }

        ReportParams params = new ReportParams();
        String errorMsg = error.getMessage();
        params.put(decrypt_string.decrypt(new int[]{16461, 34, 57}), errorMsg);
        params.put(decrypt_string.decrypt(new int[]{14122, 89, 117, 73, 68, 94}), count);
        ReportManager.report(9130034, null, phase, errorType, params);
    }
}
