/*
 * Exposes a database reached through DbManager to other processes as a content-provider style
 * handler. Each call checks the Uri, splits its path, and acts only when the third piece equals an
 * encoded action constant, with the fourth piece as the table name. query, insert, delete and
 * update map onto the database methods of the same names, while getType reads a fifth piece as a
 * command for raw SQL or transaction control. Every call fetches the database anew through
 * getContext, so calls made before injectContext fall back to the SDK-wide Context.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.DbManager;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {
    /**
     * Stays null until injectContext runs; getContext then substitutes SdkContext's Context.
     */
    private Context context;

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    @Override
    public void init() {

    }


    /**
     * Rejects a null Uri or one with an empty path, logging first; every public operation calls
     * this before getPath().split, so split never runs on a null path.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean invalid = uri == null || TextUtils.isEmpty(uri.getPath());
        if (invalid) {
            LogUtils.log(decrypt_string.decrypt(new int[]{33777, 181, 179, 188, 132, 157, 133, 152, 161, 131, 158, 135, 152, 149, 148, 131, 184, 156, 129, 157}), decrypt_string.decrypt(new int[]{54218,247,247,169,162,175,169,161,234,191,184,163,234,163,185,234,164,191,166,166,247,247}));
        }
        return invalid;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (isInvalidUri(uri)) {
            return null;
        }
        // Indexes 2 and 3 are read, so at least four pieces are required; a shorter path or any
        // other action falls through to return null.
        String[] array = uri.getPath().split(decrypt_string.decrypt(new int[]{54014, 209}));

        if (array != null && array.length >= 4) {
            String action = array[2];
            String tableName = array[3];
            if (decrypt_string.decrypt(new int[]{19535,59,59,32,63,42,33,60,43,36,97,43,45}).equals(action)) {
                // Group-by and having are fixed to null and the caller's last argument (s1)
                // becomes the order-by clause; the open Cursor is handed back to the caller.
                return DbManager.getInstance(getContext()).getDatabase().query(tableName, strings, s, strings1, null, null, s1);
            }
        }

        return null;
    }

    // getType is used as a command channel: the last path segment selects the database operation
    @Override
    public String getType(Uri uri) {
        if (isInvalidUri(uri)) {
            return null;
        }
        String[] array = uri.getPath().split(decrypt_string.decrypt(new int[]{41807, 96}));

        // Needs five pieces: action at index 2, a process piece at 3 that is not read further, and
        // the command at 4.
        if (array != null && array.length >= 5) {
            String action = array[2];
            String process = array[3];
            String cmd = array[4];
            if (decrypt_string.decrypt(new int[]{15964, 40,40,51,44,57,50,47,56,55,114,56,62}).equals(action)) {
                if (decrypt_string.decrypt(new int[]{5382, 99,126,99,101,85,87,74}).equals(cmd)) {
                    // The SQL arrives as a query parameter and is Uri-decoded before running; an
                    // absent or empty value executes nothing.
                    String sql = uri.getQueryParameter(decrypt_string.decrypt(new int[]{51001, 74, 72, 85}));
                    if (!TextUtils.isEmpty(sql)) {
                        sql = Uri.decode(sql);
                        DbManager.getInstance(getContext()).getDatabase().execSql(sql);
                    }
                } else if (decrypt_string.decrypt(new int[]{13708, 248, 254, 237, 226, 255, 237, 239, 248, 229, 227, 226, 206, 233, 235, 229, 226}).equals(cmd)) {
                    // Each transaction step is its own getType call, so a client runs a
                    // transaction by sending the begin command, then the success command, then the
                    // end command.
                    DbManager.getInstance(getContext()).getDatabase().beginTransaction();
                } else if (decrypt_string.decrypt(new int[]{43794, 102,96,115,124,97,115,113,102,123,125,124,65,119,102,65,103,113,113,119,97,97}).equals(cmd)) {
                    DbManager.getInstance(getContext()).getDatabase().setTransactionSuccessful();
                } else if (decrypt_string.decrypt(new int[]{32233, 157, 155, 136, 135, 154, 136, 138, 157, 128, 134, 135, 172, 135, 141}).equals(cmd)) {
                    DbManager.getInstance(getContext()).getDatabase().endTransaction();
                }
            }
        }

        // Every path returns null; the call's only result is its effect on the database.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (isInvalidUri(uri)) {
            return null;
        }
        String[] array = uri.getPath().split(decrypt_string.decrypt(new int[]{63709, 242}));

        if (array != null && array.length >= 4) {
            String action = array[2];
            String tableName = array[3];
            if (decrypt_string.decrypt(new int[]{64790, 98, 98, 121, 102, 115, 120, 101, 114, 125, 56, 114, 116}).equals(action)) {
                // The database's insert result is dropped and null returned, so no new row id
                // reaches the caller.
                DbManager.getInstance(getContext()).getDatabase().insert(tableName, null, contentValues);
            }
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        if (isInvalidUri(uri)) {
            return 0;
        }
        String[] array = uri.getPath().split(decrypt_string.decrypt(new int[]{60206,1}));

        if (array != null && array.length >= 4) {
            String action = array[2];
            String tableName = array[3];
            if (decrypt_string.decrypt(new int[]{55547, 143,143,148,139,158,149,136,159,144,213,159,153}).equals(action)) {
                // Returns the database's row count; an invalid or short Uri or another action
                // gives 0, which looks the same as no matching rows.
                return DbManager.getInstance(getContext()).getDatabase().delete(tableName, s, strings);
            }
        }

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        if (isInvalidUri(uri)) {
            return 0;
        }
        String[] array = uri.getPath().split(decrypt_string.decrypt(new int[]{15227,84}));

        if (array != null && array.length >= 4) {
            String action = array[2];
            String tableName = array[3];
            if (decrypt_string.decrypt(new int[]{5915,111,111,116,107,126,117,104,127,112,53,127,121}).equals(action)) {
                // Same routing as delete: the row count, or 0 when the Uri is rejected.
                return DbManager.getInstance(getContext()).getDatabase().update(tableName, contentValues, s, strings);
            }
        }

        return 0;
    }

    @Override
    public String getTableName() {
        // Name this handler reports through ITTProvider, kept encoded like its other constants.
        return decrypt_string.decrypt(new int[]{10448,164,143,180,178});
    }

    private Context getContext() {
        // Prefers the injected Context and otherwise uses the SDK-wide one.
        return context == null ? SdkContext.getContext() : context;
    }
}
