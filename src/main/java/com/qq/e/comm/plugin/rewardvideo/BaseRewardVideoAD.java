package com.qq.e.comm.plugin.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;
import com.qq.ads.comm.plugin.util.AdDataUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reward-video ad of one position: loadAD fetches an ad for it, showAD starts the ad's
 * full-screen Activity. The outcome reaches the ADListener as ad events: loaded (105) and then
 * ready with its expiry (100), or an error with its code (107); once shown, the page's events
 * (FSCallback, under the ad's source) as exposed (106), clicked (103), closed (102) and video
 * complete (201).
 */
public class BaseRewardVideoAD implements Subscription {
    static final int EVENT_READY = 100;
    static final int EVENT_CLOSED = 102;
    static final int EVENT_CLICKED = 103;
    static final int EVENT_LOADED = 105;
    static final int EVENT_EXPOSED = 106;
    static final int EVENT_ERROR = 107;
    static final int EVENT_VIDEO_COMPLETE = 201;
    /** No ad has been loaded, or it has expired. */
    static final int ERROR_NO_AD = 4014;

    protected final Context context;
    protected final String appId;
    protected final String posId;
    protected final String source;
    protected final ADListener listener;
    private volatile RewardVideoAdInfo adInfo;
    /** When the loaded ad expires (SystemClock.elapsedRealtime), 0 before one is loaded. */
    private volatile long expireTimestamp;
    /** The ad whose page events are handed on (the last one shown). */
    private RewardVideoAdInfo shownAd;
    private final ObservableValue callbacks = new ObservableValue();

    public BaseRewardVideoAD(Context context, String appId, String posId, String source, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.source = source;
        this.listener = listener;
    }

    /** One reward-video ad for this ad's position. */
    protected AdRequestParams createRequest() {
        AdRequestParams params = new AdRequestParams();
        // the request's app id holds the placement (as DownloadHandler and PageLoader fill and read it)
        params.setAppId(posId);
        params.setPlacementId(posId);
        params.setAdCount(1);
        params.setConfig(AdType.REWARDVIDEOAD);
        params.setStrategy(AdLoadMode.DEFAULT);
        return params;
    }

    /** Whether a failed load is handled here (true) instead of being reported to the listener. */
    protected boolean handleLoadFailure(int errCode) {
        return false;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void loadAD() {
        final ReportTarget target = new ReportTarget().setAdType(AdType.REWARDVIDEOAD).setPosId(posId);
        AdLoader.fetchAd(createRequest(), new AdContext(AdType.REWARDVIDEOAD, posId), new AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Pair<JSONArray, Pair<Integer, Integer>> ads = AdDataUtil.parseAdList(response, posId, target, false);
                JSONObject json = ads.first == null ? null : ads.first.optJSONObject(0);
                if (json == null) {
                    onLoadFailed(ads.second.first);
                    return;
                }
                RewardVideoAdInfo ad = new RewardVideoAdInfo(posId, appId, null, source, json, AdLoadMode.DEFAULT);
                adInfo = ad;
                expireTimestamp = AdDataUtil.getExpireTimeWithDelay(ad);
                notifyListener(new ADEvent(EVENT_LOADED));
                notifyListener(new ADEvent(EVENT_READY, expireTimestamp));
            }

            @Override
            public void onFailed(AdException error) {
                onLoadFailed(error.getErrorCode());
            }
        });
    }

    /** Starts the loaded ad's page; without a valid ad, the listener gets an error. */
    public void showAD() {
        RewardVideoAdInfo ad = adInfo;
        if (ad == null || SystemClock.elapsedRealtime() >= expireTimestamp) {
            notifyListener(new ADEvent(EVENT_ERROR, ERROR_NO_AD));
            return;
        }
        if (ad != shownAd) {
            shownAd = ad;
            bindPageEvents(ServiceLocator.get(ad.getAdSource(), FSCallback.class));
        }
        AdLauncher.launchActivity(context, ad, !(context instanceof Activity));
    }

    private void bindPageEvents(FSCallback page) {
        page.onExpose().subscribe(this.<Void>forward(EVENT_EXPOSED));
        page.onClick().subscribe(this.<Void>forward(EVENT_CLICKED));
        page.onAdClick().subscribe(this.<AdResponse>forward(EVENT_CLICKED));
        page.onClose().subscribe(this.<Void>forward(EVENT_CLOSED));
        page.onVideoEnd().subscribe(this.<Void>forward(EVENT_VIDEO_COMPLETE));
    }

    /** A page event's callback that hands the listener the ad event of the given type. */
    private <T> EventCallback<T> forward(final int type) {
        final RewardVideoAdInfo ad = shownAd;
        return new EventCallback<T>(this) {
            @Override
            public boolean isActive() {
                // a later shown ad's callbacks take over its page's events
                return ad == shownAd;
            }

            @Override
            public void onEvent(T value) {
                notifyListener(new ADEvent(type));
            }
        };
    }

    @Override
    public ObservableValue getObservableValue() {
        return callbacks;
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    private void onLoadFailed(int errCode) {
        if (!handleLoadFailure(errCode)) {
            notifyListener(new ADEvent(EVENT_ERROR, errCode));
        }
    }

    private void notifyListener(ADEvent event) {
        if (listener != null) {
            listener.onADEvent(event);
        }
    }
}
