/*
 * Reads a preload interval from the settings' preload config according to the trigger code, and
 * caps it at one day. It also records each load outcome in the shared PreloadStore singleton and
 * sorts trigger codes into preload and refresh kinds. Subclasses call getInterval before deciding
 * whether to load, and call saveState after each load attempt.
 */
package com.bytedance.sdk.openadsdk.core.mk.preload;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.warmup.PreloadStore;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class BasePreloadStrategy {


    /**
     * Returns -1 when the config is absent or the code is neither a preload code (0, 1) nor a
     * refresh code (2, 3). Since any elapsed time exceeds -1, callers then always load. A missing
     * key yields 0. For example, a configured 90000000 comes back as 86400000.
     */
    public int getInterval(int preloadFrom) {
        JSONObject mkAdConfig = SdkContext.getSettings().getPreloadConfig();
        int interval = -1;
        if(mkAdConfig != null){
            if (isPreloadType(preloadFrom)) {
                interval = mkAdConfig.optInt(decrypt_string.decrypt(new int[]{59180, 73, 84, 92, 64, 69, 79, 69, 88, 115, 69, 66, 88, 73, 94, 90, 77, 64}), 0);
            } else if (isRefreshType(preloadFrom)) {
                interval = mkAdConfig.optInt(decrypt_string.decrypt(new int[]{37481, 8, 4, 11, 0, 14, 28, 6, 28, 26, 54, 0, 7, 29, 12, 27, 31, 8, 5}), 0);
            }
        }
        // cap the interval at one day
        return interval > 86400000 ? 86400000 : interval;
    }

    /**
     * Writes the state code and both timestamps into the shared store in one go. Callers in this
     * package pass 0 for the timestamp they do not mean to update, so that value is overwritten
     * with 0.
     */
    protected void saveState(int state, long preLoadTime, long refreshTime) {
        PreloadStore store = PreloadStore.getInstance();
        store.setType(state);
        store.setTimes(preLoadTime, refreshTime);
    }

    protected int getMaxCount(JSONObject mkAdConfig) {
        if (mkAdConfig != null) {
            // The same default of 200 is used when the key is missing and, below, when the config
            // itself is null.
            return mkAdConfig.optInt(decrypt_string.decrypt(new int[]{6877, 185, 184, 177, 188, 164}), 200);
        }
        return 200;
    }

    protected boolean isPreloadType(int type) {
        if (type == 0 || type == 1) {
            return true;
        }
        return false;
    }

    protected boolean isRefreshType(int type) {
        if (type == 2 || type == 3) {
            return true;
        }
        return false;
    }

}
