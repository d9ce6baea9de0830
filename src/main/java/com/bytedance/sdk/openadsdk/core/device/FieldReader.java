package com.bytedance.sdk.openadsdk.core.device;

import java.lang.reflect.Field;

/** Reads a field that a class declares (hidden or not) off an object. */
final class FieldReader {
    private FieldReader() {
    }

    /** The value of the field of the named class on the target; the default when the class or field is absent or unreadable. */
    static Object getFieldValue(Object target, String className, String fieldName, Object defaultValue) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
