package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.net2.NetRequest;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.image.ImageLoader;

/**
 * Fetches an ad's material image ahead of its show through the SDK's image service, so the show
 * finds it in the image cache.
 */
public class NetClient {
    private final MaterialItem item;

    private NetClient(MaterialItem item) {
        this.item = item;
    }

    public static NetClient from(MaterialItem item) {
        return new NetClient(item);
    }

    /** Starts the fetch of the item's URL; a failure is only logged, with the ad it was for. */
    public void send(final NetRequest request) {
        ImageLoader.load(item.getUrl()).setCacheable(request.isCacheable()).intoCallback(new ImageCallback() {
            @Override
            public void onSuccess(ImageResult result) {
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                LogUtils.debug("NetClient", "material fetch failed (" + code + ", " + message + "): " + request);
            }
        });
    }
}
