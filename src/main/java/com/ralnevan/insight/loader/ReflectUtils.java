/*
 * Calls a static method chosen by class name, method name and arguments. invokeStatic derives a
 * parameter type for each argument, then scans the class's declared methods, and after them each
 * superclass, for the first method whose name, arity and types fit. It invokes that method with a
 * null receiver. The primitiveWrappers table lets a boxed argument match a primitive parameter of
 * the same kind, and TypedArg lets a caller name the type to match separately from the value. Any
 * failure is logged and yields null.
 */
package com.ralnevan.insight.loader;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射工具类
 */

public final class ReflectUtils {
    /**
     * Maps each wrapper class and each primitive class to its primitive, so two types count as the
     * same kind when both map to one primitive. Integer.class and int.class both map to int.class,
     * but Integer and long do not, so no widening is done.
     */
    private static final Map<Class<?>, Class<?>> primitiveWrappers = new HashMap<>();

    static {
        primitiveWrappers.put(Boolean.class, boolean.class);
        primitiveWrappers.put(Byte.class, byte.class);
        primitiveWrappers.put(Character.class, char.class);
        primitiveWrappers.put(Short.class, short.class);
        primitiveWrappers.put(Integer.class, int.class);
        primitiveWrappers.put(Float.class, float.class);
        primitiveWrappers.put(Long.class, long.class);
        primitiveWrappers.put(Double.class, double.class);

        primitiveWrappers.put(boolean.class, boolean.class);
        primitiveWrappers.put(byte.class, byte.class);
        primitiveWrappers.put(char.class, char.class);
        primitiveWrappers.put(short.class, short.class);
        primitiveWrappers.put(int.class, int.class);
        primitiveWrappers.put(float.class, float.class);
        primitiveWrappers.put(long.class, long.class);
        primitiveWrappers.put(double.class, double.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeStatic(String className, String methodName, Object... args) {
        try {
            Class<?> claSs = Class.forName(className);
            Class<?>[] classes = new Class[args.length];
            for (int i = 0; i < classes.length; i++) {
                Object p = args[i];
                // A TypedArg lets the caller state the type used for matching separately from
                // the value passed.
                classes[i] = p == null ? null : (p instanceof TypedArg ? ((TypedArg) p).type : p.getClass());
            }
            // Walks up the class hierarchy: if no declared method of the current class matches,
            // its superclass is tried, and a class with no superclass ends the search with
            // NoSuchMethodException.
            while (true) {
                Method method = null;
                // getDeclaredMethods returns methods in no defined order, so when two overloads
                // both fit, the one chosen is whichever the runtime lists first.
                for (Method m : claSs.getDeclaredMethods()) {
                    if (!m.getName().equals(methodName)) {
                        continue;
                    }

                    Class<?>[] ptypes = m.getParameterTypes();
                    boolean match = ptypes != null && ptypes.length == args.length;
                    if (match) {
                        for (int i = 0; i < ptypes.length; i++) {
                            // A null argument fits only a non-primitive parameter; otherwise the
                            // parameter type must be assignable from the argument type. On a
                            // mismatch the wrapper table decides: an Integer argument fits an int
                            // parameter, and a TypedArg typed int.class fits an Integer parameter.
                            // For a null argument the table lookup yields null, so the match
                            // fails.
                            if (classes[i] == null ? ptypes[i].isPrimitive() : !ptypes[i].isAssignableFrom(classes[i])) {
                                if (primitiveWrappers.containsKey(ptypes[i])
                                        && primitiveWrappers.get(ptypes[i]).equals(primitiveWrappers.get(classes[i]))) {
                                    continue;
                                }
                                match = false;
                                break;
                            }
                        }
                    }

                    if (match) {
                        method = m;
                        break;
                    }
                }
                if (method == null) {
                    if (claSs.getSuperclass() == null) {
                        throw new NoSuchMethodException();
                    }
                    claSs = claSs.getSuperclass();
                } else {
                    // Lets non-public methods be called.
                    method.setAccessible(true);

                    Object[] params = new Object[args.length];
                    for (int i = 0; i < params.length; i++) {
                        Object p = args[i];
                        params[i] = p == null ? null : (p instanceof TypedArg ? ((TypedArg) p).value : p);
                    }

                    // The receiver is null, so an instance method found here makes invoke throw,
                    // and the catch turns that into a null result.
                    return (T) method.invoke(null, params);
                }
            }
        } catch (Exception e) {
            Log.w(decrypt_string.decrypt(new int[]{43284, 94, 117, 98, 117, 87, 117, 120, 120, 103}),
                    decrypt_string.decrypt(new int[]{42041, 116, 92, 92, 77, 25, 92, 65, 90, 92, 73, 77, 80, 86, 87, 25, 78, 81, 92, 87, 25, 90, 88, 85, 85, 25, 116, 92, 77, 81, 86, 93, 25, 30}
                    ) + methodName + decrypt_string.decrypt(new int[]{17860, 227, 228, 173, 170, 228}) + className, e);
        }
        return null;
    }

    /**
     * A value paired with the type used for matching. A TypedArg whose type is null is matched
     * like a null argument, while its value is still passed.
     */
    public static final class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }
}
