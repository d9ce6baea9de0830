/*
 * Reads the fields of a class whose name is decoded at run time and returns a map from each kept
 * field's lower-cased name to its value as a string. A field is kept when its lower-cased name
 * occurs anywhere in one of two decoded name lists, chosen by needFilter. With needFilter set, one
 * extra static value is first read by name and stored under its own decoded key. If decoding the
 * class name or listing its fields fails, the result is an empty map rather than null.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {
    public static HashMap<String, String> collectStaticFields(boolean needFilter) {
        HashMap<String, String> fieldMap = new HashMap<>();
        // The decrypted text is still encoded and only becomes a class name after
        // StringUtils.decode below.
        String encodedClassName = decrypt_string.decrypt(new int[]{
            59338, 243, 175, 243, 251, 243, 168, 242, 174, 243, 250, 243, 252, 243, 168, 174, 251, 243, 250, 242, 169, 174, 251, 168, 174, 242, 171, 243, 252, 243, 249, 243, 168});
        String className;
        Field[] fields;
        try {
            className = com.vivo.mobilead.antifraud.util.StringUtils.decode(encodedClassName);
            fields = com.vivo.mobilead.antifraud.util.ReflectUtils.getFields(className);
        } catch (Exception ignored) {
            // Without a class or its fields nothing can be read, so an empty map is returned at
            // once.
            return fieldMap;
        }
        String fieldName;
        if (needFilter) {
            String keyName = decrypt_string.decrypt(new int[]{
                5681, 8, 9, 8, 80, 9, 83, 80, 82, 8, 80, 9, 85, 8, 7, 8, 84, 8, 2});
            try {
                // A missing field, a null value or any error here only skips this entry; the
                // name-list scan below still runs.
                Object object = com.vivo.mobilead.antifraud.util.ReflectUtils.getStaticField(className,
                        com.vivo.mobilead.antifraud.util.StringUtils.decode(keyName));
                if (object != null) {
                    String filterKey = decrypt_string.decrypt(new int[]{
                        22719, 135, 220, 134, 222, 135, 219, 134, 137, 134, 218, 134, 140, 222, 143, 222, 217});
                    // The value is stored under a separately decoded key, not under the field's
                    // own name.
                    fieldMap.put(com.vivo.mobilead.antifraud.util.StringUtils.decode(filterKey), object.toString());
                }
            } catch (Throwable ignored) {
            }
            fieldName = decrypt_string.decrypt(new int[]{
                46293, 236, 177, 236, 229, 236, 176, 237, 177, 236, 183, 177, 230, 236, 231, 236, 229, 236, 183, 236, 180, 236, 230, 177, 230, 237, 182, 236, 180, 237, 177, 236, 227, 236, 176, 236, 230, 177, 230, 236, 177, 237, 177, 236, 176, 236, 228, 236, 183, 177, 230, 236, 231, 236, 176, 236, 228, 237, 180, 236, 236, 236, 176, 236, 182, 237, 183, 237, 180, 237, 177, 236, 180, 237, 177, 177, 230, 236, 236, 236, 227, 236, 228, 236, 237, 236, 180, 237, 177, 237, 179, 237, 177, 236, 227, 236, 228, 237, 183, 177, 230, 236, 182, 237, 179, 237, 180, 180, 229, 236, 176, 236, 177, 236, 227, 177, 230, 236, 182, 237, 179, 237, 180, 180, 229, 236, 176, 236, 177, 236, 227, 182, 177});
        } else {
            fieldName = decrypt_string.decrypt(new int[]{
                51994, 35, 126, 35, 42, 35, 127, 34, 126, 35, 120, 126, 41, 35, 40, 35, 42, 35, 120, 35, 123, 35, 41, 126, 41, 35, 126, 34, 126, 35, 127, 35, 43, 35, 120, 126, 41, 35, 40, 35, 127, 35, 43, 34, 123, 35, 35, 35, 127, 35, 121, 34, 120, 34, 123, 34, 126, 35, 123, 34, 126, 126, 41, 35, 35, 35, 44, 35, 43, 35, 34, 35, 123, 34, 126, 34, 124, 34, 126, 35, 44, 35, 43, 34, 120, 126, 41, 35, 121, 34, 124, 34, 123, 123, 42, 35, 127, 35, 126, 35, 44, 126, 41, 35, 121, 34, 124, 34, 123, 123, 42, 35, 127, 35, 126, 35, 44, 121, 126});
        }

        try {
            // The match is a substring test, not a list lookup: with a list text of "abc,de", a
            // field named "de" is kept, and so is one named "bc".
            String filterKey = com.vivo.mobilead.antifraud.util.StringUtils.decode(fieldName);
            // Keep only the static fields whose lower-case name occurs in the decoded list
            for (Field clz : fields) {
                // Needed so that non-public fields can be read as well.
                clz.setAccessible(true);
                String nameLower = clz.getName().toLowerCase();
                if (filterKey.contains(nameLower)) {
                    // get(null) reads a static field; if it throws, or returns null so toString
                    // fails, the catch ends the loop and only the fields already added are
                    // returned.
                    fieldMap.put(nameLower, clz.get(null).toString());
                }
            }
        } catch (Exception ignored) {
        }
        return fieldMap;
    }
}
