/*
 * Admits a key only while RewardAdCache has no entry for it, and tracks cached values with phantom
 * references. prepare and refresh save the ad on the main thread unless the material already has a
 * load id. cache maps a phantom reference for a value to its key and ad uuid. When those values
 * have been collected, the next release writes each recorded uuid back with mode false, then
 * clears and expires the released key. get loads under a lock and records the uuid with mode true.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.callback;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class PhantomCacheCallback implements CacheCallback {
    private boolean enabled;

    /**
     * Holding each PhantomReference as a map key keeps it reachable, which it must be for the
     * collector to enqueue it.
     */
    HashMap<Object, Entry> entries = new HashMap<>();

    /**
     * Receives references whose values have been collected; only release reads it.
     */
    ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public PhantomCacheCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed(String key) {
        // A key that already has an entry is refused.
        return !RewardAdCache.getInstance().hasEntry(enabled, key);
    }

    @Override
    public void prepare(AdMaterial material, final AdModel ad) {
        //loadId 不为空时直接返回
        if (!TextUtils.isEmpty(material.getLoadId())) {
            // Returning here also skips the expiry stamp and the save.
            return;
        }

        if (ad.getLoadTime() <= 0) {
            // Expiry in seconds: (10,000 + 30,000) / 1000 = 40.
            ad.setLoadTime((System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis()) / 1000);
        }
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{38396, 172, 142, 153, 144, 147, 157,
                152, 175, 136, 142, 157, 136, 153, 155, 133, 174, 153, 159, 147, 138, 153, 142, 133, 209, 147, 146, 178,
                153, 136, 139, 147, 142, 151, 174, 153, 143, 140, 147, 146, 143, 153})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAdInfo(enabled, material, ad, true);
            }
        });
    }

    @Override
    public void refresh(final AdMaterial material, final AdModel ad) {
        //loadId 不为空时直接返回
        if (!TextUtils.isEmpty(material.getLoadId())) {
            return;
        }

        if (ad.getLoadTime() <= 0) {
            // Same steps as prepare, so a refreshed ad is saved again, getting a new expiry only
            // if it has none.
            ad.setLoadTime((System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis()) / 1000);
        }
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{267, 91, 121, 110, 103, 100, 106,
                111, 88, 127, 121, 106, 127, 110, 108, 114, 89, 110, 104, 100, 125, 110, 121, 114, 38, 100, 101, 69,
                110, 127, 124, 100, 121, 96, 89, 110, 120, 123, 100, 101, 120, 110})) {
                    @Override
                    public void run() {
                        RewardAdCache.getInstance().saveAdInfo(enabled, material, ad, true);
            }
        });
    }

    @Override
    public void release(final String key) {
        // 处理已被回收的对象所对应的条目
        Reference<?> r;
        // Collected values are noticed only here, so drained work waits until some release call
        // runs. Each drained reference leaves the map and is no longer held.
        while ((r = queue.poll()) != null) {
            Entry e = entries.remove(r);
            if (e != null) {
                // A null entry means the reference was never mapped or was already drained, and
                // nothing is written.
                RewardAdCache.getInstance().saveStringWithMode(enabled, e.key, e.value, false);
            }
        }

        // The released key is cleared and expired even when nothing was drained.
        RewardAdCache.getInstance().clearEntry(enabled, key);
        RewardAdCache.getInstance().markExpired(enabled, key);
    }

    @Override
    public AdModel get(String key) {
        synchronized (RewardAdCache.getInstance()) {
            AdModel model = RewardAdCache.getInstance().loadAdInfo(enabled, key);
            if (model != null) {
                // Mode true here, against mode false when release drains a collected value.
                RewardAdCache.getInstance().saveStringWithMode(enabled, key, model.getUuid(), true);
            }
            return model;
        }
    }

    /**
     * Pairs the key with the ad uuid to write once the tracked value is collected.
     */
    private static class Entry {
        String key;
        String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    @Override
    public void cache(final String key, final AdModel ad, Object value) {
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{35790, 158, 188, 171, 162, 161, 175,
                170, 157, 186, 188, 175, 186, 171, 169, 183, 156, 171, 173, 161, 184, 171, 188, 183, 227, 161, 160, 130,
                161, 175, 170})) {
                    @Override
                    public void run() {
                        // Ads whose created time is zero are not tracked, so release never writes
                        // back for them.
                        if (ad.getCreatedTime() != 0) {
                            // A phantom reference never returns its value, so it only signals that
                            // the value was collected.
                            PhantomReference<Object> r = new PhantomReference(value, queue);
                            String reportKey = key + decrypt_string.decrypt(new int[]{19417, 111829, 172, 172, 176, 189, 111811}) + ad.getUuid() + decrypt_string.decrypt(new int[]{54893, 77, 26, 12, 25, 14, 5, 4, 3, 10});
                            LogUtils.log(decrypt_string.decrypt(new int[]{11676, 209, 249, 232, 253, 223, 253, 255, 244, 249, 201, 232,
                                    245, 240, 239}), reportKey);
                            // Keyed by a new reference object, so each call adds a separate entry
                            // even when the key repeats.
                            entries.put(r, new Entry(key, ad.getUuid()));
                        }
                    }
                });
    }

    @Override
    public void update(final String key, final AdModel ad) {
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{64365, 61, 31, 8, 1, 2, 12, 9, 62,
                25, 31, 12, 25, 8, 10, 20, 63, 8, 14, 2, 27, 8, 31, 20, 64, 2, 3, 62, 5, 2, 26})) {
            @Override
            public void run() {
                // Writes the uuid without a mode, unlike get and release.
                RewardAdCache.getInstance().saveString(enabled, key, ad.getUuid());
            }
        });
    }
}
