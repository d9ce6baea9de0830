/*
 * Singleton SQLite helper for locally cached events: it opens a version-2 database through a
 * CustomPathContext, builds the schema with three statements in onCreate and, when the file is
 * still at version 1, runs six upgrade statements in one transaction. Callers write through
 * insertEvent, which flattens an EventRecord with buildEventValues, through insertRecord, or
 * through insertJsonRows, which maps each JSONObject with buildValuesFromJson inside one
 * transaction. Reads go through queryToJsonArray, which turns each cursor row into a JSON object.
 * deleteRows, execSql and trimRecords change or remove data. Each read and write method catches
 * Throwable, logs it and returns -1 or an empty array instead of throwing.
 */
package com.qq.e.comm.plugin.edgeanalytics.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.db.CustomPathContext;
import com.qq.e.comm.plugin.event.EventDetail;
import com.qq.e.comm.plugin.event.EventExtParams;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.TimeUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper so the framework calls onCreate for a new file and onUpgrade when the
 * file's version is below 2. The constructor is private, so instances come only from getInstance.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    /**
     * volatile so that a thread passing getInstance's unsynchronized first check with a non-null
     * value also sees a fully constructed helper.
     */
    private static volatile EventDatabaseHelper instance;

    private EventDatabaseHelper(Context context) {
        // Version 2 here is what makes the framework call onUpgrade for files still at version 1.
        // The null factory keeps the default cursors.
        super(new CustomPathContext(context), decrypt_string.decrypt(new int[]{28924,153,157,163,152,157,136,157,210,152,158}), null, 2);
    }

    /**
     * Builds one row for insertEvent. The record's own fields, a creation timestamp and the
     * account id are always put. Detail fields are put only when getDetail() is non-null, and the
     * ext params only when present. Columns left out here are simply absent from the insert.
     */
    private ContentValues buildEventValues(EventRecord record) {
        ContentValues values = new ContentValues();

        // 基础字段
        values.put(decrypt_string.decrypt(new int[]{17756,57,53,56}), record.getEventType());
        values.put(decrypt_string.decrypt(new int[]{62438,131,148,133}), record.getSubType());
        values.put(decrypt_string.decrypt(new int[]{58617,156,151,154}), record.getEventCode());
        // The timestamp is taken when the values are built, not from any time carried by the
        // record.
        values.put(decrypt_string.decrypt(new int[]{60679,115,116}), System.currentTimeMillis());

        // 从事件详情提取字段
        EventDetail event = record.getDetail();
        if (event != null) {
            values.put(decrypt_string.decrypt(new int[]{45272,168,172}), event.getType());
            values.put(decrypt_string.decrypt(new int[]{45320,122,124}), event.getState());
            values.put(decrypt_string.decrypt(new int[]{41371,248,239}), event.getIndex());
            values.put(decrypt_string.decrypt(new int[]{23212,205,197,200}), event.getName());
            values.put(decrypt_string.decrypt(new int[]{46255,206,203,219}), event.getCode());
            values.put(decrypt_string.decrypt(new int[]{54623,47,54,59}), event.getValue());
            values.put(decrypt_string.decrypt(new int[]{10618,14,19,30}), event.getSource());
            values.put(decrypt_string.decrypt(new int[]{61855,235,250,246,251}), event.getLabel());

            // 广告信息
            AdData adInfo = event.getAdInfo();
            // Ad fields are written only when both the detail and its AdData are present.
            if (adInfo != null) {
                values.put(decrypt_string.decrypt(new int[]{37332,164,166,189,176}), adInfo.getDownloadUrl());
                values.put(decrypt_string.decrypt(new int[]{44269,155,137}), adInfo.getBitrate());
                values.put(decrypt_string.decrypt(new int[]{24825,152,157,156,129,141}), adInfo.getTraceId());
            }
        }

        // Read from the plugin config on every insert. A null Integer is stored as NULL. If any
        // call in this chain throws, insertEvent catches it and returns -1 without inserting.
        Integer accountId = PluginManager.getInstance().getConfig().getAccountInfo().getId();
        values.put(decrypt_string.decrypt(new int[]{65324,66,88}), accountId);

        // 扩展参数以字符串形式存入
        EventExtParams extParams = record.getExtParams();
        if (extParams != null) {
            // Stored as the object's toString() text, so the stored format is whatever
            // EventExtParams produces.
            values.put(decrypt_string.decrypt(new int[]{3250,215,202,198,192,211}), extParams.toString());
        }

        return values;
    }

    /**
     * 将 JSONObject 转换为 ContentValues
     * 遍历 JSONObject 的键值对，根据值的类型自动转换
     *
     * @param json 源 JSONObject
     * @return ContentValues 对象
     */
    private ContentValues buildValuesFromJson(JSONObject json) {
        ContentValues values = new ContentValues();
        Iterator<String> keys = json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);

            if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            }
            // null/其他类型直接忽略
        }

        return values;
    }

    /**
     * Double-checked locking. The outer check avoids the lock once the helper exists, and the
     * inner check stops two threads that both saw null from building two helpers. Only the first
     * caller's context is used; contexts passed later are ignored.
     */
    static EventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabaseHelper.class) {
                if (instance == null) {
                    instance = new EventDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These three statements run in order and only for a new file. A throw from any of them is
        // not caught here and reaches whichever getWritableDatabase or getReadableDatabase call
        // opened the file.
        db.execSQL(decrypt_string.decrypt(new int[]{65437,254,239,248,252,233,248,189,233,252,255,241,248,189,244,251,189,243,242,233,189,248,229,244,238,233,238,189,233,194,248,235,248,243,233,238,181,244,249,189,244,243,233,248,250,248,239,189,237,239,244,240,252,239,228,189,246,248,228,189,252,232,233,242,244,243,254,239,248,240,248,243,233,177,252,244,249,189,233,248,229,233,177,252,249,233,189,244,243,233,248,250,248,239,177,237,244,249,189,233,248,229,233,177,233,244,249,189,233,248,229,233,177,248,244,249,189,244,243,233,248,250,248,239,189,243,242,233,189,243,232,241,241,177,248,239,254,189,244,243,233,248,250,248,239,177,248,243,254,189,244,243,233,248,250,248,239,177,237,233,189,244,243,233,248,250,248,239,177,239,233,189,244,243,233,248,250,248,239,177,254,233,189,244,243,233,248,250,248,239,177,233,248,244,249,189,233,248,229,233,177,233,238,189,244,243,233,248,250,248,239,189,243,242,233,189,243,232,241,241,177,243,233,189,244,243,233,248,250,248,239,189,243,242,233,189,243,232,241,241,177,237,239,244,249,189,233,248,229,233,177,252,249,248,229,233,189,233,248,229,233,177,235,249,189,244,243,233,248,250,248,239,189,243,242,233,189,243,232,241,241,189,249,248,251,252,232,241,233,189,173,177,248,229,233,239,252,189,233,248,229,233,180}));
        db.execSQL(decrypt_string.decrypt(new int[]{48335,172,189,170,174,187,170,239,187,174,173,163,170,239,166,169,239,161,160,187,239,170,183,166,188,187,188,239,187,144,174,168,168,231,166,171,239,166,161,187,170,168,170,189,239,191,189,166,162,174,189,182,239,164,170,182,239,174,186,187,160,166,161,172,189,170,162,170,161,187,227,174,171,187,239,166,161,187,170,168,170,189,227,191,166,171,239,187,170,183,187,227,170,166,171,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,227,170,189,172,239,166,161,187,170,168,170,189,227,170,161,172,239,166,161,187,170,168,170,189,227,191,187,239,166,161,187,170,168,170,189,227,189,187,239,166,161,187,170,168,170,189,227,172,187,239,166,161,187,170,168,170,189,227,187,170,166,171,239,187,170,183,187,227,187,188,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,227,185,174,254,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,239,171,170,169,174,186,163,187,239,255,227,185,174,253,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,239,171,170,169,174,186,163,187,239,255,227,161,187,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,227,191,189,166,171,239,187,170,183,187,227,174,171,170,183,187,239,187,170,183,187,227,185,171,239,166,161,187,170,168,170,189,239,161,160,187,239,161,186,163,163,239,171,170,169,174,186,163,187,239,255,227,170,183,187,189,174,239,187,170,183,187,230}));
        db.execSQL(decrypt_string.decrypt(new int[]{28722,81,64,87,83,70,87,18,70,83,80,94,87,18,91,84,18,92,93,70,18,87,74,91,65,70,65,18,70,109,64,87,65,71,94,70,65,26,91,86,18,91,92,70,87,85,87,64,18,66,64,91,95,83,64,75,18,89,87,75,18,83,71,70,93,91,92,81,64,87,95,87,92,70,30,89,18,70,87,74,70,30,68,18,70,87,74,70,30,66,90,18,70,87,74,70,30,70,65,18,91,92,70,87,85,87,64,18,92,93,70,18,92,71,94,94,30,87,74,70,64,83,18,70,87,74,70,27}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a file at version 1 is migrated; any other older version leaves the schema
        // untouched.
        if (oldVersion == 1) {
            // 从版本1升级到版本2
            upgradeSchema(db);
        }
    }

    /**
     * 在一个事务中执行升级所需的 SQL 语句
     *
     * @param db 数据库实例
     */
    private void upgradeSchema(SQLiteDatabase db) {
        // All six statements share one transaction. setTransactionSuccessful is reached only if
        // every statement runs, so a failure in any of them makes endTransaction roll back the
        // earlier ones too. The error is logged, not rethrown.
        try {
            db.beginTransaction();
            db.execSQL(decrypt_string.decrypt(new int[]{15939,34,47,55,38,49,99,55,34,33,47,38,99,55,28,38,53,38,45,55,48,99,34,39,39,99,32,44,47,54,46,45,99,51,49,42,39,99,55,38,59,55}));
            db.execSQL(decrypt_string.decrypt(new int[]{13052,157,144,136,153,142,220,136,157,158,144,153,220,136,163,153,138,153,146,136,143,220,157,152,152,220,159,147,144,137,145,146,220,138,152,220,149,146,136,153,155,153,142,220,146,147,136,220,146,137,144,144,220,152,153,154,157,137,144,136,220,204}));
            db.execSQL(decrypt_string.decrypt(new int[]{61166,143,130,154,139,156,206,154,143,140,130,139,206,154,177,139,152,139,128,154,157,206,143,138,138,206,141,129,130,155,131,128,206,143,138,139,150,154,206,154,139,150,154}));
            db.execSQL(decrypt_string.decrypt(new int[]{30584,25,20,12,29,10,88,12,25,26,20,29,88,12,39,25,31,31,88,25,28,28,88,27,23,20,13,21,22,88,8,10,17,28,88,12,29,0,12}));
            db.execSQL(decrypt_string.decrypt(new int[]{6372,133,136,144,129,150,196,144,133,134,136,129,196,144,187,133,131,131,196,133,128,128,196,135,139,136,145,137,138,196,146,128,196,141,138,144,129,131,129,150,196,138,139,144,196,138,145,136,136,196,128,129,130,133,145,136,144,196,212}));
            db.execSQL(decrypt_string.decrypt(new int[]{12695,246,251,227,242,229,183,227,246,245,251,242,183,227,200,246,240,240,183,246,243,243,183,244,248,251,226,250,249,183,246,243,242,239,227,183,227,242,239,227}));

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{41244,91,88,72,89,93,81,67,88,94}), e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs one statement with no bind arguments on the writable database. It returns 0 on success
     * and -1 when opening or executing throws. No rows come back, so reads go through
     * queryToJsonArray.
     */
    public int execSql(String sql) {
        String TAG = decrypt_string.decrypt(new int[]{38256,55,52,36,53,49,61,47,52,50});
        try {
            getWritableDatabase().execSQL(sql);
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{15559,162,191,162,148,150,139,231,226,180,250}), new Object[]{sql});
            return 0;
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * 删除表中符合条件的行
     *
     * @param table       表名
     * @param whereClause 删除条件，null 表示删除所有行
     * @return 删除的行数，-1 表示失败
     */
    int deleteRows(String table, String whereClause) {
        String TAG = decrypt_string.decrypt(new int[]{61945,190,189,173,188,184,180,166,189,187});
        int deleted = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            deleted = db.delete(table, whereClause, null);
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{31458,134,135,142,135,150,135,194,128,155,194,150,131,128,142,135,194}) + table + decrypt_string.decrypt(new int[]{44431,175}) + deleted);
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        return deleted;
    }

    /**
     * 插入单条记录
     *
     * @return 插入的行ID，-1表示失败
     */
    int insertRecord(String eventType, String eventId, String eventContent, long paramValue) {
        String TAG = decrypt_string.decrypt(new int[]{15827,148,151,135,150,146,158,140,151,145});
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(decrypt_string.decrypt(new int[]{58395,112}), eventType);
            cv.put(decrypt_string.decrypt(new int[]{30356,226}), eventId);
            cv.put(decrypt_string.decrypt(new int[]{29607,215,207}), eventContent);
            cv.put(decrypt_string.decrypt(new int[]{56903,51,52}), paramValue);
            long id = db.insert(decrypt_string.decrypt(new int[]{44136,28,55,26,13,27,29,4,28,27}), null, cv);
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{53047,94,89,68,82,69,67,23,69,82,68,66,91,67,23,94,83,23,10}) + id);
            return (int) id;
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * 将 JSONArray 中的 JSONObject 批量插入到 SQLite
     * 在一个事务中执行，每个 JSONObject 转换为 ContentValues 后插入
     *
     * @param table 目标表名
     * @param jsonArr JSON 数组，每个元素为 JSONObject
     * @return 最后一次插入的行ID，-1 表示失败
     */
    int insertJsonRows(String table, JSONArray jsonArr) {
        String TAG = decrypt_string.decrypt(new int[]{24891,124,127,111,126,122,118,100,127,121});
        int count = jsonArr.length();
        if (count <= 0) {
            return -1;
        }

        SQLiteDatabase db = null;
        int insertedCount = -1;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            Logger.debug(TAG, decrypt_string.decrypt(new int[]{18078,247,240,237,251,236,234,190,234,255,252,242,251,190}) + table);
            insertedCount = -1;
            for (int i = 0; i < count; i++) {
                JSONObject json = jsonArr.optJSONObject(i);
                if (json == null || json.length() <= 0) {
                    continue;
                }
                ContentValues values = buildValuesFromJson(json);
                // db.insert returns -1 for a failed row instead of throwing, so one bad row does
                // not roll back the others; only a thrown error does.
                insertedCount = (int) db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);
            // Reset because setTransactionSuccessful was skipped, so endTransaction rolls back
            // every insert made so far.
            insertedCount = -1;
        } finally {
            // db stays null if getWritableDatabase threw, and in that case no transaction was
            // begun.
            if (db != null) {
                db.endTransaction();
            }
        }
        return insertedCount;
    }

    /**
     * 插入事件记录
     */
    int insertEvent(EventRecord record) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = buildEventValues(record);
            return (int) db.insert(decrypt_string.decrypt(new int[]{34344,92,119,77,94,77,70,92,91}), null, values);
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{31774,89,90,74,91,95,83,65,90,92}), e.getMessage(), e);
        }
        return -1;
    }

    /**
     * 执行查询SQL，将cursor转换为JSONArray
     *
     * @param sql SELECT语句
     * @return JSONArray 查询结果，每行一个JSONObject。失败返回空JSONArray
     */
    JSONArray queryToJsonArray(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return new JSONArray();
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            return cursorToJsonArray(cursor);
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{64605,26,25,9,24,28,16,2,25,31}), e.getMessage(), e);
        }
        return new JSONArray();
    }

    /**
     * 将 Cursor 转换为 JSONArray
     *
     * @param cursor 数据库查询结果 Cursor
     * @return JSONArray，每行一个 JSONObject
     */
    private JSONArray cursorToJsonArray(Cursor cursor) {
        JSONArray jsonArray = new JSONArray();
        if (cursor == null) {
            return jsonArray;
        }
        // moveToFirst is false for zero rows, so the do-while below only runs when there is a
        // current row.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return jsonArray;
        }
        do {
            JsonWrapper row = new JsonWrapper();
            int columnCount = cursor.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(columnName, cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(columnName, cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.put(columnName, cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                    case Cursor.FIELD_TYPE_BLOB:
                    default:
                        // null、blob 忽略
                        break;
                }
            }
            jsonArray.put(row.getJson());
        } while (cursor.moveToNext());
        cursor.close();
        return jsonArray;
    }


    /**
     * 按天数清理三张表中的记录
     * days[i] 大于 0 时按该天数清理第 i 张表；days 为空时清空三张表
     *
     * @param days 每张表对应的天数
     * @return 0 成功，-1 失败
     */
    int trimRecords(int[] days) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // 表名数组，对应 days[0], days[1], days[2]
            String[] tableNames = {decrypt_string.decrypt(new int[]{30709,129,170,144,131,144,155,129,134}), decrypt_string.decrypt(new int[]{3230,234,193,255,249,249}), decrypt_string.decrypt(new int[]{4640,84,127,82,69,83,85,76,84,83})};

            // A null or empty array is the only input that clears all three tables.
            if (days == null || days.length <= 0) {
                // 未设置或空数组：删除3张表所有数据
                for (int i = 0; i < 3; i++) {
                    db.delete(tableNames[i], null, null);
                }
            } else {
                int len = Math.min(days.length, 3);
                for (int i = 0; i < len; i++) {
                    if (days[i] > 0) {
                        // The argument is 1 - days[i], so days[i] = 1 passes 0 and each extra day
                        // lowers it by one.
                        String where = decrypt_string.decrypt(new int[]{25320,156,155,212}) + TimeUtil.getDayStartMillis(1 - days[i]);
                        db.delete(tableNames[i], where, null);
                    }
                }
            }

            db.setTransactionSuccessful();
            // Returning inside try still runs finally, where endTransaction commits because
            // setTransactionSuccessful was reached. A throw from any delete skips that call, so
            // the deletes on every table roll back together and -1 is returned.
            return 0;
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{50079,216,219,203,218,222,210,192,219,221}), e.getMessage(), e);
            return -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }


}
