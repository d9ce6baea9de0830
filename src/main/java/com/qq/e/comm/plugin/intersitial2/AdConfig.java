package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.data.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.dynamiclayout.DialogAdView;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.ads.comm.plugin.util.AdDataUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The template interstitial of one position: loadAd fetches its ad, show puts the ad's template
 * view (TemplateViewManager) in a dialog over the Activity. The load's outcome goes to the shared
 * InterstitialHelper.
 */
public class AdConfig {
    protected final Activity activity;
    protected final ADSize adSize;
    protected final String appId;
    protected final String posId;
    protected final String reportKey;
    protected final AdLoadMode loadMode;
    protected final InterstitialHelper helper;
    protected volatile AdData adInfo;
    /** When the loaded ad expires (AdDataUtil.getExpireTimeWithDelay), 0 before a load. */
    protected volatile long expireTime;
    protected String customData;
    protected LoadAdParams loadAdParams;
    protected DownloadConfirmListener downloadConfirmListener;
    protected int minVideoDuration;
    protected int maxVideoDuration;
    private VideoOption videoOption;
    private Dialog dialog;
    private DialogAdView adView;

    public AdConfig(Activity activity, ADSize adSize, String appId, String posId, String reportKey,
                    AdLoadMode loadMode, InterstitialHelper helper) {
        this.activity = activity;
        this.adSize = adSize;
        this.appId = appId;
        this.posId = posId;
        this.reportKey = reportKey;
        this.loadMode = loadMode;
        this.helper = helper;
    }

    protected AdType getAdType() {
        return AdType.UNIFIED_INTERSTITIAL;
    }

    protected AdRequestParams createRequest() {
        AdRequestParams params = new AdRequestParams();
        // the request's app id holds the placement (as DownloadHandler and PageLoader fill and read it)
        params.setAppId(posId);
        params.setPlacementId(posId);
        params.setAdCount(1);
        params.setConfig(getAdType());
        params.setStrategy(loadMode);
        params.setWidth(adSize.getWidth());
        params.setHeight(adSize.getHeight());
        if (maxVideoDuration > 0) {
            params.setDuration(maxVideoDuration);
        }
        if (loadAdParams != null) {
            params.setLoginType(loadAdParams.getLoginType());
            params.setLoginAppId(loadAdParams.getLoginAppId());
            params.setLoginOpenid(loadAdParams.getLoginOpenid());
            params.setUin(loadAdParams.getUin());
            params.setDevExtra(loadAdParams.getDevExtra());
        }
        if (videoOption != null) {
            params.setMuted(videoOption.getAutoPlayMuted());
        }
        return params;
    }

    public void loadAd() {
        fetch(createRequest());
    }

    protected void fetch(AdRequestParams params) {
        adInfo = null;
        final ReportTarget target = new ReportTarget().setAdType(getAdType()).setPosId(posId);
        AdLoader.fetchAd(params, new AdContext(getAdType(), posId), new AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Pair<JSONArray, Pair<Integer, Integer>> ads = AdDataUtil.parseAdList(response, posId, target, false);
                JSONObject json = ads.first == null ? null : ads.first.optJSONObject(0);
                if (json == null) {
                    helper.onAdFailed(ads.second.first);
                    return;
                }
                AdData ad = new InterstitialAd(posId, appId, null, reportKey, json, loadMode);
                adInfo = ad;
                expireTime = AdDataUtil.getExpireTimeWithDelay(ad);
                if (downloadConfirmListener != null) {
                    DownloadConfirmRegistry.getInstance().register(ad.getAppId(), downloadConfirmListener);
                }
                helper.onAdLoaded(ad);
            }

            @Override
            public void onFailed(AdException error) {
                helper.onAdFailed(error.getErrorCode());
            }
        });
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public boolean isExpired() {
        return adInfo != null && AdDataUtil.isTimeExpired(expireTime);
    }

    public ReportTarget getReportTarget() {
        AdData ad = adInfo;
        return ad != null ? ReportTarget.from(ad) : new ReportTarget().setAdType(getAdType()).setPosId(posId);
    }

    /** 0 without an ad, 2 for a video ad, 1 for an image ad. */
    public int getAdPatternType() {
        AdData ad = adInfo;
        return ad == null ? 0 : (ad.isVideoAd() ? 2 : 1);
    }

    /** The info URL the download confirmation shows (the ad network's name, as ApkDownloadHandler passes it). */
    public String getApkInfoUrl() {
        AdData ad = adInfo;
        return ad == null ? null : ad.getAdnName();
    }

    public int getPriceLevel() {
        AdData ad = adInfo;
        return ad == null ? -1 : ad.getAdPrice();
    }

    public String[] getValues() {
        AdData ad = adInfo;
        return ad == null ? null : toArray(ad.getLinkList());
    }

    public String[] getExtraValues() {
        AdData ad = adInfo;
        return ad == null ? null : toArray(ad.getTrackingData());
    }

    private static String[] toArray(List<String> list) {
        return list == null ? null : list.toArray(new String[0]);
    }

    /** The ad is on show. */
    public boolean isActive() {
        return dialog != null && dialog.isShowing();
    }

    /** The video's length in ms (0 without an ad). */
    public int getVideoDuration() {
        AdData ad = adInfo;
        return 1000 * (ad == null ? 0 : ad.getBitrate());
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getExtraString() {
        return customData;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
        AdData ad = adInfo;
        if (ad != null) {
            DownloadConfirmRegistry.getInstance().register(ad.getAppId(), listener);
        }
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void setMaxVideoDuration(int duration) {
        maxVideoDuration = duration;
    }

    public void setMinVideoDuration(int duration) {
        minVideoDuration = duration;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void show() {
        show(activity);
    }

    /** Shows the loaded ad's template view in a dialog; nothing without an ad or a view. */
    public void show(Activity host) {
        AdData ad = adInfo;
        if (ad == null || host == null || isActive()) {
            return;
        }
        adView = TemplateViewManager.getInstance().fetchAdView(host, ad, false, false);
        View view = adView == null ? null : adView.getRootView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(host);
        dialog.setContentView(view);
        dialog.show();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        close();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
