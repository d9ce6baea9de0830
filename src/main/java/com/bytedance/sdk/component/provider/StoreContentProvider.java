package com.bytedance.sdk.component.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The ContentProvider behind ContentStore: every process of the app reads and writes the shared
 * key-value files through it, and SpProvider does the work in the provider's process.
 */
public class StoreContentProvider extends ContentProvider {
    private final SpProvider handler = new SpProvider();

    @Override
    public boolean onCreate() {
        if (ContextHolder.getContext() == null) {
            ContextHolder.setContext(getContext());
        }
        handler.setContext(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return handler.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        try {
            return handler.getType(uri);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            return handler.insert(uri, values);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return handler.delete(uri, selection, selectionArgs);
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            return handler.update(uri, values, selection, selectionArgs);
        } catch (Throwable t) {
            return 0;
        }
    }
}
