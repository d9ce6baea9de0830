/*
 * Finds fields by name on an object's class or any superclass, makes them accessible, and reads
 * their values. Lookups are cached per starting class and field name in a map that all callers
 * share, guarded by locking on the map itself. Failed lookups are not cached.
 */
package com.bytedance.sdk.openadsdk.core.config.abi;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldReflector {
    private static Map<String, Field> fieldCache = new HashMap();

    private static String buildCacheKey(Class<?> clazz, String fieldName) {
        StringBuilder sb = new StringBuilder();
        // The key joins the class description, a fixed separator and the field name, so each
        // starting class gets its own entry even if the field is declared in a superclass.
        sb.append(clazz.toString()).append(decrypt_string.decrypt(new int[]{28038, 165})).append(fieldName);
        return sb.toString();
    }

    public static Field findField(Class<?> clazz, String fieldName) {
        String cacheKey = buildCacheKey(clazz, fieldName);
        Field field = null;
        // Only the map access is locked; two threads that both miss may both search and store the
        // same Field.
        synchronized (fieldCache) {
            field = fieldCache.get(cacheKey);
        }
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        // Walks up the class hierarchy until the field is declared.
        Class<?> currentClass = clazz;
        // Returns null after Object's superclass, null, is reached without a match.
        while (currentClass != null) {
            try {
                Field declaredField = currentClass.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        return null;
    }

    public static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(target);
    }

    /**
     * Throws on a null target because getClass is called on it. A null result can mean either that
     * no such field exists or that the field holds null.
     */
    public static Object getFieldValueByName(Object target, String fieldName) throws IllegalAccessException {
        Field field = findField(target.getClass(), fieldName);
        if (field != null) {
            return getFieldValue(field, target);
        }
        return null;
    }
}
