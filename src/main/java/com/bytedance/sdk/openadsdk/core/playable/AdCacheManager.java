package com.bytedance.sdk.openadsdk.core.playable;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.image.ImageLoader;

/**
 * Makes an interactive (playable) ad ready before it shows: its playable's cover image is fetched
 * into the image cache, and the caller hears whether that worked.
 */
public final class AdCacheManager {
    private static final AdCacheManager instance = new AdCacheManager();

    /** Hears once whether the interactive ad's material is cached. */
    public interface InteractiveAdManager {
        void onCached(boolean success);
    }

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    /** An ad with no cover image has nothing to fetch: it is ready at once. */
    public void cacheInteractiveAd(AdModel ad, final InteractiveAdManager listener) {
        String url = AdPlayConfig.getImageUrl(ad);
        if (TextUtils.isEmpty(url)) {
            listener.onCached(true);
            return;
        }
        ImageLoader.load(url).setCacheable(true).intoCallback(new ImageCallback() {
            @Override
            public void onSuccess(ImageResult result) {
                listener.onCached(true);
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                listener.onCached(false);
            }
        });
    }
}
