package com.bytedance.sdk.component.core.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The event-log database and the names of its tables. */
public interface TableInfo {
    SQLiteDatabase getDatabase(Context context);

    String getCacheTableName();

    String getStrategyTableName();

    String getExtraTableName();

    String getAdditionalTableName();

    String getCacheEntryTableName();

    String getEntryTableName();
}
