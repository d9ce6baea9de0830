package com.bykv.vk.openvk.component.video.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalProxyServerTest {
    @Test
    public void handsOutTheSourceUrlWhileTheProxyCannotServe() throws Exception {
        LocalProxyServer server = LocalProxyServer.getInstance();
        String url = "http://127.0.0.1:1/video.mp4";
        // without a cache index the proxy can't serve, so the player gets the source URL
        assertEquals(url, server.getProxyUrl(false, false, "token", url));
        assertNull(server.getProxyUrl(false, false, "token"));
    }
}
