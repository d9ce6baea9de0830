package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * One click request on an ad: the ad and what it should open. Built by RequestBuilder; the dispatch
 * chain writes its state back (skip, failure).
 */
public class AdLoadInfo {
    /** Seconds a server click-through may take. */
    static final int DEFAULT_TIMEOUT_SECONDS = 5;

    public final AdData adInfo;
    /** When the request was built. */
    public final long startTime;
    public int timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;

    public String posId;
    public String traceId;
    public String targetUrl;
    public String packageName;
    public String appName;
    public boolean showConfirm;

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
    /** The click-through server's answer, once ServerHandler has sent the click (null before). */
    ResultFuture serverResult;

    AdLoadInfo(RequestBuilder builder) {
        this.adInfo = builder.adInfo;
        this.startTime = System.currentTimeMillis();
        this.posId = builder.posId;
        this.traceId = builder.traceId;
        this.targetUrl = builder.targetUrl;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.showConfirm = builder.showConfirm;
    }

    /** No handler carried the click out. */
    public void markFailed() {
        failed = true;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * The click's place, area, source, extra, scene, landing flags, open type, action type, extras,
     * confirm message, task-id and banner marks that callers hand it are kept by nothing: no handler
     * of the chain reads them.
     */
    public static class RequestBuilder {
        final AdData adInfo;
        String posId;
        String traceId;
        String targetUrl;
        String packageName;
        String appName;
        boolean showConfirm;

        public RequestBuilder(AdData adInfo) {
            this.adInfo = adInfo;
        }

        public RequestBuilder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public RequestBuilder setPosition(int position) {
            return this;
        }

        public RequestBuilder setClickArea(int clickArea) {
            return this;
        }

        public RequestBuilder setClickSource(int clickSource) {
            return this;
        }

        public RequestBuilder setClickExtra(String clickExtra) {
            return this;
        }

        public RequestBuilder setSceneType(int sceneType) {
            return this;
        }

        public RequestBuilder setLandingFlags(int landingFlags) {
            return this;
        }

        public RequestBuilder setOpenType(int openType) {
            return this;
        }

        public RequestBuilder setActionType(int actionType) {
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
            return this;
        }

        public RequestBuilder setConfirmMessage(String confirmMessage) {
            return this;
        }

        public RequestBuilder setHandleTaskId(boolean handleTaskId) {
            return this;
        }

        public RequestBuilder setShowConfirm(boolean showConfirm) {
            this.showConfirm = showConfirm;
            return this;
        }

        public RequestBuilder setBannerAd(boolean bannerAd) {
            return this;
        }

        public AdLoadInfo build() {
            return new AdLoadInfo(this);
        }
    }
}
