/*
 * Keeps a list of DownloadRecord objects in a private SharedPreferences file as a single JSON
 * string under the given key. loadRecords parses that string back into records, saveRecords writes
 * the whole list, and clearRecords replaces the stored string. Read failures are printed and
 * return what was parsed so far.
 */
package com.ss.android.downloadlib.addownload.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

class DownloadInfoStore {

    /**
     * Returns an empty list if the preferences cannot be opened or the stored value is empty.
     * Members whose fromJson result is null are dropped. A parse exception partway through keeps
     * the records already added.
     */
    CopyOnWriteArrayList<DownloadRecord> loadRecords(String prefName, String key) {
        CopyOnWriteArrayList<DownloadRecord> result = new CopyOnWriteArrayList<>();
        SharedPreferences sp;
        try {
            sp = AdDownloadConfig.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        try {
            String json = sp.getString(key, decrypt_string.decrypt(new int[]{37580}));
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                    String k = it.next();
                    DownloadRecord r = DownloadRecord.fromJson(obj.optJSONObject(k));
                    if (r != null) {
                        result.add(r);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    void saveRecords(String prefName, String key, CopyOnWriteArrayList<DownloadRecord> records) {
        if (records == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            for (DownloadRecord record : records) {
                if (record != null) {
                    // Each record's endTime is its JSON key, so records with the same endTime
                    // collapse and the later one in list order wins. For example, two records with
                    // endTime 42 leave only the second. If toJson throws, the loop stops, but the
                    // entries already put are still written below.
                    obj.put(String.valueOf(record.endTime), record.toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sp = AdDownloadConfig.getContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // apply() writes asynchronously, so a loadRecords call right after this may still read the
        // old value.
        sp.edit().putString(key, obj.toString()).apply();
    }

    void clearRecords(String prefName, String key) {
        // Empty names leave the stored value untouched.
        if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = AdDownloadConfig.getContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sp.edit().putString(key, decrypt_string.decrypt(new int[]{35724})).apply();
    }
}
