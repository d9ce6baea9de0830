/*
 * Implements the shared part of a reward check that decides whether an ad may be shown. A
 * controller first injects the context, the ad model and the enabled flag through the setters. It
 * then calls tryShow, which runs the base guards, shows a toast when the network type is 0 and
 * hands the decision to the subclass's doCheck. When doCheck passes, tryShow sets two static
 * RewardFlags fields that all checkers share. needsReward gives subclasses a mode-driven answer
 * built from CacheConfig, the network type and a size threshold.
 */
package com.bytedance.sdk.openadsdk.core.oe.reward;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.common.decrypt_string;

public abstract class AbstractRewardChecker {

    /**
     * Fallback total of 100 * 1024 * 1024 = 104,857,600 bytes, used when the ad has no play info
     * or its total is not positive.
     */
    private static final long DEFAULT_CACHE_SIZE = 100 * 1024 * 1024; // 默认 100MB

    protected Context context;
    protected AdModel ad;
    /**
     * Defaults to true, so a checker runs its rules unless setEnabled(false) is called.
     */
    protected boolean enabled = true;
    /**
     * No setter assigns this here, so getType reports 0 unless a subclass sets it.
     */
    protected int adType;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAd(AdModel ad) {
        this.ad = ad;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 尝试展示广告前的检测。
     * 执行顺序：
     * 1. 基础校验（ad 是否存在、是否开启检测）
     * 2. 网络类型为 0 时弹出 Toast 提示
     * 3. 调用 doCheck() 执行具体规则
     *
     * @return true 表示条件满足，可以展示广告
     */
    public boolean tryShow() {
        // A missing ad or context passes (returns true) before the enabled flag is read, so even a
        // disabled checker passes in that case.
        if (ad == null || context == null) {return true;}
        if (!enabled) {return false;}

        int networkType = StringUtils.getNetworkType(context);
        // The toast only informs the user and does not block anything; any failure in the resource
        // lookup or the toast is swallowed, so doCheck still runs.
        if (networkType == 0) {
            String messageKey = decrypt_string.decrypt(new int[] { 30837, 1, 1, 42, 27, 26, 42, 27, 16, 1, 2, 26, 7, 30 });
            try {
                Toast.makeText(context,
                        ResourceNameUtils.getString(context, messageKey), Toast.LENGTH_SHORT)
                        .show();
            } catch (Throwable ignored) {
            }
        }

        // The flags are static and shared by every checker; they are only set on a pass and are
        // never cleared here.
        boolean result = doCheck();
        // 如果检测通过，设置标记
        if (result) {
            RewardFlags.pendingCallbacks = true;
            RewardFlags.rewardGranted = true;
        }
        return result;
    }

    /** 返回当前检测器的类型 */
    public int getType()
    {return adType;}

    /**
     * 根据 CacheConfig 返回的模式、当前网络类型以及大小阈值判断是否需要激励
     */
    protected boolean needsReward() {
        int networkType = StringUtils.getNetworkType(context);
        if (ad == null) {return false;}

        int cacheType = CacheConfig.getMaxCacheCount(ad);

        // Modes: -1 inverts the SDK's network allowance, 0 never needs a reward, 2 needs one
        // unless the network type is 4, 3 always needs one, and any other value falls through to
        // the size comparison.
        switch (cacheType) {
            case -1:
                return !SdkManager.getInstance().isNetworkAllowed(networkType);

            case 0:
                return false;

            case 2:
                return networkType != 4;

            case 3:
                return true;

            default:
                return needsRewardByWifiOrCompletion(networkType);
        }
    }

    /**
     * 是否需要激励
     * @param networkType 当前网络环境
     * @return true 需要激励
     */
    private boolean needsRewardByWifiOrCompletion(int networkType) {
        // Allowed networks never need a reward. Example: with a 50 MB total and a 30 MB limit the
        // result is true; with no play info the 100 MB default is compared instead.
        if (SdkManager.getInstance().isNetworkAllowed(networkType)) {return false;}
        EventInfo playInfo = ad.getPlayInfo();
        long totalSize = DEFAULT_CACHE_SIZE;
        if (playInfo != null && playInfo.getTotal() > 0) {
            totalSize = playInfo.getTotal();
        }

        long maxCacheSize = CacheConfig.getMaxCacheSizeBytes(ad);
        // A total exactly equal to the limit yields false.
        return !(totalSize <= maxCacheSize);
    }

    /** 子类实现：具体检测逻辑 */
    protected abstract boolean doCheck();
}
