/*
 * Stores and reads two kinds of rows in a local SQLite database opened through LoadDatabaseHelper:
 * full AdRecord entries, and small ActiveRecord entries that hold an id and a state. Table and
 * column names are produced at runtime by decrypt_string.decrypt rather than written as literals.
 * Writes go through insertWithOnConflict with replace semantics, so an insert that conflicts with
 * an existing row overwrites it. Structured AdRecord fields are turned into strings by four codec
 * objects on write, and queryInfos parses them back with the same codec instances. The constructor
 * opens the database that every other method uses.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.ActiveRecord;
import com.vivo.adloadsdk.manager.entity.AdRecord;
import com.vivo.adloadsdk.manager.entity.ConfigEntityCodec;
import com.vivo.adloadsdk.manager.entity.IntListCodec;
import com.vivo.adloadsdk.manager.entity.ItemInfoCodec;
import com.vivo.adloadsdk.manager.entity.LoaderInfoCodec;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * No method here closes the database or the helper, so the connection stays open for as long as
 * the instance is in use.
 */
public class DatabaseAccessor {

    /**
     * Converts idList between a list and its stored string: toJson on write, parseIntList on read.
     */
    private final IntListCodec pathConverter = new IntListCodec();
    /**
     * Converts config to its stored string with serialize and rebuilds it with decode.
     */
    private final ConfigEntityCodec urlConverter = new ConfigEntityCodec();
    /**
     * Converts hostInfos to a string with encodeList and back with parseList.
     */
    private final LoaderInfoCodec rangeConverter = new LoaderInfoCodec();
    /**
     * Converts itemInfos with encodeList on write and parseList on read.
     */
    private final ItemInfoCodec flagConverter = new ItemInfoCodec();
    private LoadDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DatabaseAccessor(Context context) {
        dbHelper = new LoadDatabaseHelper(context);
        // getWritableDatabase runs in the constructor, so any cost or failure of opening the
        // database shows up here, before any other method is called.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Removes the rows matched by the decoded where clause, binding the record's type as its one
     * text argument. Only type is read from info, so any two records with the same type select the
     * same rows.
     */
    public void deleteInfo(AdRecord info) {
        String condition = decrypt_string.decrypt(new int[]{9759, 111, 115, 106, 120, 118, 113, 76,
                105, 63, 34, 63, 32});
        database.delete(decrypt_string.decrypt(new int[]{49045, 229, 249, 224, 242, 252, 251}),
                condition, new String[]{String.valueOf(info.type)});
    }

    /**
     * Returns the new row id, or -1 if SQLite reports an error. With CONFLICT_REPLACE, a row that
     * conflicts on a unique key is deleted before the new one is inserted, so saving the same
     * record twice leaves one row.
     */
    public long insertInfo(AdRecord data) throws JSONException, InvocationTargetException,
            IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();
        fillInfoValues(data, values);
        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{58439, 55, 43, 50,
                        32, 46, 41}),
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads every ActiveRecord row into a new list in cursor order. An empty table gives an empty
     * list, never null.
     */
    public List<ActiveRecord> queryRecords() {
        Cursor cursor = null;
        List<ActiveRecord> list = new ArrayList<>();
        try {
            cursor = database.query(decrypt_string.decrypt(new int[]{63927, 199, 219, 194, 208,
                    222, 217, 232, 197, 210, 214, 211, 206}), null, null,
                    null, null, null, null);
            // Column indexes are looked up only once there is a first row, and then reused for
            // every row. getColumnIndexOrThrow throws IllegalArgumentException if a column is
            // missing from the table.
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{54874,
                        42, 54, 47, 61, 51, 52, 9, 44}));
                int stateIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{63849,
                        25, 27, 12, 57, 5, 28, 14, 0, 7, 58, 31}));
                do {
                    ActiveRecord record = new ActiveRecord();
                    record.id = cursor.getInt(idIndex);
                    record.state = cursor.getInt(stateIndex);
                    list.add(record);
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws. The null check
            // covers the case where query itself fails before cursor is assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Loads every AdRecord row into a map keyed by type. When two rows share a type, the later row
     * in cursor order replaces the earlier one; for example, rows with types 3, 5, 3 give a map of
     * two entries.
     */
    public ConcurrentHashMap<Integer, AdRecord> queryInfos() {
        Cursor cursor = null;
        ConcurrentHashMap<Integer, AdRecord> map = new ConcurrentHashMap<>();

        try {
            cursor = database.query(decrypt_string.decrypt(new int[]{54628, 20, 8, 17, 3, 13, 10}),
                    null, null, null, null,
                    null, null);

            // As in queryRecords, all indexes are resolved once before the loop, and a table with
            // no rows skips this block and returns an empty map.
            if (cursor.moveToFirst()) {
                int typeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{38718,
                        78, 82, 75, 89, 87, 80, 109, 72}));
                int tagIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{45889,
                        49, 45, 52, 38, 40, 47, 18, 55, 15}));
                int versionIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{18964,
                        100, 120, 97, 115, 125, 122, 85, 100, 125, 66, 113, 102, 103, 125, 123, 122}));
                int pathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{42622,
                        31, 14, 14, 18, 7, 48, 27, 10, 42, 7, 14, 27}));
                int configIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{54276, 102, 101, 119, 97,
                        84, 104, 113, 99, 109, 106}));
                int priorityIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{49213,
                        77, 72, 78, 85, 105, 68, 77, 88}));
                int checksumIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{42912,
                        208, 213, 211, 200, 233, 196}));
                int stateIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{61527,
                        36, 35, 54, 35, 34, 36}));
                int timeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{20717,
                        131, 136, 149, 153, 191, 136, 156, 152, 136, 158, 153, 185, 132, 128, 136}));
                int urlIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{11054, 79,
                        94, 69, 104, 71, 66, 75, 126, 79, 90, 70}));
                int namePathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{34210,
                        193, 206, 195, 209, 209, 242, 195, 214, 202, 209}));
                int pathValue = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{23171, 246,
                        241, 239}));
                int statusIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{39776,
                        14, 5, 5, 4, 48, 18, 5, 44, 15, 1, 4}));
                int filePathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{53628,
                        17, 24, 73}));
                int rangesIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{35257, 216,
                        218, 205, 208, 207, 208, 205, 192, 240, 215, 223, 214, 202}));
                int flagsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{1003, 153,
                        142, 136, 142, 130, 157, 142, 153, 162, 133, 141, 132, 152}));

                int finishedIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{7746,
                        39, 58, 54, 48, 35, 33, 54, 17, 45}));
                // Each row builds a fresh AdRecord, so records in the map never share instances.
                do {
                    AdRecord info = new AdRecord();
                    info.type = cursor.getInt(typeIndex);
                    info.tag = cursor.getString(tagIndex);
                    info.versionCode = cursor.getInt(versionIndex);
                    // Structured columns are parsed here. An unchecked exception thrown by a codec
                    // leaves the loop, and the finally block still closes the cursor.
                    info.idList = pathConverter.parseIntList(cursor.getString(pathIndex));
                    info.config = urlConverter.decode(cursor.getString(configIndex));
                    info.priority = cursor.getInt(priorityIndex);
                    info.hash = cursor.getString(checksumIndex);
                    info.state = cursor.getInt(stateIndex);
                    info.timestamp = cursor.getLong(timeIndex);
                    info.url = cursor.getString(urlIndex);
                    info.packageName = cursor.getString(namePathIndex);
                    info.filePath = cursor.getString(pathValue);
                    // Integer flags read as true only when the stored value is exactly 1, so 0 and
                    // 2 both read as false. fillInfoValues only ever writes 1 or 0.
                    info.enabled = cursor.getInt(statusIndex) == 1;
                    info.savePath = cursor.getString(filePathIndex);
                    info.hostInfos = rangeConverter.parseList(cursor.getString(rangesIndex));
                    info.itemInfos = flagConverter.parseList(cursor.getString(flagsIndex));
                    info.completed = cursor.getInt(finishedIndex) == 1;
                    // The key is taken from the row's type column, the same value deleteInfo binds
                    // as its argument.
                    map.put(info.type, info);

                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Copies every AdRecord field into cv under its column name. Each value is first held in a
     * wrapper type so that the matching ContentValues.put overload is chosen. The four structured
     * fields are serialized to strings with the codecs, the reverse of the parsing in queryInfos.
     */
    private void fillInfoValues(AdRecord data, ContentValues cv) {
        Integer type = data.type;
        cv.put(decrypt_string.decrypt(new int[]{13791, 175, 179, 170, 184, 182, 177, 140,
                169}), type);
        String label = data.tag;
        cv.put(decrypt_string.decrypt(new int[]{62858, 250, 230, 255, 237, 227, 228, 217, 252, 196}), label);
        Integer versionCode = data.versionCode;
        cv.put(decrypt_string.decrypt(new int[]{6380, 156, 128, 153, 139, 133, 130, 173, 156, 133, 186,
                137, 158, 159, 133, 131, 130}), versionCode);
        // Whatever string toJson returns is stored as is, so a null list is written however that
        // codec encodes it.
        String idData = pathConverter.toJson(data.idList);
        cv.put(decrypt_string.decrypt(new int[]{17438, 127, 110, 110, 114, 103, 80, 123, 106, 74, 103, 110, 123}), idData);
        String configData = urlConverter.serialize(data.config);
        cv.put(decrypt_string.decrypt(new int[]{47400, 74, 73, 91, 77, 120, 68, 93, 79, 65, 70}), configData);
        Integer priority = data.priority;
        cv.put(decrypt_string.decrypt(new int[]{3804, 172, 169, 175, 180, 136, 165, 172, 185}), priority);
        String hash = data.hash;
        cv.put(decrypt_string.decrypt(new int[]{12294, 118, 115, 117, 110, 79, 98}), hash);
        Integer state = data.state;
        cv.put(decrypt_string.decrypt(new int[]{50021, 22, 17, 4, 17, 16, 22}), state);
        // The timestamp is written from getTimestamp() as a Long and read back through getLong.
        Long timeStamp = data.getTimestamp();
        cv.put(decrypt_string.decrypt(new int[]{8667, 181, 190, 163, 175, 137, 190, 170, 174, 190, 168, 175, 143, 178, 182, 190}), timeStamp);
        String dlUrl = data.url;
        cv.put(decrypt_string.decrypt(new int[]{28595, 210, 195, 216, 245, 218, 223, 214, 227, 210, 199, 219}), dlUrl);
        String packageName = data.packageName;
        cv.put(decrypt_string.decrypt(new int[]{38834, 209, 222, 211, 193, 193, 226, 211, 198, 218, 193}), packageName);
        String fileName = data.filePath;
        cv.put(decrypt_string.decrypt(new int[]{26893, 120, 127, 97}), fileName);
        // SQLite has no boolean column type, so the flag is stored as 1 or 0 to match the == 1
        // test on read.
        Integer enabled = data.enabled ? 1 : 0;
        cv.put(decrypt_string.decrypt(new int[]{1481, 167, 172, 172, 173, 153, 187, 172, 133, 166, 168, 173}), enabled);
        String filePath = data.savePath;
        cv.put(decrypt_string.decrypt(new int[]{46827, 134, 143, 222}), filePath);
        String rangeData = rangeConverter.encodeList(data.hostInfos);
        cv.put(decrypt_string.decrypt(new int[]{15832, 185, 187, 172, 177, 174, 177, 172, 161,
                145, 182, 190, 183, 171}), rangeData);
        String flagData = flagConverter.encodeList(data.itemInfos);
        cv.put(decrypt_string.decrypt(new int[]{25692, 46, 57, 63, 57, 53, 42, 57, 46, 21, 50, 58, 51, 47}), flagData);
        // Completion is read through isFinished(), while queryInfos writes the completed field
        // directly when reading back.
        Integer finished = data.isFinished() ? 1 : 0;
        cv.put(decrypt_string.decrypt(new int[]{60299, 238, 243, 255, 249, 234, 232, 255,
                216, 228}), finished);
    }

    /**
     * Deletes by the id returned from getId(), passed as the one text argument of the decoded
     * where clause. If no row matches, nothing is removed, and the count SQLite returns is
     * discarded.
     */
    public void deleteRecord(ActiveRecord data) {
        database.delete(decrypt_string.decrypt(new int[]{59258, 10, 22, 15, 29, 19, 20, 37, 8,
                31, 27, 30, 3}),
                decrypt_string.decrypt(new int[]{60326, 214, 202, 211, 193, 207, 200, 245, 208, 134, 155, 134, 153}),
                new String[]{String.valueOf(data.getId())});
    }


    /**
     * A null where clause with null arguments deletes every row of the decoded table.
     */
    public void deleteAll() {
        database.delete(decrypt_string.decrypt(new int[]{36250, 234, 246, 239, 253, 243, 244,
                197, 232, 255, 251, 254, 227}), null, null);
    }

    /**
     * Inserts or replaces a single id/state pair and returns the row id, or -1 on error. Because
     * the conflict mode is CONFLICT_REPLACE, storing a new state under an existing key overwrites
     * the old row rather than failing.
     */
    public long insertRecord(ActiveRecord data) throws JSONException, InvocationTargetException,
            IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();

        // The fields are boxed to Integer so that ContentValues.put(String, Integer) is the
        // overload chosen.
        Integer id = data.id;
        values.put(decrypt_string.decrypt(new int[]{15221, 5, 25, 0, 18, 28, 27, 38, 3}), id);
        Integer activeState = data.state;
        values.put(decrypt_string.decrypt(new int[]{19103, 239, 237, 250, 207, 243, 234,
                248, 246, 241, 204, 233}), activeState);

        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{40040, 24, 4, 29, 15,
                        1, 6, 55, 26, 13, 9, 12, 17}), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
