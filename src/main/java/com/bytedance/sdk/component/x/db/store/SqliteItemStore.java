/*
 * Stores StoredEvent objects through SqlStore, using the Context and CacheConfig taken at
 * construction. Each event maps to four column values: its tag, type, local flag (stored as 1 or
 * 0) and priority. queryAll rebuilds events from every row; insert adds a row; update and delete
 * find rows by binding the event's tag to a decoded selection string. createTableSql is static and
 * returns the SQL text assembled from decoded fragments.
 */
package com.bytedance.sdk.component.x.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.database.SqlStore;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

/**
 * StoredEvent 的数据库读写
 */
public class SqliteItemStore implements EventStore {
    private Context context;
    /**
     * Passed to every SqlStore call alongside the context.
     */
    private CacheConfig settings;

    public SqliteItemStore(CacheConfig settings) {
        this.context = settings.getContext();
        this.settings = settings;
    }

    @Override
    public List<StoredEvent> queryAll() {
        List<StoredEvent> events = new LinkedList<>();
        // Selection, arguments and ordering are all null, so every row is read and the list keeps
        // whatever order the database returns.
        Cursor cursor = SqlStore.query(context, decrypt_string.decrypt(new int[]{25284, 176, 182, 165, 167, 175, 177, 182, 168}), null, null, null, null, null, null, settings);
        // A null cursor gives an empty list instead of an exception.
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                // getColumnIndex returns -1 for a missing column; the getter then throws, and the
                // catch below stops reading.
                String tag = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32753, 152, 149})));
                String type = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{48291, 214, 209, 207})));
                // The flag is stored as an integer, and any value above 0 counts as true; this
                // matches the 1 or 0 that insert and update write.
                boolean isLocal = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{21976, 170, 189, 168, 180, 185, 187, 189, 176, 183, 180, 188, 189, 170}))) > 0;
                int priority = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{57490, 224, 247, 230, 224, 235})));

                StoredEvent record = new StoredEvent(tag, type, isLocal, priority);
                events.add(record);
            }
        } catch (Throwable e) {
            // 读取出错时返回已读到的记录
        } finally {
            // Runs on both normal completion and error, so the cursor is always released. Events
            // read before a failure are still returned.
            if (cursor != null)
                cursor.close();
        }
        return events;
    }

    @Override
    public void insert(StoredEvent storedEvent) {
        ContentValues values = new ContentValues();

        String tag = storedEvent.getTag();
        values.put(decrypt_string.decrypt(new int[]{42873, 16, 29}), tag);

        String type = storedEvent.getType();
        values.put(decrypt_string.decrypt(new int[]{19619, 214, 209, 207}), type);

        // SQLite has no boolean column type, so true becomes 1 and false becomes 0; queryAll
        // reverses this with its > 0 test.
        Integer local = storedEvent.isLocal() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{41553, 35, 52, 33, 61, 48, 50, 52, 57, 62, 61, 53, 52, 35}), local);

        // Boxed to Integer so the int overload of ContentValues.put is used.
        Integer priority = storedEvent.getPriority();
        values.put(decrypt_string.decrypt(new int[]{50955, 121, 110, 127, 121, 114}), priority);

        // Each call adds a row; if two events share a tag, update and delete will later match both
        // rows.
        SqlStore.insert(context, decrypt_string.decrypt(new int[]{20783, 91, 93, 78, 76, 68, 90, 93, 67}), values, settings);
    }

    @Override
    public void update(StoredEvent storedEvent) {
        ContentValues values = new ContentValues();

        String tag = storedEvent.getTag();
        values.put(decrypt_string.decrypt(new int[]{51863, 254, 243}), tag);

        String type = storedEvent.getType();
        values.put(decrypt_string.decrypt(new int[]{10329, 44, 43, 53}), type);

        Integer local = storedEvent.isLocal() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{44138, 24, 15, 26, 6, 11, 9, 15, 2, 5, 6, 14, 15, 24}), local);

        Integer priority = storedEvent.getPriority();
        values.put(decrypt_string.decrypt(new int[]{20725, 135, 144, 129, 135, 140}), priority);


        // The decoded selection's placeholder is bound to the event's tag, so rows are matched by
        // tag. The tag column is also rewritten, with the same value.
        SqlStore.update(context, decrypt_string.decrypt(new int[]{25023, 203, 205, 222, 220, 212, 202, 205, 211}), values, decrypt_string.decrypt(new int[]{6821, 204, 193, 152, 154}), new String[]{storedEvent.getTag()}, settings);

    }

    @Override
    public void delete(StoredEvent storedEvent) {
        // Reads only the tag from the event, matching rows the same way update does.
        SqlStore.delete(context, decrypt_string.decrypt(new int[]{54387, 7, 1, 18, 16, 24, 6, 1, 31}), decrypt_string.decrypt(new int[]{49475, 42, 39, 126, 124}), new String[]{storedEvent.getTag()}, settings);
    }


    /**
     * Appends twelve decoded fragments in a fixed order to build one SQL string. The text is only
     * valid in this sequence, so reordering or dropping a fragment changes the statement. Being
     * static, it needs no Context or config.
     */
    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{44674, 193, 208, 199, 195, 214, 199, 162, 214, 195, 192, 206, 199, 162, 203, 196, 162, 204, 205, 214, 162, 199, 218, 203, 209, 214, 209, 162}));
        builder.append(decrypt_string.decrypt(new int[]{41325, 25, 31, 12, 14, 6, 24, 31, 1}));
        builder.append(decrypt_string.decrypt(new int[]{780, 44, 36, 83, 101, 104, 44, 69, 66, 88, 73, 75, 73, 94, 44, 92, 94, 69, 65, 77, 94, 85, 44, 71, 73, 85, 44, 77, 89, 88, 67, 69, 66, 79, 94, 73, 65, 73, 66, 88, 32}));
        builder.append(decrypt_string.decrypt(new int[]{21248, 105, 100}));
        builder.append(decrypt_string.decrypt(new int[]{9405, 157, 233, 248, 229, 233, 157, 232, 243, 244, 236, 232, 248, 145}));
        builder.append(decrypt_string.decrypt(new int[]{36143, 90, 93, 67}));
        builder.append(decrypt_string.decrypt(new int[]{50423, 215, 163, 178, 175, 163, 215, 219}));
        builder.append(decrypt_string.decrypt(new int[]{21077, 39, 48, 37, 57, 52, 54, 48, 61, 58, 57, 49, 48, 39}));
        builder.append(decrypt_string.decrypt(new int[]{55785, 201, 160, 167, 189, 172, 174, 172, 187, 201, 141, 140, 143, 136, 156, 133, 157, 201, 217, 197, 201}));
        builder.append(decrypt_string.decrypt(new int[]{57867, 121, 110, 127, 121, 114}));
        builder.append(decrypt_string.decrypt(new int[]{29692, 220, 181, 178, 168, 185, 187, 185, 174, 220, 152, 153, 154, 157, 137, 144, 136, 220, 204}));
        builder.append(decrypt_string.decrypt(new int[]{27936, 9}));
        return builder.toString();
    }
}
