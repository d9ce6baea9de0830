/*
 * Answers ContentProvider-style calls (query, getType, insert, update, delete) on top of
 * PrefsHelper, taking the preference file name from a URI query parameter and the operation and
 * key from the URI path. The path is split on an encoded separator: element 2 selects the
 * operation or value type, and element 3 is the key, so callers must send paths with enough
 * segments. getType serves as the read path, returning a contains flag or a value as a string;
 * insert writes, and update reuses insert. A Context set through setContext takes precedence over
 * ContextHolder.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.component.provider.ContextHolder;
import com.common.decrypt_string;

import java.util.Map;

public class SpProvider {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Falls back to ContextHolder when setContext was never called or was given null.
     */
    private Context getContext() {
        return context == null ? ContextHolder.getContext() : context;
    }

    /**
     * Only the operation matched at path element 2 returns data; every other path, and a null map
     * from getAll2, gives null. Projection, selection and sort order are ignored.
     */
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        String type = uri.getPath().split(decrypt_string.decrypt(new int[]{59434, 5}))[2];
        if (type.equals(decrypt_string.decrypt(new int[]{35684, 3, 1, 16, 59, 5, 8, 8}))) {
            final Map<String, ?> key = PrefsHelper.getAll2(getContext(), uri.getQueryParameter(
                    decrypt_string.decrypt(new int[]{23035, 136, 139, 164, 157, 146, 151, 158, 164, 149, 154, 150, 158})));
            if (key != null) {
                // One row per stored entry: key, value type and value
                MatrixCursor cursor = new MatrixCursor(new String[]{
                        decrypt_string.decrypt(new int[]{27525, 230, 240, 247, 246, 234, 247, 218, 235, 228, 232, 224}),
                        decrypt_string.decrypt(new int[]{52006, 69, 83, 84, 85, 73, 84, 121, 82, 95, 86, 67}),
                        decrypt_string.decrypt(new int[]{17774, 13, 27, 28, 29, 1, 28, 49, 24, 15, 2, 27, 11})});
                Object[] objects;
                for (Object k : key.keySet()) {
                    // Column 1 names the value's type; for a value type not tested below, such as
                    // a string set, it stays null.
                    objects = new Object[3];
                    objects[0] = k;
                    objects[2] = key.get(k);
                    if (objects[2] instanceof Boolean) {
                        objects[1] = decrypt_string.decrypt(new int[]{2711, 245, 248, 248, 251, 242, 246, 249});
                    } else if (objects[2] instanceof String) {
                        objects[1] = decrypt_string.decrypt(new int[]{48591, 188, 187, 189, 166, 161, 168});
                    } else if (objects[2] instanceof Integer) {
                        objects[1] = decrypt_string.decrypt(new int[]{56328, 97, 102, 124});
                    } else if (objects[2] instanceof Long) {
                        objects[1] = decrypt_string.decrypt(new int[]{31536, 92, 95, 94, 87});
                    } else if (objects[2] instanceof Float) {
                        objects[1] = decrypt_string.decrypt(new int[]{1254, 128, 138, 137, 135, 146});
                    }
                    cursor.addRow(objects);
                }
                return cursor;
            }
        }
        return null;
    }

    public void reset() {
    }

    /**
     * Element 2 is either the encoded name that requests a contains check or a type name passed to
     * PrefsHelper.getValue, which reads a value of that type. Both results come back as strings,
     * built by concatenating with a one-character encoded string.
     */
    public String getType(final Uri uri) {
        final String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{44158, 81}));
        final String str = split[2];
        final String key = split[3];
        if (str.equals(decrypt_string.decrypt(new int[]{50909, 190, 178, 179, 169, 188, 180, 179}))) {
            // This branch takes its Context from ContextHolder directly rather than through
            // getContext().
            return PrefsHelper.contains(ContextHolder.getContext(),
                uri.getQueryParameter(decrypt_string.decrypt(
                        new int[]{23726, 221, 222, 241, 200, 199, 194, 203, 241, 192, 207, 195, 203}
                )), key) + decrypt_string.decrypt(new int[]{11170});
        }
        return decrypt_string.decrypt(new int[]{11170}) +
            PrefsHelper.getValue(getContext(), uri.getQueryParameter(decrypt_string.decrypt(
                    new int[]{23726, 221, 222, 241, 200, 199, 194, 203, 241, 192, 207, 195, 203})), key, str);
    }

    public String getProviderName() {
        return decrypt_string.decrypt(new int[]{2968, 236, 199, 235, 232});
    }

    /**
     * Writes only when the ContentValues holds a non-null entry under the encoded value key, and
     * always returns null. put2 picks the editor method from the value's runtime class, not from
     * the path.
     */
    public Uri insert(final Uri uri, final ContentValues values) {
        if (values == null) {
            return null;
        }
        final String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{37927, 8}));
        final String str = split[2];
        final String key = split[3];
        final Object value = values.get(decrypt_string.decrypt(new int[]{35887, 89, 78, 67, 90, 74}));

        if (value != null) {
            PrefsHelper.put2(getContext(), uri.getQueryParameter(
                    decrypt_string.decrypt(new int[]{56426, 25, 26, 53, 12, 3, 6, 15, 53, 4, 11, 7, 15})), key, value);
        }
        return null;
    }

    /**
     * When element 2 matches the encoded name, the whole file is cleared; otherwise element 3 is a
     * key, removed only if present. Returns 0 in every case, and the selection arguments are
     * ignored.
     */
    public int delete(final Uri uri, final String s, final String[] array) {
        final String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{50412, 195}));
        if (split[2].equals(decrypt_string.decrypt(new int[]{9609, 234, 229, 236, 232, 231}))) {
            PrefsHelper.clear(getContext(), uri.getQueryParameter(decrypt_string.decrypt(
                    new int[]{18557, 14, 13, 34, 27, 20, 17, 24, 34, 19, 28, 16, 24})));
        } else {
            final String str = split[3];
            if (PrefsHelper.contains(getContext(), uri.getQueryParameter(decrypt_string.decrypt(
                    new int[]{18557, 14, 13, 34, 27, 20, 17, 24, 34, 19, 28, 16, 24})), str)) {
                PrefsHelper.remove(getContext(), uri.getQueryParameter(decrypt_string.decrypt(
                        new int[]{18557, 14, 13, 34, 27, 20, 17, 24, 34, 19, 28, 16, 24})), str);
            }
        }
        return 0;
    }

    /**
     * Non-null values are handled exactly like an insert, so a key that does not exist yet is
     * created; always returns 0.
     */
    public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] array) {
        if (contentValues != null) {
            this.insert(uri, contentValues);
        }
        return 0;
    }

}
