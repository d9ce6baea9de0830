package com.bytedance.sdk.openadsdk.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * A plug-in's bridge as the SDK calls it: each call goes to the plug-in, and an answer of another
 * type than the one asked for comes back as null.
 */
public class BridgeAdapter implements Bridge {
    private final Bridge target;

    public BridgeAdapter(Bridge target) {
        this.target = target;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        Object answer = target.call(type, values, (Class) returnType);
        if (answer == null || returnType == null || returnType == Void.class) {
            return null;
        }
        return returnType.isInstance(answer) ? returnType.cast(answer) : null;
    }

    @Override
    public ValueSet values() {
        return target.values();
    }
}
