package com.bytedance.sdk.component.stats.api;

import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;

import java.util.List;

import org.json.JSONObject;

/** Builds and encodes the upload body and names the upload addresses. */
public interface RequestInfoProvider {
    void onUploadFinished(int sdkStatus, List<CacheEntry> caches);

    JSONObject buildUploadJson(List<CacheEntry> caches, boolean gecko);

    byte[] encrypt(JSONObject param, int encode);

    byte[] encryptWithArmor(JSONObject param, int encode);

    boolean isUploadEnabled();

    String getUploadUrl();

    long getTimeout();

    int getRetryCount();

    NetworkExecutor createNetClient();

    String getTimeSyncUrl();

    String getAlternateUrl();

    boolean isTestMode();

    JSONObject wrapWithParams(JSONObject param);

    JSONObject buildExtraInfo();

    int getEncodeType();
}
