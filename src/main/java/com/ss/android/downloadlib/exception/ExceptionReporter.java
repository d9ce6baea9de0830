/*
 * Collects exceptions, errors and warnings into a JSON object that holds a message and a stack
 * trace. It passes that object to the configured log listener with level 1, 2 or 3. Each report
 * first checks a config switch. When a rethrow is asked for, a debuggable app throws a wrapped
 * exception instead of sending the report. The single instance is created lazily through a holder
 * class.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.download.api.monitor.ExceptionMonitor;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.install.EnvironmentDetector;

import org.json.JSONObject;

/**
 * 异常上报器，用于采集和上报异常信息
 * */
public class ExceptionReporter implements ExceptionMonitor {

    public static ExceptionReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static ExceptionReporter INSTANCE = new ExceptionReporter();
    }

    @Override
    public void monitorException(Throwable t, String exceptionLabel) {
        // The monitor hook always asks for the debug rethrow.
        reportException(true, t, exceptionLabel);
    }

    public void reportException(boolean rethrowInDebug, Throwable exception, String exceptionLabel) {
        if (isReportDisabled()) {
            return;
        }

        if (exception == null) {
            // When no exception is passed, a fresh Throwable gives a stack trace taken here, at
            // the report.
            exception = new Throwable();
        }

        if (rethrowInDebug) {
            // Runs before anything is built, so in a debuggable app the throw replaces the report.
            rethrowIfDebug(exception);
        }

        JSONObject extra = new JSONObject();
        // A non-empty label wins over the exception's own message.
        String exceptionMessage = TextUtils.isEmpty(exceptionLabel) ? exception.getMessage() : exceptionLabel;
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{37387, 102, 120, 108}), exceptionMessage);
        String stackTrace = Log.getStackTraceString(exception);
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{64602, 41, 46, 59, 57, 49}), stackTrace);
        AdDownloadConfig.getLogListener().onLog(decrypt_string.decrypt(new int[]{53772, 127, 105, 126, 122, 101, 111, 105, 83, 120, 120, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126}), 1, extra);
    }

    public void reportError(String errorMessage) {
        reportErrorMessage(true, errorMessage);
    }

    public void reportErrorMessage(boolean rethrowInDebug, String errorMessage) {
        if (isReportDisabled()) {
            return;
        }

        if (rethrowInDebug) {
            rethrowIfDebug(new RuntimeException(errorMessage));
        }

        JSONObject extra = new JSONObject();
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{29656, 181, 171, 191}), errorMessage);
        // The trace is of a new Throwable, so it shows the call path into this method.
        String stackTrace = getStackTrace(new Throwable());
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{3323, 136, 143, 154, 152, 144}), stackTrace);
        // Level 2 marks errors, against 1 for exceptions and 3 for warnings.
        AdDownloadConfig.getLogListener().onLog(decrypt_string.decrypt(new int[]{14003, 192, 214, 193, 197, 218, 208, 214, 236, 199, 199, 215, 220, 196, 221, 223, 220, 210, 215, 214, 193}), 2, extra);
    }

    public void reportWarning(String warningMessage) {
        reportWarningMessage(true, warningMessage);
    }

    public void reportWarningMessage(boolean rethrowInDebug, String warningMessage) {
        if (isReportDisabled()) {
            return;
        }

        if (rethrowInDebug) {
            rethrowIfDebug(new RuntimeException(warningMessage));
        }

        JSONObject extra = new JSONObject();
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{47942, 43, 53, 33}), warningMessage);
        // Built like an error report but sent below with level 3.
        String stackTrace = getStackTrace(new Throwable());
        JsonUtils.putJson(extra, decrypt_string.decrypt(new int[]{13539, 144, 151, 130, 128, 136}), stackTrace);
        AdDownloadConfig.getLogListener().onLog(decrypt_string.decrypt(new int[]{61987, 80, 70, 81, 85, 74, 64, 70, 124, 87, 87, 71, 76, 84, 77, 79, 76, 66, 71, 70, 81}), 3, extra);
    }

    /**
     * 是 debug 版本就 throw exception
     */
    private void rethrowIfDebug(Throwable exception) {
        // In a non-debuggable app this falls through and the caller goes on to report.
        if (EnvironmentDetector.isDebuggableApp(AdDownloadConfig.getContext())) {
            throw new ExceptionWrapper(exception);
        }
    }

    public static String getStackTrace(Throwable tr) {
        String stackTrace = null;
        try {
            // Any failure here is swallowed, and the method then returns null.
            stackTrace = Log.getStackTraceString(tr);
        } catch (Exception e) {
        }
        return stackTrace;
    }

    /**
     * 是否关闭了异常上报
     */
    private boolean isReportDisabled() {
        // Reporting stays on when the key is missing (default 1). Any other value, 0 included,
        // turns it off.
        return AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{33778, 151, 156, 147, 144, 158, 151, 173, 159, 157, 156, 155, 134, 157, 128}), 1) != 1;
    }
}
