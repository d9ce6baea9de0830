/*
 * Reports whether an object's runtime class itself declares a given parameterless method, looking
 * the method up by a name decoded at run time. hasDeclaredMethod builds a string key from the
 * class name, the method name and the parameter type names, so each class and signature is
 * reflected on only once. The two public checks differ only in the method name they ask about.
 */
package com.qq.e.comm.util;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class MethodChecker {
    /**
     * Shared by all calls and never cleared. It stores found and not-found results alike, so a
     * miss is also remembered.
     */
    private static final Map<String, Boolean> methodCache = new HashMap<String, Boolean>();

    private static boolean hasDeclaredMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        String key;
        if (cls == null) {
            key = decrypt_string.decrypt(new int[]{51119});
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(cls.getName());
            builder.append(decrypt_string.decrypt(new int[]{42922, 137}));
            builder.append(methodName);
            for (Class<?> parameterType : parameterTypes) {
                builder.append(decrypt_string.decrypt(new int[]{27262, 33}));
                builder.append(parameterType.getName());
            }
            key = builder.toString();
        }
        Boolean cached = methodCache.get(key);
        if (cached == null) {
            try {
                // getDeclaredMethod sees only methods declared on this exact class, not inherited
                // ones, so a subclass that does not redeclare the method reports false.
                cls.getDeclaredMethod(methodName, parameterTypes);
                cached = true;
            } catch (NoSuchMethodException exception) {
                cached = false;
            }
            methodCache.put(key, cached);
        }
        return Boolean.TRUE.equals(cached);
    }

    public static boolean hasNoArgMethod(Object object) {
        // A null object returns false without touching the cache.
        return object != null && hasDeclaredMethod(object.getClass(),
                decrypt_string.decrypt(new int[]{23037, 146, 147, 175, 152, 147, 153, 152, 143, 187, 156, 148, 145}),
                new Class<?>[0]);
    }

    public static boolean hasNoArgMethodAlt(Object object) {
        return object != null && hasDeclaredMethod(object.getClass(),
                decrypt_string.decrypt(new int[]{58870, 153, 152, 164, 147, 152, 146, 147, 132, 165, 131, 149, 149, 147, 133, 133}),
                new Class<?>[0]);
    }
}
