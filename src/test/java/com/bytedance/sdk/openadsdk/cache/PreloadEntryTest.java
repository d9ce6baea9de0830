package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;

public class PreloadEntryTest {
    private static final String URL = decrypt_string.decrypt(new int[]{47954, 39, 32, 62});
    private static final String EXPIRE = decrypt_string.decrypt(new int[]{11097, 60, 33, 41, 48, 43, 56, 45, 48, 54, 55, 6, 45, 48, 52, 60});

    @Test
    public void entryExpiresAtItsExpireTime() throws Exception {
        long now = System.currentTimeMillis();
        JSONObject live = new JSONObject().put(URL, "https://cdn.example/a.mp4").put(EXPIRE, now + 60000);
        PreloadEntry entry = new PreloadEntry(live);
        assertFalse(entry.isExpired());
        assertEquals("https://cdn.example/a.mp4", entry.getUrl());

        assertTrue(new PreloadEntry(new JSONObject().put(URL, "u").put(EXPIRE, now - 1)).isExpired());
        // Without an expire time the entry is expired at once.
        assertTrue(new PreloadEntry(new JSONObject().put(URL, "u")).isExpired());
    }
}
