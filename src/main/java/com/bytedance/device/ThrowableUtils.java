package com.bytedance.device;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stack texts of a crash and of the process's other threads. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        return getStackTrace(throwable);
    }

    /** An Error (not an Exception) is one the app was never meant to catch. */
    public static boolean isUnhandled(Throwable throwable) {
        return throwable instanceof Error;
    }

    /** The stacks of all live threads except the named one, with their count. */
    public static JSONObject getThreadInfo(String skipThreadName) {
        JSONObject info = new JSONObject();
        try {
            JSONArray threads = new JSONArray();
            Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : all.entrySet()) {
                String name = entry.getKey().getName();
                if (name != null && name.equals(skipThreadName)) {
                    continue;
                }
                StringBuilder stack = new StringBuilder();
                for (StackTraceElement element : entry.getValue()) {
                    stack.append("at ").append(element).append('\n');
                }
                JSONObject thread = new JSONObject();
                thread.put("thread_name", name);
                thread.put("thread_stack", stack.toString());
                threads.put(thread);
            }
            info.put("thread_count", all.size());
            info.put("thread_stacks", threads);
        } catch (Throwable e) {
            DebugLog.logWarning(e);
        }
        return info;
    }
}
