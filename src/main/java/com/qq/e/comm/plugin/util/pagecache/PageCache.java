/*
 * Tracks how long an ad page has been exposed and fires a one-time full-exposure callback. Time
 * arrives through onTick from a LifecycleCacheTimer, which setListenerAndTimer creates when the
 * check is enabled. Each tick first passes the total to the listener, then compares it with the
 * listener's standard time. A listener must be set before ticks arrive, and release destroys the
 * timer if one was created.
 */
package com.qq.e.comm.plugin.util.pagecache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.Logger;

public class PageCache {
    private static final String TAG = "c";
    private final AdData pluginContext;
    private PageCacheListener listener;
    /**
     * Set before onFullExposure is called, so each PageCache reports full exposure at most once.
     */
    private volatile boolean reported;
    private LifecycleCacheTimer lifecycleCache;

    public PageCache(AdData pluginContext) {
        this.pluginContext = pluginContext;
    }

    public void release() {
        Logger.log(TAG, decrypt_string.decrypt(new int[]{7403, 143, 142, 152, 159, 153, 132, 146}));
        if (lifecycleCache != null) {
            lifecycleCache.destroy();
        }
    }

    public void onTick(long totalMillis) {
        Logger.log(TAG, decrypt_string.decrypt(new int[]{8017, 62, 63, 5, 56, 60, 52, 35, 5, 56, 50, 58, 113, 107,
                113, 116, 34}), new Object[]{totalMillis});
        listener.updateExposureTime(totalMillis);
        long standardTime = listener.getExposureStandardTime();
        // Long.MAX_VALUE means there is no threshold: exposure time is still updated, but full
        // exposure is never reported.
        if (standardTime == Long.MAX_VALUE) {
            return;
        }
        // For example, with a standard of 1000 and ticks at 500, 1000 and 1500, only the 1000 tick
        // reports.
        if (!reported && totalMillis >= standardTime) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{61187, 112, 102, 109, 103, 35, 113, 102, 116, 98, 113,
                    103, 69647, 96, 118, 113, 113, 102, 109, 119, 87, 106, 110, 102, 57, 35, 38, 112, 47, 35, 113, 102,
                    116, 98, 113, 103, 35, 119, 106, 110, 102, 57, 35, 38, 112}), new Object[]{totalMillis, standardTime});
            reported = true;
            listener.onFullExposure(totalMillis);
        }
    }

    public void setListener(PageCacheListener listener) {
        // Never starts a timer, so ticks reach this object only if onTick is called from somewhere
        // else.
        setListenerAndTimer(listener, false);
    }

    public void setListenerAndTimer(PageCacheListener listener, boolean doFullExposureCheck) {
        this.listener = listener;
        if (doFullExposureCheck) {
            // The timer gets this PageCache and starts in its constructor, so release is what
            // cancels it.
            lifecycleCache = new LifecycleCacheTimer(pluginContext, this);
        }
    }

}
