/*
 * Forwards named events and integer lookups to another part of the SDK. dispatch picks its route
 * from SdkConstants.VERSION_CODE: below 5500 it calls a static method found by reflection,
 * otherwise it passes the name to bridge 4 with call type 100. Each of the three integer getters
 * answers one fixed event name locally. Any other name goes through callBridgeInt with that
 * getter's own call type (101, 103 or 102). Throwables are caught and never reach the caller.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends events either by reflection or through bridge 4, depending on SdkConstants.VERSION_CODE.
 */
public final class BridgeCaller {
    private static Map<String, Field> fieldCache = new HashMap();

    public static void dispatch(String eventName) {
        try {
            // For example, a VERSION_CODE of 5400 takes the reflective path, while 5500 or higher
            // goes through the bridge.
            if (SdkConstants.VERSION_CODE < 5500) {
                invokeReflective(eventName);
            } else {
                Bridge bridge = SdkManager.getInstance().getBridge(4);
                if (bridge != null) {
                    // Key 0 of the argument map holds the event name; a null result class means no
                    // return value is read.
                    bridge.call(100, BridgeHelper.create().put(0, eventName).build(), (Class) null);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * If the class or the one-String-argument method cannot be found, or the call itself throws,
     * the failure is swallowed without logging.
     */
    private static void invokeReflective(String eventName) {
        Class<?> cls;
        String className = decrypt_string.decrypt(new int[]{24454, 229, 233, 235, 168, 228, 255, 242, 227, 226, 231, 232, 229, 227, 168, 246, 231, 232, 225, 234, 227, 168, 220, 227, 243, 245});
        try {
            cls = Class.forName(className);
        } catch (Throwable e) {
            return;
        }
        String methodName = decrypt_string.decrypt(new int[]{24265, 188, 167, 128, 167, 186, 189, 168, 165, 165, 153, 165, 188, 174, 160, 167});
        try {
            Method method = cls.getDeclaredMethod(methodName, String.class);
            // A null receiver is passed because the target method is invoked as static.
            method.invoke(null, eventName);
        } catch (Throwable th) {
        }
    }

    public static int getKeyCode(String event) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{55176, 235, 231, 229, 166, 234, 241, 252, 237, 236, 166, 248, 233, 230, 239, 228, 237}), event)) {
            // For this one name the local version code is returned and the bridge is never
            // consulted.
            return SdkConstants.VERSION_CODE;
        }
        return callBridgeInt(event, 101);
    }

    public static int getFlagValue(String event) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{37054, 221, 209, 211, 144, 220, 199, 202, 219, 218, 144, 206, 223, 208, 217, 210, 219}), event)) {
            // The matching name gets the constant 6466 directly instead of a bridge lookup.
            return 6466;
        }
        return callBridgeInt(event, 103);
    }

    public static int getTimeoutValue(String event) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{32530, 113, 125, 127, 60, 112, 107, 102, 119, 118, 60, 98, 115, 124, 117, 126, 119}), event)) {
            return SdkConstants.VERSION_CODE;
        }
        return callBridgeInt(event, 102);
    }

    /**
     * Returns 0 when the bridge is absent, answers null, or throws (the throwable is logged).
     * Callers cannot tell this fallback from a real 0.
     */
    private static int callBridgeInt(String event, int type) {
        try {
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (bridge != null) {
                Integer value = (Integer) bridge.call(type, BridgeHelper.create().put(0, event).build(), Integer.class);
                if (value != null) {
                    return value.intValue();
                }
            }
        } catch (Throwable th) {
            Object[] objArr = {th};
            LogUtils.logArgs(decrypt_string.decrypt(new int[]{15914, 112, 79, 95, 89, 127, 94, 67, 70}), objArr);
        }
        return 0;
    }
}
