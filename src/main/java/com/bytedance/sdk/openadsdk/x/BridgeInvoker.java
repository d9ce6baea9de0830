package com.bytedance.sdk.openadsdk.x;

import java.lang.reflect.Method;

/** A registry of methods by integer id, called on one target. */
public interface BridgeInvoker {
    <T> T call(int methodId, Object... params);

    void registerMethod(int methodId, Method method);

    void setTarget(Object target);
}
