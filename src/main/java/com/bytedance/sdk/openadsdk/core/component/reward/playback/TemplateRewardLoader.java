/*
 * Reward-slot loader, kept as a single lazily created instance tied to the SDK context. It decides
 * whether a response is cacheable, preloads reward ads with an adjusted count, warms template
 * conversion after the base preparation, and builds load callbacks around TemplateRewardTask. Its
 * callback follows the same finish, start and cancel path as the native loader, with four
 * differences. It skips the load-time report when no start time was given. It records display
 * through a reporter chosen by the fallback flag. It adds that flag to the request report. It acts
 * on only the first cancel.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.TemplateRewardTask;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.RewardExtraInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.callback.RewardDisplayReporter;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.MonitorInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.RangeConfig;
import com.bytedance.sdk.openadsdk.core.settings.RequestConfig;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRewardLoader extends BaseRewardLoader {

    /**
     * volatile so the double-checked locking in getInstance never hands out a loader that is only
     * partly constructed.
     */
    private static volatile TemplateRewardLoader instance;

    public static TemplateRewardLoader getInstance() {
        if (instance == null) {
            synchronized (TemplateRewardLoader.class) {
                if (instance == null) {
                    instance = new TemplateRewardLoader(SdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private TemplateRewardLoader(Context context) {
        super(context);
    }

    @Override
    protected boolean canCacheAd(AdResponse adResponse, AdMaterial material) {
        List<AdModel> Adlist;
        // A non-zero RangeConfig mode on the first ad makes the response cacheable outright;
        // otherwise, or for a null or empty response, the base rule decides.
        if (adResponse != null && (Adlist = adResponse.getAds()) != null && !Adlist.isEmpty() && RangeConfig.getMode(Adlist.get(0)) != 0) {
            return true;
        }
        return super.canCacheAd(adResponse, material);
    }

    /**
     * 预加载激励视频广告
     * @param slotId 广告位id
     */
    public void preloadReward(AdMaterial adMaterial, String slotId, int adCount, RewardAdCallbackAdapter rewardAdCallbackAdapter) {
        RewardExtraInfo extraInfo = new RewardExtraInfo();
        extraInfo.setSlotId(slotId);
        // The requested count is raised by one before loading, e.g. 2 becomes 3.
        extraInfo.setAdCount(adCount + 1);
        // Loading is delegated to the base loadAdInternal, with the slot id and count carried in
        // the extra info.
        loadAdInternal(adMaterial, false, rewardAdCallbackAdapter, extraInfo);
    }

    /**
     * 父类处理完成后，预先转换广告中的模板
     */
    @Override
    protected void prepareRewardAd(AdModel ad, AdMaterial material) {
        // Debug message joins the code id and the ad id between fixed texts.
        String s= material.getCodeId() + decrypt_string.decrypt(new int[]{24077, 106753, 120, 120, 100, 105, 106775}) + ad.getAdId() + decrypt_string.decrypt(new int[]{53096, 72, 26, 13, 27, 72, 4, 7, 9, 12, 1, 6, 15});
        LogUtils.d(decrypt_string.decrypt(new int[]{12479, 237, 218, 200, 222, 205, 219, 233, 214, 219, 218, 208, 243, 208, 222, 219, 242, 222, 209, 222, 216, 218, 205}),s);
        // Base preparation runs first, and template preloading only follows it.
        super.prepareRewardAd(ad, material);

        /*
         * 提前进行模板转ugeno动态化转换，将模板信息放进缓存
         */
        for (ItemInfo safetyBlackInfo : SdkSettings.getItems(ad)) {
            TemplateSource templateSource = new TemplateSource();
            templateSource.setTitle(safetyBlackInfo.getTitle());
            templateSource.setDesc(safetyBlackInfo.getDesc());
            templateSource.setTag(safetyBlackInfo.getTitle());
            UgenoUtils.preloadTemplate(safetyBlackInfo.getDesc(), safetyBlackInfo.getTitle());
        }
        // Same preload for the items MonitorInfo returns for this ad.
        for (ItemInfo ExtraInfo : MonitorInfo.getItems(ad)) {
            TemplateSource templateSource = new TemplateSource();
            templateSource.setTitle(ExtraInfo.getTitle());
            templateSource.setDesc(ExtraInfo.getDesc());
            templateSource.setTag(ExtraInfo.getTitle());
            UgenoUtils.preloadTemplate(ExtraInfo.getDesc(), ExtraInfo.getTitle());
        }
    }

    @Override
    protected boolean isRewardSlot() {
        // true marks these ads as reward slots, both for the reported slot type and for the cache
        // and reporter calls made on cancel.
        return true;
    }

    @Override
    public LoadCallback createLoadTask(AdModel ad, AdMaterial material, RewardAdCallbackAdapter callback,
                                       long loadStart, boolean preload, boolean fallback) {
        TemplateRewardTask task = new TemplateRewardTask(appContext, ad, material);
        String s= decrypt_string.decrypt(new int[]{34916, 5, 0, 68, 11, 6, 14, 68, 7, 22, 1, 5, 16, 1, 68, 17, 17, 13, 0, 94})+ad.getAdId();
        LogUtils.d(decrypt_string.decrypt(new int[]{58603, 185, 142, 156, 138, 153, 143, 189, 130, 143, 142, 132, 167, 132, 138, 143, 166, 138, 133, 138, 140, 142, 153}),s);
        task.setPreload(preload);
        // Preloaded tasks are tagged source 101 and direct loads 102.
        task.setSource(preload ? 101 : 102);
        // A non-positive expire time means the ad carries none, so the default cache lifetime is
        // added to the current time.
        if (ad.getExpireTime() <= 0) { // 单位秒
            // 使用默认过期时长
            task.setExpireTime(System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis());
        } else {
            // The ad value is in seconds and is used as an absolute time with no current time
            // added, e.g. 600 becomes 600000 ms.
            task.setExpireTime(ad.getExpireTime() * 1000L);
        }

        // Video is fetched ahead only for ads that are not live, not interactive and not flagged
        // by RequestConfig.
        if (!AdLiveMetrics.isLiveSupported(ad) && !AdKindHelper.isInteractive(ad) && !RequestConfig.isFlagEnabled(ad)) {
            task.preloadVideo();
        }

        return new BaseRewardLoader.LoadCallback() {

            // Lets only the first onCancel act; RewardLoadTask, for one, can cancel a losing
            // callback when it loses and again on a later dispatch of its type.
            private final AtomicBoolean rewardTriggered = new AtomicBoolean(false);

            @Override
            public void onFinish() {
                // A loadStart of 0 means no start time was recorded, so no duration is reported,
                // but the status and listener still update.
                if (loadStart != 0) { // 仅在有加载起始时间时上报加载时长
                    AdEventReporter.reportLoadTime(ad, AppUtils.getExtraString(ad), loadStart);
                }
                // Status 1 is set before the listener runs, so onTaskLoaded already sees the task
                // as loaded.
                task.setStatus(1);
                if (callback != null) {
                    callback.onTaskLoaded(task);
                }
            }

            @Override
            public void onStart() {
                String s= decrypt_string.decrypt(new int[]{34370, 35, 38, 98, 45, 32, 40, 98, 46, 45, 35, 38, 98, 55, 55, 43, 38, 120}) + ad.getAdId();
                LogUtils.d(decrypt_string.decrypt(new int[]{809, 123, 76, 94, 72, 91, 77, 127, 64, 77, 76, 70, 101, 70, 72, 77, 100, 72, 71, 72, 78, 76, 91}),s);
                // The reporter is looked up with reward slot true and this task's fallback flag,
                // then records the ad under its code id.
                RewardDisplayReporter.getInstance(true, fallback).record(material.getCodeId(), ad, task);
                if (callback != null) {
                    callback.onTaskStart(task);
                }
                JSONObject extra = new JSONObject();
                // The extra object adds the fallback flag to the preload flag, user-data presence,
                // slot type, show type and ad type; a JSONException leaves only the keys already
                // put, and the report is still sent.
                try {
                    extra.put(decrypt_string.decrypt(new int[]{44313, 112, 106, 70, 105, 117, 120, 96, 70, 120, 126, 120, 112, 119}), fallback);
                    extra.put(decrypt_string.decrypt(new int[]{31065, 48, 42, 6, 63, 43, 54, 52, 6, 58, 56, 58, 49, 60}), preload);
                    extra.put(decrypt_string.decrypt(new int[]{53598, 55, 45, 1, 63, 58, 51}), !TextUtils.isEmpty(material.getUserData()));
                    extra.put(decrypt_string.decrypt(new int[]{5391, 108, 110, 108, 103, 106, 80, 124, 123, 125, 110, 123, 106, 104, 118}), RewardDisplayReporter.getSlotType(isRewardSlot()));
                    extra.put(decrypt_string.decrypt(new int[]{2014, 173, 172, 189, 129, 172, 187, 175, 129, 183, 186}),  ad.getShowType());
                    extra.put(decrypt_string.decrypt(new int[]{50463, 118, 108, 64, 114, 126, 111}),  ad.getAdType());
                } catch (JSONException e) {
                    // 忽略
                }
                ReportManager.getInstance().reportRequest( ad, decrypt_string.decrypt(new int[]{8974, 125, 122, 111, 122, 125, 81, 124, 107, 121, 111, 124, 106, 81, 104, 123, 98, 98, 81, 111, 106, 81, 98, 97, 111, 106, 107, 106}), extra);
                // Hands this callback, the ad and the material to the base loader once reporting
                // is done.
                dispatchAd(this, ad, material);

            }

            @Override
            public void onCancel() {
                // The compare-and-set lets the first cancel through and turns every later one into
                // a no-op.
                if (!rewardTriggered.compareAndSet(false, true)) {
                    return;
                }
                // A preloaded ad is written back through saveStringWithMode with the reward-slot
                // flag; a direct load is released from the display reporter instead.
                if (preload) {
                    RewardAdCache.getInstance().saveStringWithMode(isRewardSlot(),
                            material.getCodeId(), ad.getAdId(), false);
                } else {
                    RewardDisplayReporter
                            .get(isRewardSlot(), false)
                            .release(material, ad);
                }
            }

        };
    }

}
