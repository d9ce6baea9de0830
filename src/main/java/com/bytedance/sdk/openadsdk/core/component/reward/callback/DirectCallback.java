/*
 * Saves reward ad info to the shared RewardAdCache with no admission check. prepare stamps an
 * expiry if none is set and then saves the ad on the main thread. get reads it back, update writes
 * the ad's uuid under a key on the main thread, and release clears the key. refresh and cache do
 * nothing.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.callback;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class DirectCallback implements CacheCallback {
    /**
     * Passed as the first argument to every RewardAdCache call for the object's whole life.
     */
    private boolean enabled;

    public DirectCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed(String key) {
        // Any key is accepted, even one that is already cached.
        return true;
    }

    @Override
    public void prepare(AdMaterial material, final AdModel ad) {
        if (ad.getLoadTime() <= 0) {
            // Stores an expiry moment in seconds: with currentTimeMillis 10,000 and expireMillis
            // 30,000 it becomes 40. It is set before the save is posted, so the saved ad carries
            // it.
            ad.setLoadTime((System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis()) / 1000);
        }
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{1120, 48, 18, 5, 12, 15, 1, 4, 51,
                20, 18, 1, 20, 5, 7, 25, 51, 8, 15, 23, 36, 5, 12, 5, 20, 5, 77, 15, 14, 46, 5, 20, 23, 15, 18, 11, 50,
                5, 19, 16, 15, 14, 19, 5})) {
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
        // This read takes no lock and writes nothing back, unlike the phantom callbacks.
        return RewardAdCache.getInstance().loadAdInfo(enabled, key);

    }

    @Override
    public void update(String key, final AdModel ad) {
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{11550, 78, 108, 123, 114, 113, 127,
                122, 77, 106, 108, 127, 106, 123, 121, 103, 77, 118, 113, 105, 90, 123, 114, 123, 106, 123, 51, 113,
                112, 77, 118, 113, 105})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveString(enabled, key, ad.getUuid());
            }
        });
    }

    @Override
    public void cache(String key, AdModel ad, Object value) {

    }
}
