package com.ralnevan.insight.runtime;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.SystemInfoCollector;

/**
 * Whether the app is active (in the foreground) when an ANR is checked.
 */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return SystemInfoCollector.isForegroundOrDebug(InsightCore.getContext());
    }
}
