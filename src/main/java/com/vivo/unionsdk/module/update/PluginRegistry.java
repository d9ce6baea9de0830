package com.vivo.unionsdk.module.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed client plugin archives, kept as JSON records in the app's preferences. The
 * record to load is the enabled one with the highest version.
 */
public class PluginRegistry {
    private static final String PREFS = "vivo_union_plugins";
    private static PluginRegistry sInstance;
    private final SharedPreferences prefs;

    private PluginRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginRegistry(context);
        }
        return sInstance;
    }

    public synchronized void register(UpdateRecord record) {
        prefs.edit().putString("r_" + record.name, UpdateRecord.toJson(record)).apply();
    }

    private synchronized List<UpdateRecord> records() {
        List<UpdateRecord> list = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("r_")) {
                UpdateRecord record = UpdateRecord.fromJson(prefs.getString(key, null));
                if (record != null) {
                    list.add(record);
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    /** The newest installed record, enabled or not; null when none. */
    public UpdateRecord getLatestRecord() {
        List<UpdateRecord> list = records();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The newest enabled record, the one to load; null when none. */
    public UpdateRecord getRecord() {
        List<UpdateRecord> list = records();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).enabled) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * True for a package the user chose not to update to. Nothing in the tree offers that choice
     * or keeps it, so no package is skipped.
     */
    public boolean isSkipped(String packageName) {
        return false;
    }
}
