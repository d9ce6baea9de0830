/*
 * Client side of the provider: static helpers turn table operations into ContentResolver calls on
 * a Uri built from MultiProcessConfig.URI_PREFIX, encoded path pieces and the table name. Each
 * helper rejects an empty table name, and null values where they are needed, then resolves a
 * ContentResolver from the given or SDK-wide Context. Any Throwable is swallowed, so callers see
 * 0, null or nothing instead of an error. notifyChange reuses the same base to reach the
 * provider's getType command path.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

public class ProviderClient {
    /**
     * A null Context is replaced by SdkContext's; any failure yields null, which every caller
     * checks before use.
     */
    private static ContentResolver getResolver(Context context) {
        ContentResolver contentResolver = null;
        try {
            if (context == null) {
                context = SdkContext.getContext();
            }
            contentResolver = context.getContentResolver();
        } catch (Throwable t) {
        }
        return contentResolver;
    }

    private static String getBaseUri() {
        // One encoded piece is appended three times, after the prefix, between the two segments
        // and at the end, so a table name can be appended directly to form the full Uri.
        return MultiProcessConfig.URI_PREFIX + decrypt_string.decrypt(new int[]{9426,253}) + decrypt_string.decrypt(new int[]{62350,250,209,234,236}) + decrypt_string.decrypt(new int[]{9426,253}) + decrypt_string.decrypt(new int[]{64731,175,175,180,171,190,181,168,191,176,245,191,185}) + decrypt_string.decrypt(new int[]{9426,253});
    }

    public static void insert(Context context, String tableName, ContentValues contentValues) {
        if (contentValues== null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver != null) {
                // The resolver's returned Uri is ignored, so an insert gives no feedback even on
                // success.
                resolver.insert(Uri.parse(getBaseUri() + tableName), contentValues);
            }
        } catch (Throwable t) {
        }
    }

    public static int delete(Context context, String tableName, String selection, String[] selectionArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver != null) {
                // 0 covers no match, a missing resolver and any exception alike.
                return resolver.delete(Uri.parse(getBaseUri() + tableName), selection, selectionArgs);
            }
        } catch (Throwable t) {
        }
        return 0;
    }

    public static int update(Context context, String tableName, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver != null) {
                return resolver.update(Uri.parse(getBaseUri() + tableName), contentValues, selection, selectionArgs);
            }
        } catch (Throwable t) {
        }
        return 0;
    }

    public static Cursor query(Context context, String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver != null) {
                // ContentResolver.query takes no group-by or having clause, so only columns,
                // selection, arguments and orderBy reach the provider.
                return resolver.query(Uri.parse(getBaseUri() + tableName), columns, selection, selectionArgs, orderBy);
            }
        } catch (Throwable t) {
        }
        // Null means an empty table name, no resolver, or an exception.
        return null;
    }

    // Sends the encoded value to the provider through its getType command channel
    public static void notifyChange(Context context, String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // The table name is Uri-encoded so reserved characters in it stay within one component
            // instead of altering the Uri structure.
            sb.append(getBaseUri())
                    .append(decrypt_string.decrypt(new int[]{53636,241,234,239,234,235,243,234}))
                    .append(decrypt_string.decrypt(new int[]{15518,177}))
                    .append(decrypt_string.decrypt(new int[]{2204,249,228,249,255,207,205,208}))
                    .append(decrypt_string.decrypt(new int[]{26090,213,153,155,134,215}))
                    .append(Uri.encode(tableName));
            // The returned type string is ignored; the call is made only for its effect in the
            // provider.
            resolver.getType(Uri.parse(sb.toString()));
        } catch (Throwable t) {
        }
    }
}
