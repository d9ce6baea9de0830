package com.bytedance.sdk.openadsdk.core.net2;

/**
 * A material fetch made for an ad ahead of its show: the slot and ad it is for (a failed fetch
 * logs them), and whether the fetched material is kept in the cache.
 */
public class NetRequest {
    private final boolean cacheable;
    private String codeId;
    private int adType;
    private String creativeId;
    private String logExtra;
    private String packageLabel;

    public NetRequest(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setPackageLabel(String packageLabel) {
        this.packageLabel = packageLabel;
    }

    @Override
    public String toString() {
        return "codeId=" + codeId + ", adType=" + adType + ", creativeId=" + creativeId
                + ", package=" + packageLabel + ", logExtra=" + logExtra;
    }
}
