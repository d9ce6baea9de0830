package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * The SDK's crash reporter: reports caught exceptions of the SDK and, once init ran, crashes of
 * the app's threads that come from SDK code, before handing them on to the previous handler.
 */
public class StabilityReporter implements Thread.UncaughtExceptionHandler {
    private static final StabilityReporter INSTANCE = new StabilityReporter();
    private static final String SDK_PACKAGE = "com.vivo.unionsdk";
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** Reports an exception; fatal marks one that ends the caller's work. */
    public void report(Throwable t, boolean fatal) {
        LOG.e("StabilityReporter", fatal ? "fatal" : "caught", t);
        if (context == null || t == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "stability");
        params.put("fatal", String.valueOf(fatal));
        params.put("exception", t.getClass().getName());
        String stack = trace.toString();
        params.put("stack", stack.length() > 2000 ? stack.substring(0, 2000) : stack);
        ReportSender.reportWithDefaults(params, context);
    }

    public void reportException(Throwable t, boolean fatal) {
        report(t, fatal);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        if (fromSdk(t)) {
            report(t, true);
        }
        if (previous != null) {
            previous.uncaughtException(thread, t);
        }
    }

    private static boolean fromSdk(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            for (StackTraceElement element : cause.getStackTrace()) {
                if (element.getClassName().startsWith(SDK_PACKAGE)) {
                    return true;
                }
            }
        }
        return false;
    }
}
