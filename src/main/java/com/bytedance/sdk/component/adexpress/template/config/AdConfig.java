package com.bytedance.sdk.component.adexpress.template.config;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.download.file.QueryRequest;

/** What the SDK gives the express templates' caches: the latest template, its requests and its limits. */
public interface AdConfig {
    Context getContext();

    /** A handler on the main thread. */
    Handler getHandler();

    /** Warms up a web view for the template once it is loaded. */
    void preRender();

    /** The latest template the SDK settings name. */
    AdTemplate getTemplate();

    /** How many template records the store keeps. */
    int getMaxCacheSize();

    /** A new request for a template's description. */
    QueryRequest createRequest();

    /** Where templates are cached when no directory is given. */
    String getDefaultCacheDir();

    int getIdlePoolLimit();

    int getFreePoolLimit();
}
