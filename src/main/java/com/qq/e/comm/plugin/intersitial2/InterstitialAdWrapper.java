/*
 * Wraps a template-rendered interstitial (AdConfig) and a full-screen interstitial (FullScreenAd)
 * behind UIADI, and routes most queries, bidding reports, close and the download-confirm listener
 * to whichever one the last load picked. loadAd and loadFullScreenAD set fullScreenMode and reset
 * the showing and closed flags. Setters that shape loading are usually pushed to both objects, so
 * either load path sees them. Both objects share one InterstitialHelper, whose callback writes the
 * valid flag, as the show-time callback also does. A full-screen show subscribes to the ad
 * source's show and video event streams, using this wrapper as the Subscription of every callback,
 * then launches an activity and reports timings.
 */
package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.UIADI;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.adview.video.VideoError;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.core.registry.TaskEvents;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;
import com.qq.e.comm.plugin.intersitial2.fullscreen.FullScreenAd;
import com.qq.e.comm.plugin.intersitial2.fullscreen.ShowContext;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.ads.comm.plugin.util.ErrorReportHelper;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 即可在模板渲染加载的插屏广告中，也提供了全屏插屏广告
 */
public class InterstitialAdWrapper implements UIADI, ApkDownloadComplianceInterface, Subscription {

    /**
     * Used only once loadFullScreenAD has set fullScreenMode. showFullScreenAD also hands it to
     * startFullScreenShow as the ShowContext for reward options and reporting.
     */
    private FullScreenAd fullScreenAd;

    /**
     * Kept so the four bidding notification methods can pass the placement id to BiddingReporter.
     */
    private String posId;

    /**
     * Lets helper and show code push a result into the valid flag. The expose subscription passes
     * false, so after exposure isValid reports false.
     */
    public interface BooleanCallback {
        void onResult(boolean success);
    }


    /**
     * Same as the full constructor with AdLoadMode.DEFAULT.
     */
    public InterstitialAdWrapper(Activity activity, String appId, String posId,
                                 String nativeWrapReportKey, ADListener adListener) {
        this(activity, appId, posId, nativeWrapReportKey, AdLoadMode.DEFAULT, adListener);
    }

