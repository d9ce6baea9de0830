/*
 * Reads up to four named string values. It looks up a class through the loader of Context, finds a
 * static method on it that takes one String, and calls that method once per key. The class name,
 * method name and keys are all decoded at runtime. Null or empty results are skipped, so the
 * returned map holds only non-empty values and may be empty, but it is never null.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过反射调用静态方法读取若干属性值，只保留非空结果。
 */
public final class ReflectivePropertyReader {

    public static HashMap<String, String> readProperties() {
        HashMap<String, String> properties = new HashMap<String, String>();
        try {
            ClassLoader loader = Context.class.getClassLoader();
            final String className = com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{62276, 125, 33, 125, 117,
                    125, 38, 124, 32, 125, 116, 125, 114, 125, 38, 32, 117, 125, 116, 124, 39, 32, 117, 37, 39, 124, 114,
                    124, 39, 124, 38, 125, 37, 125, 118, 37, 34, 124, 32, 125, 116, 124, 34, 125, 37, 124, 32, 124, 38,
                    125, 114, 125, 37, 124, 39}));
            Class<?> cls = loader.loadClass(className);
            // getMethod finds only public methods; setAccessible is then set for the reflective
            // calls.
            Method accessor = cls.getMethod(com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{15631, 54, 55, 54, 110, 55, 109})), new Class[]{String.class});
            accessor.setAccessible(true);

            List<String> keys = new ArrayList<String>();
            keys.add(com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{59880, 208, 140, 209, 216, 140, 217, 209, 138, 209, 137, 209, 140, 208, 137, 209, 208, 209, 208, 209, 141, 209, 140, 209, 219, 209, 137})));
            keys.add(com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{40633, 129, 221, 128, 137, 221, 136, 128, 221, 128, 137, 128, 137, 129, 219, 221, 136, 128, 142, 128, 220, 129, 221, 128, 219, 129, 129, 128, 220, 129, 221, 128, 216})));
            keys.add(com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{52025, 0, 1, 1, 90, 0, 11, 93, 8, 1, 90, 0, 15, 0, 11, 93, 8, 1, 90, 1, 91, 0, 92, 1, 91, 0, 88})));
            keys.add(com.vivo.mobilead.antifraud.util.StringUtils.decode(decrypt_string.decrypt(new int[]{58642, 42, 113, 42, 36, 42, 113, 118, 35, 42, 115, 42, 113, 43, 118, 118, 35, 42, 113, 42, 112, 43, 119, 42, 112, 43, 115})));

            for (String key : keys) {
                // The receiver argument is ignored when invoking a static method, so passing the
                // class works.
                Object result = accessor.invoke(cls, key);
                if (result != null) {
                    // A non-String result throws ClassCastException, which ends the loop; keys
                    // already stored stay in the map.
                    String value = (String) result;
                    if (!value.isEmpty()) {
                        properties.put(key, value);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return properties;
    }
}
