package com.bykv.bridge.api.proto.builder;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** Builds a Result (no message): create().success(ok).code(c).values(v).build(). */
public final class ResultBuilder {
    private boolean success;
    private int code;
    private ValueSet values = BridgeHelper.defaultValues;

    private ResultBuilder() {
    }

    public static ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder success(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder code(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder values(ValueSet values) {
        this.values = values;
        return this;
    }

    public Result build() {
        final boolean ok = success;
        final int c = code;
        final ValueSet v = values;
        return new Result() {
            @Override
            public boolean isSuccess() {
                return ok;
            }

            @Override
            public int code() {
                return c;
            }

            @Override
            public String message() {
                return null;
            }

            @Override
            public ValueSet values() {
                return v;
            }
        };
    }
}
