package com.bykv.vk.openvk.component.video.cache.proxy.net;

import java.io.IOException;

/** Runs the proxy's upstream requests. */
public interface RequestExecutor {
    BaseResponse execute(ProxyInfo request) throws IOException;
}
