package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/** Reads a class's declared fields and static values by class name. */
public class ReflectUtils {

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
