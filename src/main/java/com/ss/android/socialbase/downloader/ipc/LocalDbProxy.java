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

import java.util.ArrayList;
import java.util.List;

/**
 * The download state in this process's SQLite database: each DownloadInfo and its chunk segments,
 * stored as their parcels by download id, so the downloads survive a restart of the process.
 */
public class LocalDbProxy extends DbProxy {
    private static final String DB_NAME = "downloader.db";
    private static final String TABLE_INFO = "download_info";
    private static final String TABLE_CHUNK = "download_chunk";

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
            try (Cursor cursor = database.query(TABLE_CHUNK, new String[]{"id", "data"}, null, null, null, null,
                    "id, chunk_index")) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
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

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_INFO + " (id INTEGER PRIMARY KEY, data BLOB)");
            db.execSQL("CREATE TABLE " + TABLE_CHUNK
                    + " (id INTEGER, chunk_index INTEGER, data BLOB, PRIMARY KEY (id, chunk_index))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
