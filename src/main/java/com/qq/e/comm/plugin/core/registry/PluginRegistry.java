/*
 * Caches one RegistryItem instance per type and name for the whole process. get builds a key from
 * a type prefix and the name, returns the cached item, or creates one by reflection with the
 * no-arg constructor. When two threads race, putIfAbsent makes all callers end up with the same
 * instance. remove drops the entry so the next get creates a new one. reportUsage sends an event
 * with a numeric code for the item type.
 */
package com.qq.e.comm.plugin.core.registry;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.cache5.ReportManager;

import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {

    private static final String TAG = "com.qq.e.comm.plugin.d0.b.e";
    /**
     * Shared by all threads; ConcurrentHashMap lets get, putIfAbsent and remove run without
     * outside locking.
     */
    private static final ConcurrentHashMap<String, RegistryItem> cache = new ConcurrentHashMap<>();

    public static <T extends RegistryItem> T get(String name, Class<T> itemType) {
        // Always asks for creation, so it returns null only when reflective creation fails.
        return (T) getOrCreate(name, itemType, true);
    }

    private static <T extends RegistryItem> T getOrCreate(String name, Class<T> itemType, boolean createIfMissing) {
        String key = buildKey(itemType, name);
        RegistryItem item = cache.get(key);
        if (item == null && createIfMissing) {
            try {
                Logger.log(TAG, decrypt_string.decrypt(new int[]{
                        23046,
                        79,
                        68,
                        116,
                        111,
                        98,
                        97,
                        99,
                        38,
                        66047,
                        120423,
                        67613,
                        66812,
                        42,
                        38,
                        109,
                        99,
                        127,
                        38,
                        59,
                        38
                }) + key);
                // newInstance needs an accessible no-arg constructor; any failure, including
                // errors, is caught below, item stays null and null is returned.
                item = (RegistryItem) Class.forName(itemType.getName()).newInstance();
                // If another thread stored an item first, this new instance is dropped and the
                // stored one is read back, so every caller shares one object.
                cache.putIfAbsent(key, item);
                item = cache.get(key);
            } catch (Throwable throwable) {
                Logger.log(TAG, decrypt_string.decrypt(new int[]{
                        24556,
                        139,
                        137,
                        152,
                        174,
                        158,
                        133,
                        136,
                        139,
                        137,
                        204,
                        137,
                        158,
                        158,
                        131,
                        158
                }), throwable);
            }
        }
        // Unchecked cast; the instance was created from itemType, so it matches T unless the cache
        // already held a different type under the same key.
        return (T) item;
    }

    /**
     * The three known types each get their own prefix; any other type gets the default prefix, so
     * two other types with the same name map to the same key.
     */
    private static <T extends RegistryItem> String buildKey(Class<T> itemType, String name) {
        String prefix = decrypt_string.decrypt(new int[]{
                63679
        });
        if (ComponentType.class.equals(itemType)) {
            prefix = decrypt_string.decrypt(new int[]{
                    12764,
                    189,
                    181
            });
        } else if (ServiceType.class.equals(itemType)) {
            prefix = decrypt_string.decrypt(new int[]{
                    43195,
                    221,
                    200
            });
        } else if (ViewType.class.equals(itemType)) {
            prefix = decrypt_string.decrypt(new int[]{
                    20014,
                    70,
                    87
            });
        }

        return prefix + name;
    }

    /**
     * Codes are ComponentType 1, ServiceType 2, ViewType 3, and 0 for any other type.
     */
    public static <T extends RegistryItem> void reportUsage(Class<T> itemType) {
        int type = 0;
        if (ComponentType.class.equals(itemType)) {
            type = 1;
        } else if (ServiceType.class.equals(itemType)) {
            type = 2;
        } else if (ViewType.class.equals(itemType)) {
            type = 3;
        }
        // The third argument is 1 or 0 depending on ActivityUtil.isSettingEnabled at the moment of
        // the call.
        ReportManager.reportEvent(1130037,
                null, type,
                Integer.valueOf(ActivityUtil.isSettingEnabled() ? 1 : 0),
                null);
    }

    /**
     * Removing a missing key does nothing; holders of the old instance keep it, while the next get
     * builds a new one.
     */
    public static <T extends RegistryItem> void remove(String name, Class<T> itemType) {
        String key = buildKey(itemType, name);
        cache.remove(key);
    }
}