    public InterstitialAdWrapper(Activity activity, String appId, String posId,
                                 String nativeWrapReportKey, AdLoadMode adLoadMode, ADListener adListener) {
        // The field initializers declared below the constructor, such as callbackRegistry, run
        // before this body, so they are already set when the helper receives this.
        this.posId = posId;
        this.adListener = adListener;
        // One helper is shared by both ad objects, so load results from either path land in the
        // same valid flag.
        this.interstitialHelper = new InterstitialHelper(this, adListener, posId, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                valid = success;
            }
        });
        // Both ad objects get the same ADSize(-1, -2) and load settings; only the mode flag
        // decides which one is used later.
        normalAd = new AdConfig(activity, new ADSize(-1, -2), appId, posId,
                nativeWrapReportKey, adLoadMode, interstitialHelper);
        fullScreenAd = new FullScreenAd(activity, new ADSize(-1, -2), appId, posId, nativeWrapReportKey, adLoadMode,
                interstitialHelper);
    }

    /**
     * False until loadFullScreenAD runs; loadAd clears it again. isFsMode reads it to pick the
     * delegate.
     */
    private boolean fullScreenMode;
    /**
     * Written by BooleanCallbacks from the helper and from showFullScreenAD, and cleared by
     * isValid once the current ad is expired.
     */
    private boolean valid;
    /**
     * Set just before a full-screen show starts and cleared by each load, so one load allows one
     * full-screen show.
     */
    private boolean showing;
    /**
     * Volatile so a close flagged on one thread is seen by a later close call on another.
     */
    private volatile boolean closed;
    /**
     * Returned by getObservableValue for the Subscription interface; every EventCallback bound
     * here is created with this wrapper.
     */
    private final ObservableValue callbackRegistry = new ObservableValue();
    private final AdConfig normalAd;
    private final InterstitialHelper interstitialHelper;
    private final ADListener adListener;

    @Override
    public void close() {
        // One-shot guard: later calls only log. Each load resets closed, so after the first close,
        // further closes do nothing until the next load.
        if (closed) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{52499, 103276, 104793, 102625, 105568, 88318, 78367, 112, 127, 124, 96, 118, 110262, 106224, 82192, 112699, 108787, 108635, 78367, 83684, 111997, 83639, 109372, 104757, 110048, 82192, 112699, 113559, 109372, 70, 125, 122, 117, 122, 118, 119, 90, 125, 103, 118, 97, 96, 103, 122, 103, 122, 114, 127, 82, 87, 48, 119, 118, 96, 103, 97, 124, 106, 44}));
            return;
        }
        closed = true;
        // Closes only the delegate chosen by the last load.
        if (isFsMode()) {
            fullScreenAd.close();
        } else {
            normalAd.close();
        }
    }

    @Override
    public void destroy() {
        normalAd.destroy();
    }

    @Override
    public ObservableValue getObservableValue() {
        return this.callbackRegistry;
    }

    @Override
    public int getAdPatternType() {
        if (isFsMode()) {
            AdData adInfo = interstitialHelper.getAdInfo();
            // In full-screen mode the type comes from the helper's ad data: no data gives 0, an
            // empty package name gives 4, any other package name gives 2.
            return adInfo == null ? 0 : (TextUtils.isEmpty(adInfo.getPackageName()) ? 4 : 2);
        }
        return normalAd.getAdPatternType();
    }

    public int getAdPrice() {
        // Returns -1 when the current delegate has no ad data, the same result getECPM gives.
        AdData adInfo = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        return adInfo == null ? -1 : adInfo.getAdPrice();
    }

    @Override
    public String getAdNetWorkName() {
        return null;
    }

    @Override
    public String getApkInfoUrl() {
        if (isFsMode()) {
            return fullScreenAd.getApkInfoUrl();
        }
        return normalAd.getApkInfoUrl();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        AdData adInfo = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        if (adInfo != null) {
            // With no ad loaded, an empty mutable map is returned rather than null.
            return adInfo.toParamMap();
        }
        return new HashMap<>();
    }

    @Override
    public int getECPM() {
        AdData adInfo = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        return adInfo == null ? -1 : adInfo.getAdPrice();
    }

    @Override
    public String getECPMLevel() {
        AdData adInfo = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        return adInfo == null ? null : adInfo.getLandingUrl();
    }

    public int getPriceLevel() {
        // Read from the template ad regardless of mode.
        return normalAd.getPriceLevel();
    }

    public String[] getValues() {
        if (isFsMode()) {
            return fullScreenAd.getValues();
        }
        return normalAd.getValues();
    }

    public String[] getExtraValues() {
        if (isFsMode()) {
            return fullScreenAd.getExtraValues();
        }
        return normalAd.getExtraValues();
    }

    public boolean isActive() {
        // Read from the template ad regardless of mode.
        return normalAd.isActive();
    }

    @Override
    public int getVideoDuration() {
        if (isFsMode()) {
            AdData adInfo = fullScreenAd.getAdInfo();
            // No ad data yields 0.
            return 1000 * (adInfo == null ? 0 : adInfo.getBitrate());
        }
        return normalAd.getVideoDuration();
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public boolean isValid() {
        // an expired ad can no longer be shown
        if (isReady()) {
            valid = false;
        }
        return valid;
    }


    @Override
    public void loadAd() {
        // Clearing the mode routes later calls to the template ad; resetting showing and closed
        // allows a new full-screen show and a new close.
        fullScreenMode = false;
        normalAd.loadAd();
        showing = false;
        closed = false;
    }

    @Override
    public void loadFullScreenAD() {
        // The helper is reset only on the full-screen path, before that load starts.
        interstitialHelper.reset();
        fullScreenMode = true;
        // The load argument is an int read from the plugin state store under an encoded key,
        // falling back to AdType.CONFIG_DEFAULT's value when absent.
        fullScreenAd.loadAd(PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{47332, 141, 136, 133, 144}),
                AdType.CONFIG_DEFAULT.getValue()));
        showing = false;
        closed = false;
    }

    @Override
    public void sendLossNotification(int win, int lossReason, String adnId) {
        // All four bidding notifications take the ad data and report target from the same
        // mode-selected delegate, so they describe the ad that was loaded last.
        AdData adData = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        ReportTarget reportTarget = (isFsMode() ? fullScreenAd : normalAd).getReportTarget();
        BiddingReporter.reportAsync(win, lossReason, adnId, posId, adData, reportTarget, this);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        AdData adData = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        ReportTarget reportTarget = (isFsMode() ? fullScreenAd : normalAd).getReportTarget();
        BiddingReporter.reportFromMapWithKey(info, posId, adData, reportTarget, this);
    }

    @Override
    public void sendWinNotification(int i) {
        AdData adData = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        ReportTarget reportTarget = (isFsMode() ? fullScreenAd : normalAd).getReportTarget();
        BiddingReporter.report(i, adData, posId, reportTarget, this);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        AdData adData = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        ReportTarget reportTarget = (isFsMode() ? fullScreenAd : normalAd).getReportTarget();
        BiddingReporter.reportFromMap(info, adData, posId, reportTarget, this);
    }

    @Override
    public void setBidECPM(int price) {
        // Nothing is recorded when no ad is loaded; otherwise the price is stored under the ad
        // body.
        AdData adInfo = isFsMode() ? fullScreenAd.getAdInfo() : normalAd.getAdInfo();
        if (adInfo != null) {
            BiddingReporter.putId(adInfo.getAdBody(), price);
        }
    }

    public void setCustomData(String customData) {
        // Pushed to both delegates so the value is in place whichever load runs next.
        normalAd.setCustomData(customData);
        fullScreenAd.setCustomData(customData);
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        if (isFsMode()) {
            fullScreenAd.setDownloadConfirmListener(listener);
        } else {
            normalAd.setDownloadConfirmListener(listener);
        }
    }

    @Override
    public void setLoadAdParams(LoadAdParams loadAdParams) {
        normalAd.setLoadAdParams(loadAdParams);
        fullScreenAd.setLoadAdParams(loadAdParams);
    }

    @Override
    public void setMaxVideoDuration(int duration) {
        normalAd.setMaxVideoDuration(duration);
        fullScreenAd.setMaxVideoDuration(duration);
    }


    @Override
    public void setMinVideoDuration(int duration) {
        normalAd.setMinVideoDuration(duration);
        fullScreenAd.setMinVideoDuration(duration);
    }

    @Override
    public void setServerSideVerificationOptions(ServerSideVerificationOptions sSVOptions) {
        // Only the full-screen ad receives these options.
        fullScreenAd.setServerSideVerificationOptions(sSVOptions);
    }

    @Override
    public void setVideoOption(VideoOption videoOption) {
        // Only the template ad receives the video option.
        normalAd.setVideoOption(videoOption);
    }

    @Override
    public void show() {
        // Both show overloads go to the template ad; full-screen ads are shown only through
        // showFullScreenAD.
        normalAd.show();
    }


    public void startFullScreenShow(Activity activity, ADListener cbWrapper,
                                    final BooleanCallback bilCbWrapper, FullScreenAd fullScreenAd) {
        // adInfo is dereferenced without a check, so callers must make sure the ad has data;
        // showFullScreenAD does this before calling.
        AdData adInfo = fullScreenAd.getAdInfo();
        // Subscriptions are bound before prepareShow and the activity launch, so they already
        // exist when the launched screen starts raising events.
        bindFullScreenCallbacks(adInfo, cbWrapper, bilCbWrapper, fullScreenAd);
        bindVideoCallbacks(adInfo, fullScreenAd.getReportTarget());
        fullScreenAd.prepareShow();
        // Registers this wrapper with the TaskEvents service of the ad's source.
        PluginRegistry.get(adInfo.getAdSource(), TaskEvents.class).register(this);
        AdLauncher.launchActivity(activity, adInfo, false);
        // Elapsed time since the load began: loadStartTime 1000 and a show at 4500 report 3500 ms.
        ErrorReportHelper.reportPhaseTime(fullScreenAd.getReportTarget(), System.currentTimeMillis() - fullScreenAd.loadStartTime);
        // The render result is reported as true only when the ad's extra string is non-empty.
        ErrorReportHelper.reportRenderResult(fullScreenAd.getReportTarget(), adInfo.getTemplateType(), !TextUtils.isEmpty(fullScreenAd.getExtraString()));
    }



    @Override
    public void show(Activity activity) {
        normalAd.show(activity);
    }

    @Override
    public void showFullScreenAD(final Activity activity) {
        // A null activity is only logged; no event is reported.
        if (activity == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{50434, 113, 106, 109, 117, 68, 119, 110, 110, 81, 97, 112, 103, 103, 108, 67, 70, 86043, 85741, 80398, 67, 97, 118, 107, 116, 107, 118, 123, 101176, 114552}));
            return;
        }
        AdType adType = AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
        ReportTarget reportTarget = fullScreenAd.getReportTarget();
        // Reported on every call with an activity, before any of the checks below.
        ErrorReportHelper.reportSdkEvent(reportTarget);
        // Each rejection reports its own code (4015 while showing, 4014 without ad data, 5012 when
        // expired) and returns without setting showing.
        if (showing) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{59682, 81, 74, 77, 85, 100, 87, 78, 78, 113, 65, 80, 71, 71, 76, 99, 102, 97339, 90829, 71214, 113966, 108322, 101955, 112477, 114024, 108335, 112739, 90778, 110648, 98819, 111991, 102424, 71214, 90837, 112815, 98819, 101355, 113396, 113964, 111991, 102424}));
            ErrorReportHelper.reportEventWithCode(reportTarget, 4015);
            return;
        }
        AdData adInfo = fullScreenAd.getAdInfo();
        if (adInfo == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{14531, 176, 171, 172, 180, 133, 182, 175, 175, 144, 160, 177, 166, 166, 173, 130, 135, 110042, 111404, 116687, 91836, 93321, 90089, 92771, 112574}));
            ErrorReportHelper.reportEventWithCode(reportTarget, 4014);
            return;
        }
        if (fullScreenAd.isExpired()) {
            ErrorReportHelper.reportEventWithCode(reportTarget, 5012);
            return;
        }
        // Set before starting, so any later call before the next load is rejected with code 4015.
        showing = true;
        // This callback writes valid; the expose subscription calls it with false.
        startFullScreenShow(activity, adListener, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                valid = success;
            }
        }, fullScreenAd);
    }

    private void bindFullScreenCallbacks(final AdData adInfo, final ADListener cbWrapper, final BooleanCallback bilCbWrapper, final ShowContext showContext) {
        // The event streams come from the FSCallback service of the ad's source; each stream is
        // forwarded to cbWrapper as an ADEvent code, and skipped when cbWrapper is null.
        FSCallback fsManager = ServiceLocator.get(adInfo.getAdSource(), FSCallback.class);
        // Each EventCallback is created with this wrapper as its Subscription.
        fsManager.onShow().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(102));
                }
            }
        });
        fsManager.onExpose().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(103));
                    // The 1411000 report is sent only when a listener exists, while valid is
                    // cleared below either way.
                    ReportManager.report(1411000, showContext.getReportTarget());
                }
                if (bilCbWrapper != null) {
                    bilCbWrapper.onResult(false);
                }
            }
        });
        // Both click streams are forwarded as the same code 105.
        fsManager.onClick().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(105));
                }
            }
        });
        fsManager.onAdClick().subscribe(new EventCallback<AdResponse>(this) {
            @Override
            public void onEvent(AdResponse adResponse) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(105));
                }
            }
        });
        fsManager.onClose().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(106));
                }
            }
        });
        fsManager.onAdLeave().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(303));
                }
            }
        });
        fsManager.onReward().subscribe(new EventCallback<RewardEvent>(this) {
            @Override
            public void onEvent(RewardEvent rewardResult) {
                if (cbWrapper != null) {
                    // The ad id text goes through RewardInfoBuilder.convert twice, and the result
                    // travels with event 104.
                    String errStr = RewardInfoBuilder.convert(adInfo.getAdIdText());
                    String errMsg = RewardInfoBuilder.convert(errStr);
                    int reward = 104;
                    cbWrapper.onADEvent(new ADEvent(reward, errMsg));
                }
                // The reward report runs even when there is no listener, using the show context's
                // reward options.
                RewardInfoBuilder.reportReward(adInfo, rewardResult, showContext.getRewardOptions());
            }
        });
        fsManager.onComplainSuccess().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (cbWrapper != null) {
                    cbWrapper.onADEvent(new ADEvent(304));
                }
            }
        });
        fsManager.onStatusChanged().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer level) {
                if (cbWrapper != null) {
                    // The status level is passed as the event's parameter.
                    cbWrapper.onADEvent(new ADEvent(101, level));
                }
            }
        });
    }

    private void bindVideoCallbacks(final AdData adInfo, final ReportTarget reportTarget) {
        // Video events go to the adListener field, not the listener passed to startFullScreenShow,
        // and come from the ad source's VideoCallback service.
        VideoCallback videoManager = ServiceLocator.get(adInfo.getAdSource(), VideoCallback.class);
        videoManager.onError().subscribe(new EventCallback<VideoError>(this) {
            @Override
            public void onEvent(VideoError error) {
                if (adListener != null) {
                    ADListener aDListener = adListener;
                    int code;
                    if (error == null) {
                        // A null error is reported as code 5002.
                        code = 5002;
                    } else {
                        code = error.getErrorCode();
                    }
                    aDListener.onADEvent(new ADEvent(207, code));
                }
            }
        });
        videoManager.onVideoReady().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(209));
                }
            }
        });
        videoManager.onLoadingProgress().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer remainTime) {
                Integer remainTime_ = remainTime;
                if (remainTime_ == null) {
                    // A null remaining time is sent as -1.
                    remainTime_ = -1;
                }
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(210, remainTime_));
                }

            }
        });
        // Captured when the callbacks are bound, just before the activity launches, so the
        // reported start time covers launch through playback: bound at 2000 and started at 2600
        // reports 600 ms.
        final long startTime = System.currentTimeMillis();
        videoManager.onStart().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                ErrorReportHelper.reportVideoStartTime(reportTarget, System.currentTimeMillis() - startTime);
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(202));
                }
            }
        });
        videoManager.onResume().subscribe(new EventCallback<Boolean>(this) {
            @Override
            public void onEvent(Boolean autoStart) {
                if (adListener != null) {
                    // Resume sends the same 202 code as start; the autoStart value is not used.
                    adListener.onADEvent(new ADEvent(202));
                }
            }
        });
        videoManager.onPause().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(204));
                }
            }
        });
        videoManager.onComplete().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(206));
                }
            }
        });
    }

    private boolean isFsMode() {
        // Reflects only the last load call, not whether that load succeeded.
        return fullScreenMode;
    }

    private boolean isReady() {
        // Checks expiry on the delegate chosen by the last load; isValid relies on this.
        return isFsMode() ? fullScreenAd.isExpired() : normalAd.isExpired();
    }
}
