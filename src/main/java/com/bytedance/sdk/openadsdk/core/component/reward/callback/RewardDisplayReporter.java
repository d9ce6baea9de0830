package com.bytedance.sdk.openadsdk.core.component.reward.callback;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/**
 * The ads loaded for reward (and full-screen) slots, kept until shown through the cache mode the
 * settings name: 0 saves and reads back only, 1 keeps them directly, 2 tracks each ad's load task,
 * 3 keeps one ad per slot while its task lives. One keeper per slot kind and request kind.
 */
public final class RewardDisplayReporter {
    private static final RewardDisplayReporter[] INSTANCES = new RewardDisplayReporter[4];
    private final CacheCallback callback;

    private RewardDisplayReporter(CacheCallback callback) {
        this.callback = callback;
    }

    public static RewardDisplayReporter getInstance(boolean isReward, boolean fromExtra) {
        int index = (isReward ? 0 : 2) + (fromExtra ? 1 : 0);
        synchronized (INSTANCES) {
            if (INSTANCES[index] == null) {
                INSTANCES[index] = new RewardDisplayReporter(create(getCacheMode(isReward), isReward));
            }
            return INSTANCES[index];
        }
    }

    private static CacheCallback create(int mode, boolean isReward) {
        switch (mode) {
            case 0:
                return new NoopCallback(isReward);
            case 2:
                return new PhantomTrackCallback(isReward);
            case 3:
                return new PhantomCacheCallback(isReward);
            default:
                return new DirectCallback(isReward);
        }
    }

    /** The ad request's slot type: 7 for reward video, 8 for full-screen video. */
    public static int getSlotType(boolean isReward) {
        return isReward ? 7 : 8;
    }

    public static int getCacheMode(boolean isReward) {
        return SdkContext.getSettings().getRewardCacheMode(isReward);
    }

    public void putAd(AdMaterial material, AdModel ad) {
        if (material != null && ad != null) {
            callback.prepare(material, ad);
        }
    }

    public AdModel getAd(String codeId) {
        return callback.get(codeId);
    }

    /** Whether the slot already holds an ad that blocks keeping another. */
    public boolean hasAd(String codeId) {
        return !callback.isAllowed(codeId);
    }

    public void refresh(String codeId) {
        AdModel ad = callback.get(codeId);
        AdMaterial material = RewardAdCache.getInstance().getMaterial(codeId);
        if (ad != null && material != null) {
            callback.refresh(material, ad);
        }
    }

    public void release(AdMaterial material, AdModel ad) {
        if (material != null) {
            callback.release(material.getCodeId());
        }
    }

    public void record(String codeId, AdModel ad, Object task) {
        callback.cache(codeId, ad, task);
    }
}
