package com.bytedance.sdk.openadsdk.image;

import com.bytedance.sdk.component.image.ImageService;
import com.bytedance.sdk.component.image.RequestBuilder;
import com.bytedance.sdk.openadsdk.net.NetworkClientFactory;

/**
 * The SDK's image loads: one image service, made on first use from the SDK's context and the
 * client config that sends image fetches through the SDK's shared HTTP client.
 */
public class ImageLoader {
    private static volatile ImageService service;

    public static RequestBuilder load(String url) {
        return getService().load(url);
    }

    public static ImageService getService() {
        if (service == null) {
            synchronized (ImageLoader.class) {
                if (service == null) {
                    service = NetworkClientFactory.newNetwork(NetworkClientFactory.getContext(), NetworkClientFactory.createClient());
                }
            }
        }
        return service;
    }
}
