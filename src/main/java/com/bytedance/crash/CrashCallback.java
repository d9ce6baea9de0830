package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.log.JsonLogBuilder;
import com.bytedance.device.FileUtils;
import com.bytedance.report.params.Sender;
import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.report.Reporter;

/**
 * Turns a caught Java crash into a report: the crash record, the report parameters, a mark in
 * the crash log and the upload.
 */
public class CrashCallback {
    private final Context context;

    public CrashCallback(Context context) {
        this.context = context;
    }

    /** Every throwable is handled. */
    public boolean canHandle(Throwable throwable) {
        return throwable != null;
    }

    public void handleCrash(long crashTime, Thread thread, Throwable throwable) {
        JsonLogBuilder builder = JsonLogBuilder.create(crashTime, context, thread, throwable);
        builder = Sender.getInstance().fillParams(AppConfig.JAVA, builder);
        FileUtils.writeLog(context, AppConfig.JAVA.getName(), null);
        Reporter.getInstance().report(builder.getJson());
    }
}
