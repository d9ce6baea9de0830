package com.bytedance.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.url.encrypt.UrlEncryptor;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlEncryptorTest {
    private static final String AID = decrypt_string.decrypt(new int[]{64769, 101, 100, 119, 104, 98, 100, 94, 104, 101});

    @Test
    public void urlStaysAsGivenWithoutConfig() {
        // Nothing in the tree sets the encryptor's config, so a URL with a parameter to encrypt
        // is kept as given and no encrypted pair is handed back.
        String url = "https://ads.example/api?" + Uri_encode(AID) + "=7&x=1";
        List<Pair<String, String>> pairs = new ArrayList<>();
        assertEquals(url, UrlEncryptor.encryptUrl(url, pairs));
        assertTrue(pairs.isEmpty());
    }

    private static String Uri_encode(String s) {
        return android.net.Uri.encode(s);
    }
}
