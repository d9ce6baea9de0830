/*
 * Keeps three persisted lists of timestamped JSON records in one SharedPreferences file. The lists
 * are loaded once when the singleton is built and rewritten in full after each change.
 * recordHourlyEvent and recordNetworkState build a record for the current clock hour, folding it
 * into the last record when that one falls in the same hour. They then pass it to addRecord, which
 * caps the list, drops stale or future-dated entries and saves. getRecords hands out the live
 * lists themselves, so callers and addRecord share the same mutable state.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordStore {

    private static volatile RecordStore instance;
    private SharedPreferences prefs = null;
    private LinkedList<JSONObject> recentRecords = null;
    private LinkedList<JSONObject> dailyRecords = null;
    private LinkedList<JSONObject> hourlyRecords = null;
    private long maxRecords = 0L;

    public RecordStore() {
        // The preferences file must be opened before the loads below, because loadRecords returns
        // an empty list while prefs is null.
        prefs = SoftDecTool.getSharedPreferences(decrypt_string.decrypt(new int[]{13509,181,
                172, 177, 173, 164, 183}));
        recentRecords = loadRecords(decrypt_string.decrypt(new int[]{22518,133,134,169,
                151, 152, 145, 154, 147}));
        dailyRecords = loadRecords(decrypt_string.decrypt(new int[]{62793,58,57,22,58,
                42, 59, 44, 44, 39}));
        hourlyRecords = loadRecords(decrypt_string.decrypt(new int[]{19115,216,219,
                244, 197, 206, 223}));
        // Computed once here, so a later RemoteConfig.update does not change the cap. With the
        // default 43200000 ms interval and 180000 ms timeout it is 240.
        maxRecords = RemoteConfig.getInstance().getIntervalMs()
                / RemoteConfig.getInstance().getTimeoutMs();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy. An unknown key gives null, which addRecord treats as a
     * no-op.
     */
    public LinkedList<JSONObject> getRecords(String type) {
        if (decrypt_string.decrypt(new int[]{6805,230,229,202,244, 251, 242,
                249, 240}).equals(type)) {
            return recentRecords;
        }
        if (decrypt_string.decrypt(new int[]{9724,143,140,163,143, 159, 142,
                153, 153, 146}).equals(type)) {
            return dailyRecords;
        }
        if (decrypt_string.decrypt(new int[]{28841,218,217,246,199, 204,
                221}).equals(type)) {
            return hourlyRecords;
        }
        return null;
    }

    public void addRecord(JSONObject record, String type) {
        // Callers pass the same type key for both lookup and saving, so the list and its
        // preferences entry stay paired.
        LinkedList<JSONObject> records = getRecords(type);
        if (records == null) {
            return;
        }
        records.add(record);
        // Removes a single oldest entry, so a list that was at the cap before this add stays at
        // the cap.
        if (records.size() > maxRecords) {
            records.removeFirst();
        }
        long currentTime = System.currentTimeMillis();
        // With the default interval, a record stamped more than 12 hours before now counts as
        // expired.
        long expireTime = currentTime - RemoteConfig.getInstance().getIntervalMs();
        JSONObject firstRecord = null;
        Iterator<JSONObject> iterator = records.iterator();
        while (iterator.hasNext()) {
            // Records without a timestamp read as 0 and are always treated as expired.
            JSONObject item = iterator.next();
            long recordTime = item.optLong(decrypt_string.decrypt(new int[]{29656,
                    172}), 0L);
            if (recordTime < expireTime) {
                firstRecord = item;
                iterator.remove();
            } else if (recordTime > currentTime) {
                iterator.remove();
            }
        }
        // keep the newest expired record when fewer than two remain
        if (firstRecord != null && records.size() < 2) {
            // Re-added at the front because it is older than every surviving record.
            records.addFirst(firstRecord);
        }
        // Saved on every call, even when nothing was removed.
        saveRecords(type, records);
    }

    /**
     * Counts occurrences of one specific event per clock hour. Any other event string is ignored.
     */
    public synchronized void recordHourlyEvent(String event) {
        if (decrypt_string.decrypt(new int[]{15658,75,68,78,88,69,
                67, 78, 4, 67, 68, 94, 79, 68, 94, 4, 75, 73, 94, 67, 69, 68, 4,121,
                105,120,111,111,100,117,101,108,108}).equals(event)) {
            long currentTime = System.currentTimeMillis();
            LinkedList<JSONObject> records = getRecords(decrypt_string.decrypt(new int[]{29669,
                    150, 149, 186, 150, 134, 151, 128, 128, 139}));
            int hourNumber = 1;
            if (records != null && records.size() > 0) {
                JSONObject lastRecord = records.getLast();
                long lastRecordTime = lastRecord.optLong(decrypt_string.decrypt(new int[]{
                        40959, 139}), 0L);
                // Dividing epoch milliseconds by 3600000 gives the hour index, so 10:15 and 10:40
                // of the same hour match. A last record with count 2 is then replaced by one with
                // count 3.
                if (lastRecordTime / 3600000L == currentTime / 3600000L) {
                    hourNumber = 1 + lastRecord.optInt(decrypt_string.decrypt(new int[]{30072,
                            14, 25, 20}), 0);
                    records.removeLast();
                }
            }
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{14408,60}), currentTime);
                record.put(decrypt_string.decrypt(new int[]{2728,222, 201, 196}), hourNumber);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            addRecord(record, decrypt_string.decrypt(new int[]{24533,166,
                    165, 138, 166, 182, 167, 176, 176, 187}));
        }
    }

    /**
     * Maps type 4 to 1, any other positive type to 2, and zero or negative to 0.
     */
    public synchronized void recordNetworkState(int type) {
        long currentTime = System.currentTimeMillis();
        // states seen within the same hour are merged as bit flags
        int networkState = type == 4 ? 1 : type > 0 ? 2 : 0;
        LinkedList<JSONObject> records = getRecords(decrypt_string.decrypt(new int[]{49566,237,
                238, 193, 240, 251, 234}));
        if (records != null && records.size() > 0) {
            JSONObject lastRecord = records.getLast();
            long lastRecordTime = lastRecord.optLong(decrypt_string.decrypt(new int[]{38541,
                    249}), 0L);
            if (lastRecordTime / 3600000L == currentTime / 3600000L) {
                // For example, a stored state of 1 earlier this hour and 2 now gives 3, showing
                // both kinds were seen.
                networkState |= lastRecord.optInt(decrypt_string.decrypt(new int[]{59041,
                        215, 192, 205}), 0);
                records.removeLast();
            }
        }
        JSONObject record = new JSONObject();
        try {
            record.put(decrypt_string.decrypt(new int[]{58510,250}), currentTime);
            record.put(decrypt_string.decrypt(new int[]{41877,227, 244, 249}), networkState);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        addRecord(record, decrypt_string.decrypt(new int[]{49408,115,
                112, 95, 110, 101, 116}));
    }

    /**
     * Splits the stored string on a separator and skips empty pieces. An entry that fails to parse
     * is logged and dropped while the rest still load.
     */
    private LinkedList<JSONObject> loadRecords(String type) {
        LinkedList<JSONObject> records = new LinkedList<>();
        if (prefs == null) {
            return records;
        }
        String recordStr = prefs.getString(type, decrypt_string.decrypt(new int[]{37645}));
        if (!TextUtils.isEmpty(recordStr)) {
            String[] recordArray = recordStr.split(decrypt_string.decrypt(new int[]{26959,19,51}));
            for (String record : recordArray) {
                if (!TextUtils.isEmpty(record)) {
                    try {
                        JSONObject jsonObject = new JSONObject(record);
                        records.add(jsonObject);
                    } catch (Exception e) {
                        LogUtils.error(decrypt_string.decrypt(new int[]{16400,115,115,
                                        98, 124, 127, 119}),
                                decrypt_string.decrypt(new int[]{63753,104,109,109, 41,101,96,122,125,
                                        41,96,125,108,100,41,111,104,96,101,108,109}));
                    }
                }
            }
        }
        return records;
    }

    /**
     * The separator follows every record, including the last. Trailing empty pieces are then
     * dropped by split and skipped by loadRecords. apply writes to disk asynchronously.
     */
    public void saveRecords(String type, LinkedList<JSONObject> records) {
        if (records != null && prefs != null) {
            StringBuilder sb = new StringBuilder();
            for (JSONObject jsonObject : records) {
                sb.append(jsonObject.toString());
                sb.append(decrypt_string.decrypt(new int[]{38996,8,40}));
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(type, sb.toString());
            editor.apply();
        }
    }

    /**
     * A duration of 0 returns the live list itself. Otherwise a new list is built, holding records
     * younger than duration.
     */
    public LinkedList<JSONObject> getRecentRecords(long duration) {
        if (duration == 0L) {
            return recentRecords;
        }
        LinkedList<JSONObject> records = new LinkedList<>();
        long currentTime = System.currentTimeMillis();
        JSONObject lastRecord = null;
        for (JSONObject jsonObject : recentRecords) {
            long age = currentTime - jsonObject.optLong(decrypt_string.decrypt(new int[]{19604,
                    224}), 0L);
            if (age < duration) {
                records.add(jsonObject);
            } else {
                lastRecord = jsonObject;
            }
        }
        // For example, with duration 60000 and records aged 90 s and 30 s, only the 30 s one
        // qualifies. The 90 s record is then prepended so at least two points remain.
        if (lastRecord != null && records.size() < 2) {
            records.addFirst(lastRecord);
        }
        return records;
    }
}
