package com.ss.android.socialbase.downloader.ipc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DbProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;

import com.ss.android.socialbase.downloader.segment.ByteRange;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download state in this process's SQLite database: each DownloadInfo and its chunk segments,
 * stored as their parcels by download id, and the ranges of a segmented download (as ByteRange JSON),
 * so the downloads survive a restart of the process.
 */
public class LocalDbProxy extends DbProxy {
    private static final String DB_NAME = "downloader.db";
    private static final String TABLE_INFO = "download_info";
    private static final String TABLE_CHUNK = "download_chunk";
    private static final String TABLE_RANGE = "download_range";

    private static DbHelper helper;
    private volatile boolean inited;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = DownloadComponentRegistry.getAppContext();
            helper = new DbHelper(context);
        }
        return helper.getWritableDatabase();
    }

    private static byte[] marshall(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    private static Parcel unmarshall(byte[] data) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    /** Fills in from the database every download the caches do not hold yet, then reports. */
    @Override
    public Object restoreCaches(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadSegment>> segments,
                                InitCallback callback) {
        try {
            SQLiteDatabase database = db();
            try (Cursor cursor = database.query(TABLE_INFO, new String[]{"id", "data"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    if (infos.get(id) == null) {
                        Parcel parcel = unmarshall(cursor.getBlob(1));
                        infos.put(id, DownloadInfo.CREATOR.createFromParcel(parcel));
                        parcel.recycle();
                    }
                }
            }
            SparseArray<List<DownloadSegment>> held = segments.clone();
            try (Cursor cursor = database.query(TABLE_CHUNK, new String[]{"id", "data"}, null, null, null, null,
                    "id, chunk_index")) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    if (held.get(id) != null) {
                        continue;
                    }
                    List<DownloadSegment> list = segments.get(id);
                    if (list == null) {
                        list = new ArrayList<>();
                        segments.put(id, list);
                    }
                    Parcel parcel = unmarshall(cursor.getBlob(1));
                    list.add(DownloadSegment.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        inited = true;
        if (callback != null) {
            callback.onRestored();
        }
        return null;
    }

    @Override
    public boolean isDbInited() {
        return inited;
    }

    @Override
    public boolean putInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("data", marshall(info));
        return db().insertWithOnConflict(TABLE_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public boolean removeInfo(int id) {
        return db().delete(TABLE_INFO, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    public boolean deleteInfo(int id) {
        deleteSegments(id);
        return removeInfo(id);
    }

    @Override
    public void clearAll() {
        SQLiteDatabase database = db();
        database.delete(TABLE_INFO, null, null);
        database.delete(TABLE_CHUNK, null, null);
        database.delete(TABLE_RANGE, null, null);
    }

    @Override
    public void insertSegment(DownloadSegment segment) {
        if (segment == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", segment.getDownloadId());
        values.put("chunk_index", segment.getIndex());
        values.put("data", marshall(segment));
        db().insertWithOnConflict(TABLE_CHUNK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void insertSegments(int id, List<DownloadSegment> segments) {
        updateSegments(id, segments);
    }

    @Override
    public void deleteSegments(int id) {
        db().delete(TABLE_CHUNK, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Replaces the stored segments of the download with the given ones. */
    @Override
    public void updateSegments(int id, List<DownloadSegment> segments) {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            deleteSegments(id);
            if (segments != null) {
                for (DownloadSegment segment : segments) {
                    insertSegment(segment);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The bytes a chunk has written: its stored segment is rewritten with them. */
    @Override
    public void updateProgress(int id, int index, long currentBytes) {
        DownloadSegment segment = null;
        try (Cursor cursor = db().query(TABLE_CHUNK, new String[]{"data"}, "id = ? AND chunk_index = ?",
                new String[]{String.valueOf(id), String.valueOf(index)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                Parcel parcel = unmarshall(cursor.getBlob(0));
                segment = DownloadSegment.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
        }
        if (segment != null) {
            segment.setCurrentBytes(currentBytes);
            insertSegment(segment);
        }
    }

    /** The ranges SegmentWriter saved for the download, by start offset. */
    @Override
    public Map<Long, ByteRange> getCacheMap(int id) {
        Map<Long, ByteRange> ranges = new HashMap<>();
        try (Cursor cursor = db().query(TABLE_RANGE, new String[]{"data"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                JSONArray array = new JSONArray(cursor.getString(0));
                for (int i = 0; i < array.length(); i++) {
                    ByteRange range = new ByteRange(array.getJSONObject(i));
                    ranges.put(range.getStartOffset(), range);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ranges;
    }

    @Override
    public boolean saveCacheMap(int id, Map<Long, ByteRange> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            clearCache(id);
            return true;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("data", ByteRange.toJson(new ArrayList<>(ranges.values())).toString());
            return db().insertWithOnConflict(TABLE_RANGE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void clearCache(int id) {
        db().delete(TABLE_RANGE, "id = ?", new String[]{String.valueOf(id)});
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_INFO + " (id INTEGER PRIMARY KEY, data BLOB)");
            db.execSQL("CREATE TABLE " + TABLE_CHUNK
                    + " (id INTEGER, chunk_index INTEGER, data BLOB, PRIMARY KEY (id, chunk_index))");
            db.execSQL("CREATE TABLE " + TABLE_RANGE + " (id INTEGER PRIMARY KEY, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
