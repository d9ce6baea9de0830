package com.bytedance.sdk.component.x.f;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.x.u.ci;
import com.bytedance.sdk.component.x.u.f;
import com.bytedance.sdk.component.x.u.ln;
import com.bytedance.sdk.component.x.u.x;
import com.bytedance.sdk.component.x.u.z;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of f_2 instances keyed by the string from config.ci(). One instance per key is kept for
 * the process lifetime.
 */
public class u_2 {
    public static final ConcurrentHashMap<String, f_2> u = new ConcurrentHashMap<>();
    private static volatile List<z> f = new ArrayList<>();
    private static ConcurrentHashMap<String, ci> z_3 = new ConcurrentHashMap<>();

    public static x u(com.bytedance.sdk.component.x.u.u_2 config) {
        // Needs a non-empty key and a context. Otherwise it logs and returns null.
        if (config != null && !TextUtils.isEmpty(config.ci()) && config.getContext() != null) {
            ConcurrentHashMap<String, f_2> map = u_2.u;
            f_2 instance = map.get(config.ci());
            if (instance == null) {
                instance = new f_2(config);
            } else {
                // An existing instance is reconfigured rather than replaced, so callers holding it
                // see the new config.
                instance.f(config);
            }
            map.put(config.ci(), instance);
            com.bytedance.sdk.component.x.f.z.z.u(decrypt_string.decrypt(new int[]{12053, 124, 123, 124, 97, 53, 53,
                    112, 123, 113}), config);
            return instance;
        }
        Log.e(decrypt_string.decrypt(new int[]{62334, 18, 17, 25, 33, 27, 12, 12, 17, 12}),
                decrypt_string.decrypt(new int[]{62568, 11, 7, 6, 14, 1, 15, 72, 7, 26, 72, 9, 12, 36, 7, 15, 46, 26, 7,
                5, 72, 7, 26, 72, 11, 7, 6, 28, 13, 16, 28, 72, 1, 27, 72, 6, 29, 4, 4}));
        return null;
    }

    public static void u(ln listener, String key) {
        z(key).u(listener);
    }

    public static void u(boolean enabled, String key) {
        z(key).u(enabled);
    }

    public static List<z> u() {
        return f;
    }

    public static void u(z item) {
        // Null items are ignored.
        if (item != null) {
            f.add(item);
        }
    }

    // True when no instance is registered for the key or it is not fully set up.
    public static boolean u(String key) {
        f_2 instance = u.get(key);
        return instance == null || instance.it() == null || instance.ci() == null || instance.ln() == null;
    }

    public static void f(String key) {
        Log.d(decrypt_string.decrypt(new int[]{19767, 91, 88, 80, 104, 68, 67, 86, 69, 67}),
                decrypt_string.decrypt(new int[]{18325, 212, 241, 217, 250, 242, 216, 244, 251, 244, 242, 240, 231, 182,
                230, 225, 244, 231, 225}));
        // Disables first, then calls u() on the same instance.
        u(false, key);
        z(key).u();
    }

    // Returns the instance for the key, creating an empty one if none exists.
    public static x z(String key) {
        // The key must be non-null because ConcurrentHashMap rejects null keys. A new instance has
        // no config, so calls on it return early until u(u_2) registers one.
        ConcurrentHashMap<String, f_2> map = u_2.u;
        f_2 instance = map.get(key);
        if (instance == null) {
            instance = new f_2();
            map.put(key, instance);
        }
        return instance;
    }

    public static void it(String key) {
        z(key).f();
    }

    public static void u(String key, String name) {
        z(key).u(name);
    }

    public static void u(String key, String name, List<String> values, boolean flag, Map<String, String> map) {
        z(key).u(name, values, flag, map);
    }

    public static void ci(String key) {
        z(key).z();
    }

    public static void u(f request, String key) {
        z(key).u(request);
    }

    public static ci ln(String key) {
        // The first non-null config found is cached. A later re-registration for the same key does
        // not replace the cached value.
        ci config = z_3.get(key);
        if (config == null) {
            config = z(key).it();
            if (config != null) {
                z_3.put(key, config);
            }
        }
        return config;
    }
}
