/*
 * Reads and writes typed entries, addressed by group and key, through the app's ContentResolver by
 * encoding each call into a content URI. Every URI starts with baseUri, then a fixed segment that
 * differs per method, then the group and, for single entries, the key. Writes send the value in
 * one ContentValues column via update. Single reads get the value back as the string from getType
 * and parse it, and getAll walks a query cursor. Without a Context or resolver, or on any
 * Throwable, calls do nothing or return their default or null. Only the put methods take the class
 * lock.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ContextHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContentStore {

    /**
     * Every public method checks this first, so before ContextHolder has a Context, writes are
     * dropped and reads return their default or null.
     */
    public static boolean hasContext() {
        return ContextHolder.getContext() != null;
    }

    /**
     * Returns null both when no Context is held and when getContentResolver throws; callers treat
     * null the same as a missing Context.
     */
    private static ContentResolver getResolver() {
        try {
            if (hasContext()) {
                ContentResolver contentResolver = ContextHolder.getContext().getContentResolver();
                return contentResolver;
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Used by AuthorityConfig.initAuthority to find the package name; it reads the same holder as
     * hasContext.
     */
    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /**
     * Shared prefix for all URIs: the authority, a separator, a fixed segment and the separator
     * again. It reads AuthorityConfig.authority on each call, so a later initAuthority applies to
     * every URI built afterwards.
     */
    private static String baseUri() {
        String separator = decrypt_string.decrypt(new int[]{20685, 226});
        return AuthorityConfig.authority + separator + decrypt_string.decrypt(new int[]{4899, 87, 124, 80, 83}) + separator;
    }

    /**
     * A null or empty key gives a fixed string; otherwise the key is appended as is after a fixed
     * prefix.
     */
    private static String keyPart(String key) {
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{56332});
        }
        return decrypt_string.decrypt(new int[]{10556, 3, 79, 76, 99, 90, 85, 80, 89, 99, 82, 93, 81, 89, 1}) + key;
    }

    /**
     * Callers pass the group as itemPart and the key last. For group g and key k the result is
     * baseUri, the method's segment, a fixed joiner, g, then keyPart(k).
     */
    private static String buildUri(String groupPart, String itemPart, String keyPart) {
        return baseUri() + groupPart + decrypt_string.decrypt(new int[]{55387, 116}) + itemPart + keyPart(keyPart);
    }

    public static void putBoolean(String key, final String group, final Boolean value) {
        // The class lock serializes the writers within this process; the read, remove, clearGroup
        // and getAll methods do not take it.
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{6815, 253, 240, 240, 243, 250, 254, 241});

                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();
                String column = decrypt_string.decrypt(new int[]{9775, 89, 78, 67, 90, 74});
                // A null Boolean is put as a null column value rather than skipped.
                values.put(column, value);
                // The count returned by update is ignored and any exception is swallowed below, so
                // the caller cannot tell whether the write landed.
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Same flow as putBoolean: the lock, the context and resolver checks, a URI with this method's
     * own segment, and a single-column update whose failure is swallowed.
     */
    public static void putString(String key, final String group, final String value) {
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{27583, 204, 203, 205, 214, 209, 216});

                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();
                String column = decrypt_string.decrypt(new int[]{48565, 195, 212, 217, 192, 208});
                values.put(column, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Same flow as putString; the Integer goes into the column unconverted.
     */
    public static void putInt(String key, final String group, final Integer value) {
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{42943, 214, 209, 203});

                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();
                String column = decrypt_string.decrypt(new int[]{38613, 163, 180, 185, 160, 176});
                values.put(column, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Same flow as putInt, for a Long.
     */
    public static void putLong(String key, final String group, final Long value) {
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{40171, 135, 132, 133, 140});
                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();
                String column = decrypt_string.decrypt(new int[]{36357, 115, 100, 105, 112, 96});
                values.put(column, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Same flow as putInt, for a Float.
     */
    public static void putFloat(String key, final String group, final Float value) {
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{28659, 149, 159, 156, 146, 135});
                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();
                String column = decrypt_string.decrypt(new int[]{60046, 248, 239, 226, 251, 235});
                values.put(column, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    public static void putStringSet(String key, final String group, final Set<String> value) {
        synchronized (ContentStore.class) {
            if (!hasContext()) {
                return;
            }
            try {
                ContentResolver resolver = getResolver();
                if(resolver == null){
                    return;
                }
                String groupPart = decrypt_string.decrypt(new int[]{59186, 65, 70, 64, 91, 92, 85, 109, 65, 87, 70});
                Uri uri = Uri.parse(buildUri(groupPart, group, key));

                ContentValues values = new ContentValues();

                // Escape each element before the set is flattened with toString().
                Set<String> valueTemp = new HashSet();
                // A null set throws here, and the catch swallows it, so nothing is written.
                for (String s : value) {
                    String rep = s.replace(decrypt_string.decrypt(new int[]{30855, 171}),
                            decrypt_string.decrypt(new int[]{54765, 178, 178, 174, 162, 160, 160, 172, 178, 178}));
                    valueTemp.add(rep);
                }
                String column = decrypt_string.decrypt(new int[]{29714, 100, 115, 126, 103, 119});
                // HashSet.toString gives the bracketed form in hash order, not insertion order. An
                // empty set becomes the two-character text that getStringSet maps back to an empty
                // set.
                values.put(column, valueTemp.toString());
                resolver.update(uri, values, null, null);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * The provider returns the stored value as the MIME-type string from getType. Null, empty or a
     * fixed marker string each mean the entry is absent, and they give defValue.
     */
    public static String getString(String key, final String group, final String defValue) {
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{26844, 175, 168, 174, 181, 178, 187});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }

            if (!type.equals(decrypt_string.decrypt(new int[]{52399, 193, 218, 195, 195})) && !TextUtils.isEmpty(type)) {
                return type;
            } else {
                return defValue;
            }
        } catch (Throwable e) {
            return defValue;
        }
    }

    /**
     * Same lookup as getString, with its own segment, followed by integer parsing.
     */
    public static int getInt(String key, final String group, final int defValue) {
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{29669, 140, 139, 145});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }
            if (!type.equals(decrypt_string.decrypt(new int[]{37622, 152, 131, 154, 154})) && !TextUtils.isEmpty(type)) {
                // Integer.parseInt throws on non-numeric or out-of-range text, and the catch turns
                // that into defValue. For example, "42" gives 42, while "4.2" gives defValue.
                return Integer.parseInt(type);
            } else {
                return defValue;
            }
        } catch (Throwable e) {
            return defValue;
        }
    }

    /**
     * Same lookup as getString, followed by float parsing.
     */
    public static float getFloat(String key, final String group, final float defValue) {
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{33317, 67, 73, 74, 68, 81});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }
            if (!type.equals(decrypt_string.decrypt(new int[]{12863, 81, 74, 83, 83})) && !TextUtils.isEmpty(type)) {
                // Float.parseFloat accepts forms like "1.5" or "1e3" (giving 1000.0); text it
                // cannot parse falls back to defValue through the catch.
                return Float.parseFloat(type);
            } else {
                return defValue;
            }
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, final String group, final boolean defValue) {
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{18702, 108, 97, 97, 98, 107, 111, 96});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }

            if (!type.equals(decrypt_string.decrypt(new int[]{11047, 73, 82, 75, 75})) && !TextUtils.isEmpty(type)) {
                // Boolean.parseBoolean never throws. Only "true" in any letter case gives true;
                // any other non-empty, non-marker text gives false rather than defValue.
                return Boolean.parseBoolean(type);
            } else {
                return defValue;
            }
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static long getLong(String key, final String group, final long defValue) {
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{61369, 213, 214, 215, 222});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }

            if (!type.equals(decrypt_string.decrypt(new int[]{50930, 156, 135, 158, 158})) && !TextUtils.isEmpty(type)) {
                // Long.parseLong rejects text with a decimal point or outside the long range, and
                // the catch then returns defValue.
                return Long.parseLong(type);
            } else {
                return defValue;
            }
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static Set<String> getStringSet(String key, final String group, final Set<String> defValue) {
        // Computed before the context check. It is both the split delimiter for the stored text
        // and the replacement when escaped elements are restored.
        String delimiter = decrypt_string.decrypt(new int[]{44835, 15, 3});
        if (!hasContext()) {
            return defValue;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return defValue;
            }
            String groupPart = decrypt_string.decrypt(new int[]{36695, 36, 35, 37, 62, 57, 48, 8, 36, 50, 35});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            String type = resolver.getType(uri);
            if (type == null) {
                return defValue;
            }

            if (type.equals(decrypt_string.decrypt(new int[]{40706, 108, 119, 110, 110}))) {
                return defValue;
            }

            if (TextUtils.isEmpty(type)) {
                return defValue;
            }

            // Text that does not match this fixed pattern is treated as not being a stored set,
            // and it yields defValue.
            if (!type.matches(decrypt_string.decrypt(new int[]{62244, 120, 127, 10, 14, 120, 121}))) {
                return defValue;
            }

            // Strip the surrounding brackets of the stored toString() form and undo the escaping.
            if (type.length() == 2) {
                // Length 2 means only the two enclosing characters are present, as in the text of
                // an empty set, so no elements are parsed.
                return new HashSet<String>();
            }
            // substring(1, length - 1) drops the first and last characters. String.split then
            // drops trailing empty pieces, and inner text with no delimiter gives a one-element
            // array.
            String[] splits = type.substring(1, type.length() - 1).split(delimiter);

            Set<String> result = new HashSet<String>();

            for (String value : splits) {
                String rep = value.replace(
                        decrypt_string.decrypt(new int[]{52305, 14, 14, 18, 30, 28, 28, 16, 14, 14}), delimiter);
                // Elements that are equal after unescaping collapse into one set entry.
                result.add(rep);
            }
            return result;

        } catch (Throwable e) {
            return defValue;
        }
    }

    /**
     * Deletes one entry through the per-key URI. The delete count is ignored, and unlike the
     * writers this does not take the class lock.
     */
    public static void remove(String key, final String group) {
        if (!hasContext()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return;
            }
            String groupPart = decrypt_string.decrypt(new int[]{35466, 230, 229, 228, 237});
            Uri uri = Uri.parse(buildUri(groupPart, group, key));
            resolver.delete(uri, null, null);
        } catch (Throwable ignore) {
        }
    }

    /**
     * The group goes through keyPart, so the URI has no item part and the group takes the key's
     * position. A null or empty group gives the same fixed string as an empty key.
     */
    public static void clearGroup(String group) {
        if (!hasContext()) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return;
            }
            String groupPart = decrypt_string.decrypt(new int[]{60961, 66, 77, 68, 64, 79});
            Uri uri = Uri.parse(baseUri() + groupPart + keyPart(group));
            resolver.delete(uri, null, null);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns null when there is no Context or resolver, or when anything throws, for example a
     * null type cell reaching equalsIgnoreCase. Returns an empty map when the query gives no
     * cursor or no rows.
     */
    public static Map<String, ?> getAll(String group) {
        // Delimiter used to split stored set text and to restore escaped elements.
        final String key = decrypt_string.decrypt(new int[]{4420, 104, 100});

        // Escape marker: a string-typed value is only considered for set parsing when it contains
        // this.
        final String SEPARATOR = decrypt_string.decrypt(new int[]{41499, 68, 68, 88, 84, 86, 86, 90, 68, 68});

        if (!hasContext()) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = getResolver();
            if(resolver == null){
                return null;
            }
            String groupPart = decrypt_string.decrypt(new int[]{4088, 159, 157, 140, 167, 153, 148, 148});
            Uri uri = Uri.parse(baseUri() + groupPart + keyPart(group));
            cursor = resolver.query(uri, null, null, null, null);
            Map<String, Object> dataMap = new HashMap<String, Object>();
            // moveToFirst is false for an empty cursor, which leaves the map empty; otherwise the
            // loop below advances with moveToNext until it runs out of rows.
            if (cursor != null && cursor.moveToFirst()) {
                int keyIndex = cursor.getColumnIndex(
                        decrypt_string.decrypt(new int[]{21288, 75, 93, 90, 91, 71, 90, 119, 70, 73, 69, 77}));
                int typeIndex = cursor.getColumnIndex(
                        decrypt_string.decrypt(new int[]{62012, 95, 73, 78, 79, 83, 78, 99, 72, 69, 76, 89}));
                int valueIndex = cursor.getColumnIndex(
                        decrypt_string.decrypt(new int[]{16536, 251, 237, 234, 235, 247, 234, 199, 238, 249, 244, 237, 253}));
                // Reused across rows; every branch assigns it, so no value carries over from the
                // previous row.
                Object values = null;
                while (true) {
                    String keyValue = cursor.getString(keyIndex);
                    String valueType = cursor.getString(typeIndex);
                    if (valueType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41551, 60, 59, 61, 38, 33, 40}))) {
                        values = cursor.getString(valueIndex);
                        // A string holding an escaped set is turned back into a set.
                        if (((String) values).contains(SEPARATOR)) {
                            // Only text that matches this fixed pattern is split; any other text
                            // is kept as the raw string, escapes included.
                            if (((String) values).matches(
                                    decrypt_string.decrypt(new int[]{33413, 217, 222, 171, 175, 217, 216}))) {
                                String[] splits = ((String) values).substring(1, ((String) values).length() - 1).split(key);
                                Set<String> result = new HashSet();
                                for (String value : splits) {
                                    result.add(value.replace(SEPARATOR, key));
                                }
                                values = result;
                            }
                        }
                    } else if (valueType.equalsIgnoreCase(
                            decrypt_string.decrypt(new int[]{8728, 122, 119, 119, 116, 125, 121, 118}))) {
                        values = cursor.getString(valueIndex);
                    } else if (valueType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{22330, 83, 84, 78}))) {
                        values = cursor.getInt(valueIndex);
                    } else if (valueType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50956, 96, 99, 98, 107}))) {
                        values = cursor.getLong(valueIndex);
                    } else if (valueType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{494, 136, 130, 129, 143, 154}))) {
                        values = cursor.getFloat(valueIndex);
                    } else if (valueType.equalsIgnoreCase(
                            decrypt_string.decrypt(new int[]{48040, 219, 220, 218, 193, 198, 207, 247, 219, 205, 220}))) {
                        // Entries of this type come back as the stored string and are not parsed
                        // into a set.
                        values = cursor.getString(valueIndex);
                    } else {
                        // An unknown type still adds its key, mapped to null.
                        values = null;
                    }

                    // A repeated key overwrites the value from an earlier row.
                    dataMap.put(keyValue, values);
                    if (!cursor.moveToNext()) {
                        break;
                    }

                }
            }
            return dataMap;
        } catch (Throwable ignore) {
        } finally {
            // Runs on every exit, including the return of dataMap, so the cursor is closed before
            // the caller sees the map.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only after the catch has swallowed a Throwable.
        return null;
    }
}
