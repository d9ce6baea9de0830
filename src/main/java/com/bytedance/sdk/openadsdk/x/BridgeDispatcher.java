/*
 * Routes an object to a bridge chosen by the value of its TTC annotation. One bridge name installs
 * the object as the SDK logger. Another, in debug mode only, builds a MessageBridge, registers the
 * object's TTM-annotated methods by id and stores it in the static MessageBridge.registry.
 * getRegistry and unregister compare against a bridge name to hand out or clear that shared
 * registry, which MessageBridge's static helpers read before each call.
 */
package com.bytedance.sdk.openadsdk.x;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class BridgeDispatcher {
    /**
     * Wraps dispatch so that any exception from annotation lookup, reflection or registration is
     * logged rather than thrown to the caller.
     */
    public static void dispatchSafely(Object target) {
        try {
            dispatch(target);
        }catch (Throwable th) {
            String msg = decrypt_string.decrypt(new int[]{9515,89,78,76,66,88,95,78,89,11,68,73,65,78,72,95,11,11}) + target + decrypt_string.decrypt(new int[]{933,133,195,196,204,201,192,193,133,195,202,215,159,133}) + th.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[]{47689,1,38,38,34,6,43,35,44,42,61}), msg);
        }
    }

    private static void dispatch(Object target) {
        if (target == null) {
            return;
        }
        String bridge = getBridgeName(target);
        if (bridge.equals(decrypt_string.decrypt(new int[]{45026,142,141,133}))) {
            logTo(target);
        } else if (bridge.equals(decrypt_string.decrypt(new int[]{2433,239,228,245}))) {
            registerAnnotatedMethods(target);
        }
        // Logged after either branch runs, and also when neither name matched.
        String msg = decrypt_string.decrypt(new int[]{35805,175,184,186,180,174,169,184,175,253,178,191,183,184,190,169,253,253}) + target + decrypt_string.decrypt(new int[]{439,151,196,194,212,212,210,196,196,210,211,201,151});
        LogUtils.log(decrypt_string.decrypt(new int[]{37916,84,115,115,119,83,126,118,121,127,104}), msg);
    }

    private static void logTo(Object object) {
        if (object instanceof TTILog) {
            // Only objects implementing TTILog are installed; others carrying the same bridge name
            // are ignored.
            LogAdapter.setLogger((TTILog) object, true);
        }
    }

    private static void registerAnnotatedMethods(Object object) {
        // Outside debug mode nothing is built and registry keeps whatever it held before, null if
        // nothing was ever stored.
        if (!LogUtils.isDebug()) {
            return;
        }
        BridgeInvoker invoker = new MessageBridge();
        // Stored before any method is registered; until setTarget runs below, call on it logs and
        // returns null.
        MessageBridge.registry = invoker;
        // Each TTM-annotated method is registered under the id given by its annotation
        Method[] declaredMethods = object.getClass().getDeclaredMethods();
        for (Method m : declaredMethods) {
            TTM annotation = m.getAnnotation(TTM.class);
            if (annotation != null) {
                // Needed so that private annotated methods can be invoked later through
                // BridgeBase.call.
                m.setAccessible(true);
                invoker.registerMethod(annotation.value(), m);
            }
        }
        invoker.setTarget(object);
    }

    /**
     * Reads TTC from the class itself when given a Class, else from the object's runtime class;
     * null or unannotated input falls back to a fixed default name.
     */
    private static String getBridgeName(Object target) {
        String defaultBridge = decrypt_string.decrypt(new int[]{42428});
        if (target == null) {
            return defaultBridge;
        }
        TTC bridgeAnnotation;
        if (target instanceof Class) {
            bridgeAnnotation = (TTC) ((Class) target).getAnnotation(TTC.class);
        } else {
            bridgeAnnotation = target.getClass().getAnnotation(TTC.class);
        }
        if (bridgeAnnotation == null) {
            return defaultBridge;
        }
        return bridgeAnnotation.value();
    }


    public static void unregisterTarget(Object target) {
        String bridge = getBridgeName(target);
        unregister(bridge);
    }

    /**
     * Only a matching bridge name clears the registry; any other name is ignored.
     */
    public static void unregister(String bridge) {
        if (bridge.equals(decrypt_string.decrypt(new int[]{32305,95,84,69}))) {
            MessageBridge.registry = null;
        }
    }

    /**
     * Returns null for any other name, which MessageBridge treats as no bridge: URLs pass through
     * unchanged and payloads are dropped.
     */
    public static BridgeInvoker getRegistry(String bridge) {
        if (bridge.equals(decrypt_string.decrypt(new int[]{52280,86,93,76}))) {
            return MessageBridge.registry;
        }
        return null;
    }
}
