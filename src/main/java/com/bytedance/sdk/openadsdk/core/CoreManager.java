package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.mediation.AdProxy;
import com.logging.core.api.impl.LogImpl;

/** The SDK's core services the host hands in: its file log (none until the host sets one). */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private volatile LogImpl logImpl;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    /** The mediation plug-in's version, null while none is registered. */
    public static String getValue() {
        AdProxy proxy = AutoService.get(AdProxy.class);
        return proxy == null ? null : proxy.getVersion();
    }

    public LogImpl getLogImpl() {
        return logImpl;
    }

    public void setLogImpl(LogImpl logImpl) {
        this.logImpl = logImpl;
    }
}
