package com.qq.e.comm.plugin.splash;

import android.content.Context;

import com.qq.ads.comm.plugin.util.CountDownUtil;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

/**
 * One splash: its context, the app's own splash picture, the placement and app it loads for, how its ads are loaded and filtered, what its
 * reports are about, the ad shown (once chosen), how long the splash lasts, and whether ads may
 * still be fetched for it.
 */
public class SplashRequest {
    public Context context;
    /** The app's own splash picture shown under the ad: a resource id, or image bytes. */
    public boolean hasImage;
    public int resId;
    public byte[] imageBytes;
    /** The app's id (SplashLoader hands it on as AdCacheManager's app). */
    public String adPosId;
    /** The placement's id: SplashLoader keys the answer, the cache and the placement's settings by it. */
    public String appId;
    public String placementId;
    public String traceId;
    public AdType adConfig;
    public AdLoadMode strategy;
    public AdCallback adFilter;
    public LoadAdParams loadParams;
    public AdContext fetchParams;
    /** How long the loader waits for fresh ads before it falls back to cached ones. */
    public long timeoutMillis;
    /** Milliseconds after which the splash asks for fresh ads again (SplashTaskScheduler). */
    public int refreshDelay;
    /** Milliseconds after which the splash times out; negative for none. */
    public int timeoutDelay;
    /** The splash's countdown once it runs. */
    public CountDownUtil.ListenerCountDown countdownTimer;
    /** The layout the app gives for the splash, sent with the request. */
    public int layoutId;
    /** Whether the request asks for the app's category of ads. */
    public boolean categoryFlag;

    private final ReportTarget reportTarget;
    private final AdItem ad;
    private final long durationMs;
    private final boolean fetchable;

    public SplashRequest(ReportTarget reportTarget, AdItem ad, long durationMs, boolean fetchable) {
        this.reportTarget = reportTarget;
        this.ad = ad;
        this.durationMs = durationMs;
        this.fetchable = fetchable;
    }

    public ReportTarget getReportContext() {
        return reportTarget;
    }

    public AdItem getAd() {
        return ad;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public boolean isFetchable() {
        return fetchable;
    }
}
