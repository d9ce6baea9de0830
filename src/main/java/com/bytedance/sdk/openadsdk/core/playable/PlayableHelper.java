package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;

/**
 * The ads loaded ahead for a playable ad's page: nothing in the tree loads ads ahead for a page,
 * so none are kept, and the page's ask for ads goes to a request.
 */
public final class PlayableHelper {
    private static final PlayableHelper instance = new PlayableHelper();

    private PlayableHelper() {
    }

    public static PlayableHelper getInstance() {
        return instance;
    }

    /** Answers the callback from the ads kept for the ad; false, as none are kept (the caller requests). */
    public boolean tryLoad(AdModel ad, AdCallback callback) {
        return false;
    }

    /** When the ads kept for the ad were ready (ms); 0, as none are kept. */
    public long getElapsed(AdModel ad) {
        return 0;
    }

    /** The ad's page is gone: nothing was kept for it. */
    public void release(AdModel ad) {
    }
}
