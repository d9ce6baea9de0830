package com.bytedance.sdk.openadsdk.core.mediation;

import com.bykv.vk.openvk.api.proto.Result;

/** Carries the plug-in's Result of one proxy call (null when the plug-in gave none). */
public class ResultHolder {
    private final Result result;

    public ResultHolder(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return result == null ? "null" : "success=" + result.isSuccess() + ", code=" + result.code() + ", message=" + result.message();
    }
}
