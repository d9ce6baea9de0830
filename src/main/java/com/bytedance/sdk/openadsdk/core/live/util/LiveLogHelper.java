/*
 * Keeps small per-key counters in a KeyValueStore that is fetched lazily on first use and shared
 * by all the static methods. increaseCount adds one to a prefixed key and isUnderLimit compares a
 * prefixed key's value with 5. logMessage stores 0 under a prefixed message key. reportEvent first
 * sends a fixed string through a bridge call and then records the event with logMessage.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

public class LiveLogHelper {
    /**
     * Stays null until initLogger runs; if the factory returns null, every method below skips its
     * store access.
     */
    private static KeyValueStore logger;

    private static void initLogger() {
        if (logger == null) {
            logger = StoreFactory.getStore(decrypt_string.decrypt(new int[]{52088, 27, 11, 18, 39, 20, 17, 14, 29}));
        }
    }

    public static void increaseCount(String key) {
        String prefix = decrypt_string.decrypt(new int[]{41287, 43, 46, 49, 34, 24, 46, 41, 46, 51, 24});
        initLogger();
        try {
            if (logger != null) {
                // Read-then-write increment with a default of 0, so a missing entry becomes 1 and
                // a stored 2 becomes 3.
                int count = logger.getInt(prefix + key, 0);
                logger.putInt(prefix + key, count + 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(String message) {
        initLogger();
        try {
            if (logger != null) {
                // Overwrites whatever was stored under this prefixed key with 0.
                logger.putInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{62751, 115, 118, 105, 122, 64, 118, 113, 118, 107, 64})).append(message).toString(), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isUnderLimit(String key) {
        initLogger();
        // Values 0 through 4 pass and 5 or more fail; with no store the value is treated as 0, so
        // the check passes.
        return (logger != null ? logger.getInt(decrypt_string.decrypt(new int[]{53627, 23, 18, 13, 30, 36, 18, 21, 18, 15, 36}) + key, 0) : 0) < 5;
    }

    public static void reportEvent(String event) {
        // Bridge errors are caught inside callBridge, so logMessage still runs even when the call
        // fails.
        callBridge();
        logMessage(event);
    }

    public static void callBridge() {
        try {
            // Returns silently when no bridge is registered for this id; otherwise it sends call
            // 100 with a single decrypted string in value slot 0.
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (bridge == null) {
                return;
            }
            BridgeHelper helper = BridgeHelper.create();
            bridge.call(100, helper.put(0, decrypt_string.decrypt(new int[]{63464, 139, 135, 133, 198, 138, 145, 156, 141, 140, 198, 132, 129, 158, 141, 198, 132, 129, 156, 141})).build(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
