package com.bytedance.u.f;

/** Hears each crash or ANR that the monitor catches, with its stack text. */
public interface CrashListener {
    void onCrash(AppConfig type, String stack, Thread thread);
}
