/*
 * Saves reward ad info like the direct callback, but records the uuid when the ad is read rather
 * than in update. prepare stamps an expiry and saves the ad on the main thread. get loads the ad
 * and, when it is found, writes its uuid under the key inside one lock. release clears the key.
 * update, refresh and cache do nothing, and isAllowed accepts every key.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.callback;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class NoopCallback implements CacheCallback {
    private boolean enabled;

    public NoopCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed(String key) {
        return true;
    }

    @Override
    public void prepare(AdMaterial material, final AdModel ad) {
        if (ad.getLoadTime() <= 0) {
            // Expiry in seconds, for example 10,000 ms now plus 30,000 ms expire gives 40. It is
            // set only when no positive value exists.
            ad.setLoadTime((System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis()) / 1000);
        }
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{58190, 30, 60, 43, 34, 33, 47, 42,
                29, 58, 60, 47, 58, 43, 41, 55, 2, 33, 47, 42, 10, 43, 34, 43, 58, 43, 99, 33, 32, 0, 43, 58, 57, 33,
                60, 37, 28, 43, 61, 62, 33, 32, 61, 43})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAdInfo(enabled, material, ad, true);
            }
        });
    }

    @Override
    public void refresh(AdMaterial material, AdModel ad) {

    }

    @Override
    public void release(String key) {
        RewardAdCache.getInstance().clearEntry(enabled, key);
    }

    @Override
    public AdModel get(String key) {
        // Locking the cache singleton keeps the load and the uuid write together against other
        // code that locks the same instance.
        synchronized (RewardAdCache.getInstance()) {
            AdModel model = RewardAdCache.getInstance().loadAdInfo(enabled, key);
            if (model != null) {
                // On a miss, get returns null and writes nothing.
                RewardAdCache.getInstance().saveString(enabled, key, model.getUuid());
            }
            return model;
        }
    }

    @Override
    public void update(String key, AdModel ad) {

    }

    @Override
    public void cache(String key, AdModel ad, Object value) {

    }
}
