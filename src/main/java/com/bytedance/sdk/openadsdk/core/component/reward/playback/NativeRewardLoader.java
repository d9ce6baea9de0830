/*
 * Builds load callbacks for the non-reward slot of the reward flow and decides whether a response
 * may be cached. A single, lazily created instance is bound to the SDK context. createLoadTask
 * wraps each ad in a NativeRewardTask and sets its source and absolute expiry, and it may start
 * video preloading. The returned callback reports load time on finish. On start it records display
 * and reports the request before handing the ad to dispatchAd. On cancel it either stores a cache
 * entry for a preloaded ad or releases the ad from the display reporter.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.NativeRewardTask;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.callback.RewardDisplayReporter;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.RequestConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeRewardLoader extends BaseRewardLoader {

    /**
     * volatile so the double-checked locking in getInstance never hands out a loader that is only
     * partly constructed.
     */
    private static volatile NativeRewardLoader instance;

    public static NativeRewardLoader getInstance() {
        if (instance == null) {
            synchronized (NativeRewardLoader.class) {
                if (instance == null) {
                    instance = new NativeRewardLoader(SdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private NativeRewardLoader(Context context) {
        super(context);
    }

    @Override
    protected boolean canCacheAd(AdResponse adResponse, AdMaterial material) {
        List<AdModel> Adlist;
        // Only the first ad of the response is inspected; a null response, null list or empty list
        // falls through to the base rule.
        if (adResponse != null && (Adlist = adResponse.getAds()) != null && !Adlist.isEmpty() && Adlist.get(0).getCornerInfo().isEnabled()) {
            // With corner info enabled, the response is cacheable unless the first ad's video
            // config mode is 1.
            return Adlist.get(0).getVideoConfig().getMode() != 1;
        }

        return super.canCacheAd(adResponse, material);
    }

    @Override
    public LoadCallback createLoadTask(AdModel ad, AdMaterial material, RewardAdCallbackAdapter callback, long loadStart, boolean preload, boolean fallback) {
        NativeRewardTask task = new NativeRewardTask(appContext, ad, material);
        // Debug message is a fixed prefix followed by the ad id.
        String s= decrypt_string.decrypt(new int[]{40205, 108, 105, 45, 98, 111, 103, 45, 120, 120, 100, 105, 55}) + ad.getAdId();
        LogUtils.d(decrypt_string.decrypt(new int[]{45587, 85, 102, 127, 127, 64, 112, 97, 118, 118, 125, 69, 122, 119, 118, 124, 95, 124, 114, 119, 94, 114, 125, 114, 116, 118, 97}), s);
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

        return new LoadCallback() {

            @Override
            public void onFinish() {
                AdEventReporter.reportLoadTime(ad, AppUtils.getExtraString(ad), loadStart);
                // Status 1 is set before the listener runs, so onTaskLoaded already sees the task
                // as loaded.
                task.setStatus(1);
                if (callback != null) {
                    callback.onTaskLoaded(task);
                }
            }

            @Override
            public void onStart() {
                String s= decrypt_string.decrypt(new int[]{2183, 230, 227, 167, 232, 229, 237, 167, 235, 232, 230, 227, 167, 242, 242, 238, 227, 189}) + ad.getAdId();
                LogUtils.d(decrypt_string.decrypt(new int[]{19384, 254, 205, 212, 212, 235, 219, 202, 221, 221, 214, 238, 209, 220, 221, 215, 244, 215, 217, 220, 245, 217, 214, 217, 223, 221, 202}), s);
                // Records the ad under its code id before the listener is told the task started.
                RewardDisplayReporter
                        .get(false, false)
                        .record(material.getCodeId(), ad, task);
                if (callback != null) {
                    callback.onTaskStart(task);
                }
                JSONObject extra = new JSONObject();
                // The extra object carries the preload flag, whether user data is set, the slot
                // type, the show type and the ad type; a JSONException only stops the filling, and
                // the report is still sent with the keys already put.
                try {
                    extra.put(decrypt_string.decrypt(new int[]{39564, 229, 255, 211, 234, 254, 227, 225, 211, 239, 237, 239, 228, 233}), preload);
                    extra.put(decrypt_string.decrypt(new int[]{44807, 110, 116, 88, 102, 99, 106}), !TextUtils.isEmpty(material.getUserData()));
                    extra.put(decrypt_string.decrypt(new int[]{47430, 37, 39, 37, 46, 35, 25, 53, 50, 52, 39, 50, 35, 33, 63}), RewardDisplayReporter.getSlotType(isRewardSlot()));
                    extra.put(decrypt_string.decrypt(new int[]{25990, 245, 244, 229, 217, 244, 227, 247, 217, 239, 226}),  ad.getShowType());
                    extra.put(decrypt_string.decrypt(new int[]{24982, 255, 229, 201, 251, 247, 230}),  ad.getAdType());
                } catch (JSONException e) {
                    // 忽略
                }
                ReportManager.getInstance().reportRequest( ad, decrypt_string.decrypt(new int[]{49684, 103, 96, 117, 96, 103, 75, 102, 113, 99, 117, 102, 112, 75, 114, 97, 120, 120, 75, 117, 112, 75, 120, 123, 117, 112, 113, 112}), extra);
                // Hands this callback, the ad and the material to the base loader once reporting
                // is done.
                dispatchAd(this, ad, material);
            }

            @Override
            public void onCancel() {
                // A preloaded ad is written back through saveStringWithMode with this loader's
                // slot flag; a direct load is released from the display reporter instead.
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

    @Override
    protected boolean isRewardSlot() {
        // false marks these ads as non-reward slots, both for the reported slot type and for the
        // cache and reporter calls made on cancel.
        return false;
    }

}
