package com.bytedance.sdk.component.stats.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The database the event log is kept in, and the names of its tables (null: no such table). */
public interface TableInfo {
    SQLiteDatabase getDatabase(Context context);

    String getAdEventTableName();

    String getCustomTableName();

    String getTraceTableName();

    String getEventTableName();

    String getStatsTableName();

    String getMonitorTableName();
}
