package com.qq.e.comm.plugin.crashreport;

/** One step of crash handling (filter, save, upload); true when the record goes on to the next. */
interface ReportStrategy {
    boolean handle(CrashRecord record);
}
