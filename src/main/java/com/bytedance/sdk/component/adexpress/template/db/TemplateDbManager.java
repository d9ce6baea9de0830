package com.bytedance.sdk.component.adexpress.template.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.cache2.TemplateRecordStore;
import com.bytedance.sdk.component.adexpress.template.model.TemplateIndex;

/** The database the template resource records live in, and the store of their file index. */
public class TemplateDbManager {

    /** Keeps where each template's resource files are. */
    public interface MetaStore {
        void update(String templateId, TemplateIndex index);

        void delete(String dir, String templateKey);
    }

    private static final TemplateDbManager INSTANCE = new TemplateDbManager();
    private volatile SQLiteDatabase database;
    private volatile MetaStore metaStore;

    public static TemplateDbManager getInstance() {
        return INSTANCE;
    }

    /** The open database, opened on first use; null without a context or when it cannot be opened. */
    public SQLiteDatabase getDbHelper() {
        if (database == null) {
            synchronized (this) {
                Context context = AdConfig.getContext();
                if (database == null && context != null) {
                    try {
                        database = new SQLiteOpenHelper(context, "template.db", null, 1) {
                            @Override
                            public void onCreate(SQLiteDatabase db) {
                                db.execSQL(TemplateRecordStore.buildCreateTableSql());
                            }

                            @Override
                            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }.getWritableDatabase();
                    } catch (Throwable t) {
                        database = null;
                    }
                }
            }
        }
        return database;
    }

    public MetaStore getMetaStore() {
        return metaStore;
    }
}
