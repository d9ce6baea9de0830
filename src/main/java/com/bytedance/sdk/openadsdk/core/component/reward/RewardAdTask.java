package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.api.ad.result.FullScreenAdResult;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.VideoPreloader;
import com.bytedance.sdk.openadsdk.core.component.reward.extra.presenter.RewardConfig;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A loaded reward video ad as the app holds it: shows it in TTBaseVideoActivity once, while it has
 * not expired, and hands the page's show, reward and close to its listener. The ad and the
 * listener reach the page through AdRecordStore under the key the intent carries. The load's
 * status, source, preload and playable flags, the reward-again round's values (retry count, slot,
 * reward id) and the follow-up ad's config that its loaders hand in are read by nothing in the
 * tree, so none is kept.
 */
public class RewardAdTask implements FullScreenAdResult {
    /** Hears the shown ad: its page opening, the reward check's outcome, its page closing. */
    public interface InteractionListener {
        void onAdShow();

        void onRewardVerify(boolean verified, int amount, String name);

        void onAdClose();
    }

    private static final AtomicLong NEXT_KEY = new AtomicLong(1);

    protected final Context context;
    protected final AdModel adModel;
    protected final AdMaterial material;
    private InteractionListener listener;
    private long expireTime;
    private boolean shown;
    private int rewardAmount;
    private String rewardName;

    public RewardAdTask(Context context, AdModel adModel, AdMaterial material) {
        this.context = context;
        this.adModel = adModel;
        this.material = material;
    }

    /** Reward video; the full-screen task says no. */
    protected boolean isReward() {
        return true;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** 1 once loaded. */
    public void setStatus(int status) {
    }

    /** 101 preloaded, 102 loaded for show. */
    public void setSource(int source) {
    }

    /** Absolute time (ms) after which the ad is not shown. */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPreload(boolean preload) {
    }

    public void setPlayable(boolean playable) {
    }

    public void setRewardAgain(boolean rewardAgain) {
    }

    public void setRetryCount(int retryCount) {
    }

    /** The trace id of the slot whose "reward again" round loaded this ad. */
    public void setSlot(String slot) {
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardId(String rewardId) {
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /** The follow-up ad's config the page that shows this task was set with. */
    public void setRewardConfig(RewardConfig rewardConfig) {
    }

    /** Starts downloading the ad's video so the page plays it from the cache. */
    public void preloadVideo() {
        VideoPreloader.preload(isReward(), adModel, null);
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    /** Opens the ad's page over the activity (or the app's context); a shown or expired ad is not shown again. */
    public void showAd(Activity activity) {
        if (shown || isExpired() || adModel == null) {
            return;
        }
        shown = true;
        Context host = activity != null ? activity : context;
        Intent intent = new Intent(host, TTBaseVideoActivity.class);
        if (!(host instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String key = "reward_ad_" + NEXT_KEY.getAndIncrement();
        AdRecordStore.put(key, adModel);
        AdRecordStore.put(listenerKey(key), listener);
        intent.putExtra(TTBaseVideoActivity.EXTRA_AD_KEY, key);
        AppUtils.putAdExtra(intent, adModel);
        intent.putExtra(TTBaseVideoActivity.EXTRA_IS_REWARD, isReward());
        intent.putExtra(TTBaseVideoActivity.EXTRA_REWARD_AMOUNT, rewardAmount);
        intent.putExtra(TTBaseVideoActivity.EXTRA_REWARD_NAME, rewardName);
        host.startActivity(intent);
    }

    private static String listenerKey(String key) {
        return key + "_listener";
    }

    public static void dispatchShow(String key) {
        InteractionListener l = AdRecordStore.get(listenerKey(key), InteractionListener.class);
        if (l != null) {
            l.onAdShow();
        }
    }

    public static void dispatchReward(String key, boolean verified, int amount, String name) {
        InteractionListener l = AdRecordStore.get(listenerKey(key), InteractionListener.class);
        if (l != null) {
            l.onRewardVerify(verified, amount, name);
        }
    }

    /** The page closed: its listener hears it last, and the ad and listener are let go. */
    public static void dispatchClose(String key) {
        InteractionListener l = AdRecordStore.get(listenerKey(key), InteractionListener.class);
        AdRecordStore.remove(listenerKey(key));
        AdRecordStore.remove(key);
        if (l != null) {
            l.onAdClose();
        }
    }
}
