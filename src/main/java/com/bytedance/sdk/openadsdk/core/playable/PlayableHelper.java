package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ads loaded ahead for a playable ad's page, per ad: the page's ask for ads is answered from
 * them (once) instead of a new request, with the time the ads were ready.
 */
public final class PlayableHelper {
    private static final PlayableHelper instance = new PlayableHelper();

    private static final class Preload {
        List<AdModel> ads;
        boolean complete;
        long readyTime;
    }

    private final Map<AdModel, Preload> preloads = new WeakHashMap<>();

    private PlayableHelper() {
    }

    public static PlayableHelper getInstance() {
        return instance;
    }

    /** Keeps the ads loaded ahead for the ad's page. */
    public synchronized void offer(AdModel ad, List<AdModel> ads, boolean complete) {
        if (ad == null || ads == null || ads.isEmpty()) {
            return;
        }
        Preload preload = new Preload();
        preload.ads = ads;
        preload.complete = complete;
        preload.readyTime = System.currentTimeMillis();
        preloads.put(ad, preload);
    }

    /** Answers the callback from the ads kept for the ad, once; false when none are kept (the caller requests). */
    public boolean tryLoad(AdModel ad, AdCallback callback) {
        List<AdModel> ads;
        boolean complete;
        synchronized (this) {
            Preload preload = ad == null || callback == null ? null : preloads.get(ad);
            if (preload == null || preload.ads == null) {
                return false;
            }
            ads = preload.ads;
            complete = preload.complete;
            preload.ads = null;
        }
        callback.onResult(true, ads, complete);
        return true;
    }

    /** When the ads kept for the ad were ready (ms); 0 when none were. */
    public synchronized long getElapsed(AdModel ad) {
        Preload preload = ad == null ? null : preloads.get(ad);
        return preload == null ? 0 : preload.readyTime;
    }

    /** The ad's page is gone: what was kept for it goes too. */
    public synchronized void release(AdModel ad) {
        preloads.remove(ad);
    }
}
