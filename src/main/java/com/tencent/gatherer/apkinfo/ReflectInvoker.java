package com.tencent.gatherer.apkinfo;

import java.lang.reflect.Method;

/**
 * Calls static methods by name.
 */
final class ReflectInvoker {
    private ReflectInvoker() {
    }

    /**
     * Calls the no-argument (args null) or Object-argument static method of the named class.
     */
    static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = Object.class;
        }
        Method method = clazz.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
