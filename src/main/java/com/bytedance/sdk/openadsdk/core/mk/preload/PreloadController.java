/*
 * Checks whether enough time has passed since the stored preload or refresh time. If so, it posts
 * a runnable that starts a component loader, waits a bounded time for its loaded callback, then
 * releases it. Outcomes go to PreloadStore through saveState. A load callback saves state 1 with
 * the load time, while no callback before the wait ends saves state 3 with the refresh time. An
 * init failure saves state 0.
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PreloadController extends BasePreloadStrategy {

    /**
     * Chooses which stored timestamp to compare by trigger code: preload codes use the preload
     * time and refresh codes use the refresh time. Any other code only logs and starts nothing.
     */
    public void preload(JSONObject mkAdConfig, int preloadFrom) {
        int interval = getInterval(preloadFrom);
        String preloadLog = decrypt_string.decrypt(new int[]{22235, 184, 174, 169, 251, 191, 169, 190, 225}) + preloadFrom;
        String logDc = decrypt_string.decrypt(new int[]{30118, 222, 193, 197, 249, 213, 195, 200});
        LogUtils.debug(logDc, preloadLog);
        if (isPreloadType(preloadFrom)) {
            loadIfExpired(mkAdConfig, PreloadStore.getInstance().getPreloadTime(), interval);
        } else if (isRefreshType(preloadFrom)) {
            loadIfExpired(mkAdConfig, PreloadStore.getInstance().getRefreshTime(), interval);
        } else {
            LogUtils.debug(logDc, decrypt_string.decrypt(new int[]{42215, 132, 134, 139, 199, 136, 147, 143, 199, 131, 142, 149}));
        }
    }

    private void loadIfExpired(final JSONObject mkAdConfig, final long preloadTime, final long interval) {
        // With interval -1 (no config) this passes for any stored time. With interval 60000 and a
        // last load 30000 ms ago, 30000 > 60000 is false, so only the info log below runs.
        if (System.currentTimeMillis() - preloadTime > interval) {
            ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{32571, 73, 94, 92, 100, 72, 94, 85, 72, 84, 73})) {
                @Override
                public void run() {
                    ComponentLoader loader = initLoader();
                    if (loader == null) {
                        return;
                    }
                    // The latch ends the wait as soon as onLoaded fires, and the flag records
                    // whether it fired before the wait ended.
                    final CountDownLatch lock = new CountDownLatch(1);
                    final AtomicBoolean success = new AtomicBoolean(false);
                    loader.start(new ComponentLoader.Callback() {
                        @Override
                        public void onLoaded() {
                            LogUtils.debug(decrypt_string.decrypt(new int[]{53702, 190, 161, 165, 153, 181, 163, 168}), decrypt_string.decrypt(new int[]{15590, 137, 136, 149, 133}));
                            saveState(1, System.currentTimeMillis(), 0);
                            success.set(true);
                            lock.countDown();
                        }
                    });
                    // wait for the loader callback, at most the configured number of milliseconds
                    try {
                        // The boolean that await returns is not checked; whether the callback
                        // arrived is read from success after the wait instead.
                        lock.await(getMaxCount(mkAdConfig), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        LogUtils.error(decrypt_string.decrypt(new int[]{1341, 69, 90, 94, 98, 78, 88, 83}), decrypt_string.decrypt(new int[]{60010, 29, 11, 3, 30, 74, 30, 3, 7, 15, 74, 3, 30, 47, 18, 9, 15, 26, 30, 3, 5, 4}) + e.getMessage());
                    }

                    // The loader is released whether or not loading succeeded. A callback arriving
                    // after this point still saves state 1, but the flag is no longer read.
                    loader.release();
                    if (!success.get()) {
                        // A timed-out or interrupted load saves state 3 with the current time as
                        // the refresh time, and resets the preload time to 0.
                        saveState(3, 0, System.currentTimeMillis());
                    }
                }
            });
        } else {
            LogUtils.info(decrypt_string.decrypt(new int[]{59865, 161, 190, 186, 134, 170, 188, 183}), decrypt_string.decrypt(new int[]{15192, 59, 57, 54, 59, 61, 52}));
        }
    }

    /**
     * 初始加载器
     */
    private ComponentLoader initLoader() {
        ComponentLoader loader = new ComponentLoader(SdkContext.getContext(), 1, SdkContext.getConfig());
        boolean initState = loader.init();
        LogUtils.info(decrypt_string.decrypt(new int[]{37526, 245, 229, 252, 201, 229, 243, 248}), decrypt_string.decrypt(new int[]{31143, 213, 194, 192, 135, 213, 194, 212, 157}) + initState);
        // On init failure, records state 0 with the current preload time, then releases the loader
        // and returns null so the runnable exits early.
        if (!initState) {
            saveState(0, System.currentTimeMillis(), 0);
            loader.release();
            loader = null;
        }
        return loader;
    }

}
