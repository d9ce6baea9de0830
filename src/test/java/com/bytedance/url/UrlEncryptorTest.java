package com.bytedance.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.url.encrypt.UrlEncryptor;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlEncryptorTest {
    private static final String AID = decrypt_string.decrypt(new int[]{64769, 101, 100, 119, 104, 98, 100, 94, 104, 101});

    private static UrlEncryptor.UrlEncryptConfig config(final boolean enabled) {
        return new UrlEncryptor.UrlEncryptConfig() {
            @Override public boolean isEnabled() { return enabled; }
            @Override public boolean isAppendEncrypted() { return true; }
            @Override public boolean isKeepSource() { return false; }
        };
    }

    @After
    public void off() {
        UrlEncryptor.setConfig(null);
    }

    @Test
    public void urlStaysAsGivenWithoutConfigAndOnAnEncodingFailure() {
        String url = "https://ads.example/api?" + Uri_encode(AID) + "=7&x=1";
        List<Pair<String, String>> pairs = new ArrayList<>();
        assertEquals(url, UrlEncryptor.encryptUrl(url, pairs));

        // The charset name the encoder is given is a hidden string; under this build's string
        // runtime it names no charset, so the job ends in its own error path: the URL is kept.
        UrlEncryptor.setConfig(config(true));
        assertEquals(url, UrlEncryptor.encryptUrl(url, pairs));
        assertTrue(pairs.isEmpty());
    }

    private static String Uri_encode(String s) {
        return android.net.Uri.encode(s);
    }
}
