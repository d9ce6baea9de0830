/*
 * Process-wide singleton that owns the writable database and the EventTable helper, opened lazily
 * on first use from InsightCore's context. insert and hasEvent both lock on the instance, so
 * initialization and table access are serialized between threads.
 */
package com.ralnevan.insight.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.event.CustomEvent;
import com.ralnevan.insight.storage.table.EventTable;

public class DatabaseManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DatabaseManager instance = null;
    private EventTable eventTable;
    private SQLiteDatabase database;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called with the instance lock held. eventTable marks a finished init; it is set even when
     * opening fails, so a failed open is not retried.
     */
    private void ensureInitialized() {
        if (eventTable == null) {
            final Context context = InsightCore.getContext();
            init(context);
        }
    }

    public final void init(Context context) {
        synchronized (this) {
            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                database = dbHelper.getWritableDatabase();
            } catch (Throwable e) {
                IoUtils.logError(e);
            }
            eventTable = new EventTable();
        }
    }

    public final void insert(CustomEvent event) {
        synchronized (this) {
            ensureInitialized();
            if (eventTable != null) {
                eventTable.insertEvent(database, event);
            }
        }
    }

    public final boolean hasEvent(String event) {
        synchronized (this) {
            ensureInitialized();
            if (eventTable == null) {
                return false;
            }
            // With a null database hasRecord returns false, so a failed open reads as no record.
            return eventTable.hasRecord(database, event);
        }
    }

}
