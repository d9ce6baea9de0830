package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.ad.AdInfo2;

/**
 * One click request on an ad: the ad, where and how the click happened, and what it should open.
 * Built by RequestBuilder; the dispatch chain writes its state back (skip, failure, result).
 */
public class AdLoadInfo {
    /** Seconds a server click-through may take. */
    static final int DEFAULT_TIMEOUT_SECONDS = 5;

    public final AdInfo2 adInfo;
    /** When the request was built. */
    public final long startTime;
    public int timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;

    public String posId;
    public int position;
    public int clickArea;
    public int clickSource;
    public String clickExtra;
    public int sceneType;
    public int landingFlags;
    public int openType;
    public int actionType;
    public String traceId;
    public String targetUrl;
    public String packageName;
    public String appName;
    public String extra;
    public String confirmMessage;
    public boolean handleTaskId;
    public boolean showConfirm;
    public boolean bannerAd;

    /** A request of the extended ad kinds (their own chain). */
    public boolean extended;
    /** Debug requests may take a custom chain. */
    public boolean debug;
    /** The native ad's parameters, for a native ad's request. */
    public Object nativeParams;
    /** The page is told when no handler carried the click out. */
    public boolean notifyOnFail;

    /** Written by the chain: no handler before the current one declined the request. */
    public boolean notSkipped = true;
    boolean failed;
    boolean finished;
    int errorCode;
    /** The click-through server's answer, once ServerHandler has sent the click (null before). */
    ResultFuture serverResult;

    AdLoadInfo(RequestBuilder builder) {
        this.adInfo = builder.adInfo;
        this.startTime = System.currentTimeMillis();
        this.posId = builder.posId;
        this.position = builder.position;
        this.clickArea = builder.clickArea;
        this.clickSource = builder.clickSource;
        this.clickExtra = builder.clickExtra;
        this.sceneType = builder.sceneType;
        this.landingFlags = builder.landingFlags;
        this.openType = builder.openType;
        this.actionType = builder.actionType;
        this.traceId = builder.traceId;
        this.targetUrl = builder.targetUrl;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.extra = builder.extra;
        this.confirmMessage = builder.confirmMessage;
        this.handleTaskId = builder.handleTaskId;
        this.showConfirm = builder.showConfirm;
        this.bannerAd = builder.bannerAd;
    }

    /** No handler carried the click out. */
    public void markFailed() {
        failed = true;
    }

    public boolean isFailed() {
        return failed;
    }

    public static class RequestBuilder {
        final AdInfo2 adInfo;
        String posId;
        int position;
        int clickArea;
        int clickSource;
        String clickExtra;
        int sceneType;
        int landingFlags;
        int openType;
        int actionType;
        String traceId;
        String targetUrl;
        String packageName;
        String appName;
        String extra;
        String confirmMessage;
        boolean handleTaskId;
        boolean showConfirm;
        boolean bannerAd;

        public RequestBuilder(AdInfo2 adInfo) {
            this.adInfo = adInfo;
        }

        public RequestBuilder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public RequestBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public RequestBuilder setClickArea(int clickArea) {
            this.clickArea = clickArea;
            return this;
        }

        public RequestBuilder setClickSource(int clickSource) {
            this.clickSource = clickSource;
            return this;
        }

        public RequestBuilder setClickExtra(String clickExtra) {
            this.clickExtra = clickExtra;
            return this;
        }

        public RequestBuilder setSceneType(int sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public RequestBuilder setLandingFlags(int landingFlags) {
            this.landingFlags = landingFlags;
            return this;
        }

        public RequestBuilder setOpenType(int openType) {
            this.openType = openType;
            return this;
        }

        public RequestBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public RequestBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public RequestBuilder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public RequestBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public RequestBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public RequestBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RequestBuilder setConfirmMessage(String confirmMessage) {
            this.confirmMessage = confirmMessage;
            return this;
        }

        public RequestBuilder setHandleTaskId(boolean handleTaskId) {
            this.handleTaskId = handleTaskId;
            return this;
        }

        public RequestBuilder setShowConfirm(boolean showConfirm) {
            this.showConfirm = showConfirm;
            return this;
        }

        public RequestBuilder setBannerAd(boolean bannerAd) {
            this.bannerAd = bannerAd;
            return this;
        }

        public AdLoadInfo build() {
            return new AdLoadInfo(this);
        }
    }
}
