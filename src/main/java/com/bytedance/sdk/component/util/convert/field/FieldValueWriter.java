package com.bytedance.sdk.component.util.convert.field;

import java.lang.reflect.Field;
import java.util.Map;

/** Sets a field from the map's value under the key, converted to the field's type; a missing or unconvertible value leaves it as it is. */
public class FieldValueWriter {
    public static void write(Object obj, Map<String, Object> map, Field field, String key) {
        if (obj == null || map == null || field == null || key == null || !map.containsKey(key)) {
            return;
        }
        Object value = map.get(key);
        try {
            Object converted = convert(value, field.getType());
            if (converted != null || !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(obj, converted);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value).trim();
        if (type == String.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        return null;
    }
}
