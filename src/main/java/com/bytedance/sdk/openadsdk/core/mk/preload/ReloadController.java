/*
 * Compares the current time against the stored preload time, whatever the trigger code. When the
 * interval has passed, it posts a one-shot loader init through ThreadUtils.runOnMainThread. Only
 * the init result is saved, as state 1 or 0 with the current preload time, and the loader is
 * released at once without waiting for any callback.
 */
package com.bytedance.sdk.openadsdk.core.mk.preload;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ComponentLoader;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.warmup.PreloadStore;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReloadController extends BasePreloadStrategy {


    /**
     * Always returns null after saving state and releasing the loader; the caller ignores the
     * result.
     */
    private ComponentLoader loadAndRecord() {
        ComponentLoader loader = new ComponentLoader(SdkContext.getContext(), 1, SdkContext.getConfig());
        boolean success = loader.init();
        LogUtils.debug(decrypt_string.decrypt(new int[]{21015, 116, 100, 125, 72, 100, 114, 121}), decrypt_string.decrypt(new int[]{37095, 149, 130, 128, 199, 146, 139, 147, 199, 221}) + success);
        saveState(success ? 1 : 0, System.currentTimeMillis(), 0);
        loader.release();
        return null;
    }

    public void preload(JSONObject mkAdConfig, int preloadFrom) {
        int interval = getInterval(preloadFrom);
        long preloadTime = PreloadStore.getInstance().getPreloadTime();
        // Refresh codes also compare against the preload time here, even though getInterval reads
        // the refresh key for them.
        if (System.currentTimeMillis() - preloadTime > interval) {
            ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{7857, 195, 212, 214, 238, 194, 212, 223, 194, 222, 195})) {
                @Override
                public void run() {
                    loadAndRecord();
                }
            });
        } else {
            LogUtils.debug(decrypt_string.decrypt(new int[]{56990, 230, 249, 253, 193, 237, 251, 240}), decrypt_string.decrypt(new int[]{18042, 31, 2, 10, 90, 25, 27, 20, 25, 31, 22}));
        }
    }

}
