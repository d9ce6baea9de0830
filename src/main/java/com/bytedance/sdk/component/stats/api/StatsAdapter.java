package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.loader.CacheStore;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/** What the app gives the event log: switches, codec, executors, network and the upload settings. */
public interface StatsAdapter {
    boolean isEncryptEnabled();

    boolean isDebugEnabled();

    String getSource();

    boolean isNetworkAvailable(Context context);

    boolean isAppActive();

    void onUploadResult(boolean success, int code, String event, String jobName, long time);

    String encode(String origin);

    boolean isUploadEnabled();

    CacheEntry createEntry(JSONObject extra);

    String decode(String origin);

    boolean isEnabled();

    CacheStore getCacheStore();

    Executor getDefaultExecutor();

    int getRetryCount();

    NetworkExecutor getNetworkExecutor();

    boolean isCompressEnabled();

    RequestInfoProvider getRequestInfoProvider();

    Executor getUploadExecutor();

    void onNetworkChanged(boolean networkChange);

    void onInit();

    String getUserAgent();
}
