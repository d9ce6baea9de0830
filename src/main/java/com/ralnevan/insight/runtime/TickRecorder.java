package com.ralnevan.insight.runtime;

import com.ralnevan.insight.InsightCore;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes the uptime of the watchdog's last tick to a file, so that a later start can tell how
 * long the process was still alive.
 */
public final class TickRecorder {
    private TickRecorder() {
    }

    public static void recordTick(long uptimeMillis) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(InsightCore.getContext().getFilesDir(), "insight_tick"));
            writer.write(String.valueOf(uptimeMillis));
        } catch (Throwable ignored) {
        } finally {
            com.ralnevan.insight.IoUtils.closeQuietly(writer);
        }
    }
}
