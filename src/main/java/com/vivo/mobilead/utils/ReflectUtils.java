package com.vivo.mobilead.utils;

import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls on classes loaded from the SDK plugin. A failed construction or static call
 * is logged and gives null.
 */
public class ReflectUtils {

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable t) {
            VADLog.print(t);
            return null;
        }
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getConstructor(types == null ? new Class[0] : types);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Throwable t) {
            VADLog.print(t);
            return null;
        }
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) {
        if (clazz == null || name == null) {
            return null;
        }
        try {
            Method method = clazz.getMethod(name, types == null ? new Class[0] : types);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable t) {
            VADLog.print(t);
            return null;
        }
    }

    /** A failed call throws: each caller handles it (AdSdkManager.init5 falls back to the embedded SDK). */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        if (target == null || name == null) {
            return null;
        }
        Method method = target.getClass().getMethod(name, types == null ? new Class[0] : types);
        return method.invoke(target, args == null ? new Object[0] : args);
    }
}
