package com.bytedance.sdk.component.utils;

import java.lang.reflect.Method;

/** Looks up methods of classes that may not be present (other SDKs reached by name). */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The class's method (declared or public, made accessible); null when the class or method is absent. */
    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            Class<?> cls = Class.forName(className);
            Method method;
            try {
                method = cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                method = cls.getMethod(methodName, parameterTypes);
            }
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
