/*
 * Counts app launches in persistent key-value storage and reports the running total after every
 * tenth launch whose intent carries one particular flag bit. trackLaunch posts the counting to the
 * main-thread handler, so every read-modify-write of the two counters runs on that one thread in
 * posting order. The store is created lazily on first use, and the report goes out through
 * ReportManager.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Intent;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import org.json.JSONObject;

public class IntentLaunchTracker {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile IntentLaunchTracker instance;
    private KeyValueStore keyValueStore;

    public static IntentLaunchTracker getInstance() {
        if (instance == null) {
            synchronized (IntentLaunchTracker.class) {
                if (instance == null) {
                    instance = new IntentLaunchTracker();
                }
            }
        }
        return instance;
    }

    public void trackLaunch(Intent intent) {
        // 0x800000 equals 8388608, so this tests whether that single flag bit is set; a null
        // intent throws here, before anything is posted.
        final boolean isAdIntent = (intent.getFlags() & 0x800000) == 8388608;
        MainThreadPoster.getHandler().post(new Runnable() {
            public void run() {
                KeyValueStore workStore = IntentLaunchTracker.this.getStore();
                String key = decrypt_string.decrypt(new int[]{60940, 109, 96, 96, 83, 109, 111, 120, 101, 122, 101, 120, 117, 83, 111, 99, 121, 98, 120});
                int savedAdCount = 0;
                // Example: a stored count of 24 gives a launchCount of 25.
                int launchCount = workStore.getInt(key, 0) + 1;
                if (isAdIntent) {
                    KeyValueStore adStore = IntentLaunchTracker.this.getStore();
                    String adKey = decrypt_string.decrypt(new int[]{33294, 102, 103, 106, 107, 81, 111, 109, 122, 103, 120, 103, 122, 119, 81, 109, 97, 123, 96, 122});
                    int adLaunchCount = adStore.getInt(adKey, 0) + 1;
                    // every tenth flagged launch reports the total and restarts both counters
                    if (adLaunchCount >= 10) {
                        // Example: stored counts of 24 and 9 with a flagged intent become 25 and
                        // 10, so 25 is reported and both counters are stored as 0; with a stored
                        // flagged count of 3 they become 25 and 4 instead.
                        IntentLaunchTracker.this.reportLaunchCount(launchCount);
                        launchCount = 0;
                    } else {
                        savedAdCount = adLaunchCount;
                    }
                    IntentLaunchTracker.this.getStore().putInt(adKey, savedAdCount);
                }
                // Unflagged launches reach only this write, so they raise the total without
                // touching the flagged count.
                IntentLaunchTracker.this.getStore().putInt(key, launchCount);
            }
        });
    }

    private KeyValueStore getStore() {
        // Lazy creation has no lock; in this class it is reached only from the main-thread
        // runnable.
        if (this.keyValueStore == null) {
            this.keyValueStore = StoreFactory.create(decrypt_string.decrypt(new int[]{61816, 16, 17, 28, 29, 39, 10, 29, 27, 29, 22, 12, 39, 25, 27, 12, 17, 14, 17, 12, 1, 39, 10, 29, 27, 23, 10, 28, 29, 10}));
        }
        return this.keyValueStore;
    }

    private void reportLaunchCount(final int count) {
        // Any failure while submitting is swallowed, and the counters have already been reset by
        // then.
        try {
            ReportManager.getInstance().submitWithKey(new ReportRequest() {
                @Override
                public TaskResult build() throws Exception {
                    JSONObject jsonObject = new JSONObject();
                    // count is captured as a final value so that build() can use it whenever the
                    // request is built; the JSON text is passed as the placement.
                    jsonObject.put(decrypt_string.decrypt(new int[]{3447, 22, 20}), count);
                    return BasePayload.create().setType(decrypt_string.decrypt(new int[]{24658, 58, 59, 54, 55, 13, 51, 49, 38, 59, 36, 59, 38, 43, 13, 32, 55, 49, 61, 32, 54})).setPlacement(jsonObject.toString());
                }
            }, decrypt_string.decrypt(new int[]{55617, 41, 40, 37, 36, 30, 32, 34, 53, 40, 55, 40, 53, 56, 30, 51, 36, 34, 46, 51, 37}));
        } catch (Throwable th) {
        }
    }
}
