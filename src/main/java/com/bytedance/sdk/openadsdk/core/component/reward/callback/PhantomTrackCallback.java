/*
 * Refuses keys already present in RewardAdCache and watches cached values through phantom
 * references. prepare saves the ad on the main thread when the material has no load id, stamping
 * an expiry first if needed; refresh does nothing. cache maps a phantom reference for each value
 * to its key and ad uuid. release first drains references whose values were collected, writing
 * each uuid back with mode false, then clears and expires the released key. get loads under a lock
 * and records the uuid with mode true.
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

public class PhantomTrackCallback implements CacheCallback {

    private boolean enabled;

    /**
     * Keeping each PhantomReference as a map key keeps it reachable, so it can be enqueued. The
     * value holds the key and uuid to write back.
     */
    HashMap<Object, Entry> entries = new HashMap<>();

    ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public PhantomTrackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed(String key) {
        // Only keys with no cache entry yet are admitted.
        return !RewardAdCache.getInstance().hasEntry(enabled, key);
    }

    @Override
    public void prepare(AdMaterial material, final AdModel ad) {
        //loadId 不为空时直接返回
        if (!TextUtils.isEmpty(material.getLoadId())) {
            return;
        }

        if (ad.getLoadTime() <= 0) {
            // Expiry in seconds: 10,000 ms now with 30,000 ms expire stores 40.
            ad.setLoadTime((System.currentTimeMillis() + RewardAdCache.getInstance().getExpireMillis()) / 1000);
        }
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{33303, 71, 101, 114, 123, 120, 118,
                115, 68, 99, 101, 118, 99, 114, 112, 110, 69, 114, 116, 120, 97, 114, 101, 110, 58, 120, 121, 89, 114,
                99, 96, 120, 101, 124, 69, 114, 100, 103, 120, 121, 100, 114})) {
            @Override
            public void run() {
                RewardAdCache.getInstance().saveAdInfo(enabled, material, ad, true);
            }
        });

    }

    /**
     * Unlike prepare, a refresh saves nothing and leaves the load time untouched.
     */
    @Override
    public void refresh(final AdMaterial material, final AdModel ad) {

    }

    @Override
    public void release(final String key) {
        // 处理已被回收的对象所对应的条目
        Reference<?> r;
        // Values are noticed only when release runs. Drained references leave the map, so they are
        // no longer held.
        while ((r = queue.poll()) != null) {
            Entry e = entries.remove(r);
            if (e != null) {
                // Mode false here, against mode true in get.
                RewardAdCache.getInstance().saveStringWithMode(enabled, e.key, e.value, false);
            }
        }

        RewardAdCache.getInstance().clearEntry(enabled, key);
        // Done for the released key even when the queue was empty.
        RewardAdCache.getInstance().markExpired(enabled, key);
    }

    @Override
    public AdModel get(String key) {
        synchronized (RewardAdCache.getInstance()) {
            // The lock keeps the load and the uuid write together against other code that locks
            // the cache instance.
            AdModel model = RewardAdCache.getInstance().loadAdInfo(enabled, key);
            if (model != null) {
                RewardAdCache.getInstance().saveStringWithMode(enabled, key, model.getUuid(), true);
            }
            return model;
        }
    }

    /**
     * Holds the key and ad uuid until the tracked value is collected.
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
    public void update(final String key, final AdModel ad) {
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{1017, 169, 139, 156, 149, 150, 152,
                157, 170, 141, 139, 152, 141, 156, 158, 128, 171, 156, 154, 150, 143, 156, 139, 128, 212, 150, 151, 170,
                145, 150, 142})) {
                    @Override
                    public void run() {
                        // Writes the uuid without a mode, unlike get and release.
                        RewardAdCache.getInstance().saveString(enabled, key, ad.getUuid());
                    }
                });
    }

    @Override
    public void cache(final String key, final AdModel ad, Object value) {
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{50294, 38, 4, 19, 26, 25, 23, 18,
                37, 2, 4, 23, 2, 19, 17, 15, 36, 19, 21, 25, 0, 19, 4, 15, 91, 25, 24, 58, 25, 23, 18})) {
                    @Override
                    public void run() {
                        // A created time of zero skips tracking, so release never writes back for
                        // that value.
                        if (ad.getCreatedTime() != 0) {
                            // get on a phantom reference always returns null, so this only signals
                            // that the value was collected.
                            PhantomReference<Object> r = new PhantomReference(value, queue);
                            String reportKey = key + decrypt_string.decrypt(new int[]{51269, 79689, 48, 48, 44, 33, 79711}) + ad.getUuid() + decrypt_string.decrypt(new int[]{58635, 43, 124, 106, 127, 104, 99, 98, 101, 108});
                            LogUtils.log(decrypt_string.decrypt(new int[]{14683, 22, 62, 47, 58, 24, 58, 56, 51, 62, 14, 47, 50, 55, 40}),
                                    reportKey);
                            // Each call adds a new entry under a new reference, even when the key
                            // repeats.
                            entries.put(r, new Entry(key, ad.getUuid()));
                        }
                    }
                });
    }
}
