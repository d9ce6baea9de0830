package com.bytedance.sdk.openadsdk.core.net;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NetworkManagerTest {
    // the two macro forms of a tracking URL, as the event log reads them
    private static final String MACRO = decrypt_string.decrypt(new int[]{13416, 19, 39, 41, 33, 44, 21});
    private static final String ALT_MACRO = decrypt_string.decrypt(new int[]{14632, 119, 119, 103, 105, 97, 108, 119, 119});

    /** Tracking URLs get the value put in for both macro forms; empty URLs are dropped. */
    @Test
    public void trackingUrlMacrosAreReplaced() {
        List<String> urls = Arrays.asList("http://t/a?u=" + MACRO, "", "http://t/b?u=" + ALT_MACRO + "&v=" + MACRO, "http://t/c");
        List<String> out = NetworkManager.replacePlaceholders(urls, "ua1");
        assertEquals(Arrays.asList("http://t/a?u=ua1", "http://t/b?u=ua1&v=ua1", "http://t/c"), out);
    }
}
