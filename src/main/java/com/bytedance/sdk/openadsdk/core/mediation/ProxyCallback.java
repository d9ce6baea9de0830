package com.bytedance.sdk.openadsdk.core.mediation;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Receives an AdProxy call's answer: its code and the plug-in's result. */
public abstract class ProxyCallback {

    /** The proxy hands its answer in here; the values the caller gives back go to the plug-in. */
    public final ValueSet deliver(int code, ResultHolder holder) {
        return onResult(code, holder);
    }

    protected abstract ValueSet onResult(int code, ResultHolder holder);
}
