package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tags that crash reports of this process carry (which SDK part a crash came from). */
public final class CrashParamHolder {
    private static final CrashParamHolder instance = new CrashParamHolder();
    private final Map<String, String> params = new ConcurrentHashMap<>();

    private CrashParamHolder() {
    }

    public static CrashParamHolder getInstance() {
        return instance;
    }

    /** The live map: tags put into it stay for later crashes. */
    public Map<String, String> getParams() {
        return params;
    }
}
