package com.ralnevan.insight.entity;

import com.ralnevan.insight.runtime.CrashFiles;

import org.json.JSONObject;

/**
 * Adds the process's records (library loads, trace dumps) to a report.
 */
public final class EventDataWriter {
    private EventDataWriter() {
    }

    public static void write(JSONObject report) {
        try {
            report.put("records", CrashFiles.snapshot());
        } catch (Throwable ignored) {
        }
    }
}
