package com.bytedance.sdk.component.request2;

import java.util.concurrent.Executor;

/** Where the route rules of a module come from: cache size, storage and executor. */
public interface ModuleConfig {
    /** Watches route rule updates. */
    interface Monitor extends ModuleManager.Listener {
    }

    int getPermissions();

    Environment.Storage getAllowedUrls();

    Executor getBlockedUrls();
}
