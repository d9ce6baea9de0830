package com.bytedance.sdk.component;

import java.io.PrintWriter;
import java.io.Writer;

/** Writes the SDK's log lines (and stack traces) to a text output, each line under its tag. */
public class LogWriter {
    private final PrintWriter output;

    public LogWriter(Writer writer) {
        this.output = new PrintWriter(writer, true);
    }

    public PrintWriter getOutput() {
        return output;
    }

    public void log(String tag, String message) {
        output.println(tag + ": " + message);
    }

    public void logThrowable(String tag, Throwable t) {
        output.println(tag + ":");
        if (t != null) {
            t.printStackTrace(output);
        }
    }
}
