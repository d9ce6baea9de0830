// Stand-in for the outside logging library's LogImpl (com.logging.core.api.impl): the SDK's file
// log, which the host app may hand in. This stand-in writes through android.util.Log.
package com.logging.core.api.impl;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class LogImpl {
    private volatile String tag = "LogImpl";
    private volatile int level = Log.DEBUG;

    public void init(Context context, JSONObject config) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private void write(int priority, String tag, String message, Throwable t) {
        if (priority < level) {
            return;
        }
        Log.println(priority, tag != null ? tag : this.tag, t == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(t));
    }

    public void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public void warn(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public void error(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public void debugWithError(String tag, String message, Throwable t) {
        write(Log.DEBUG, tag, message, t);
    }

    public void infoWithError(String tag, String message, Throwable t) {
        write(Log.INFO, tag, message, t);
    }

    public void logThrowable(String tag, Throwable t) {
        write(Log.ERROR, tag, "", t);
    }

    public void logEvent(Context context, String name, String value) {
        write(Log.INFO, tag, name + ": " + value, null);
    }

    public void flush() {
    }

    public void release() {
    }

    public void shutdown() {
    }
}
