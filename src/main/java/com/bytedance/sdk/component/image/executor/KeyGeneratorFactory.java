/*
 * Supplies a cache key generator that turns an image request into a hex digest string. The full
 * key hashes the URL joined with width, height, scale type and bitmap config, while the raw key
 * hashes the URL alone. Both paths go through keyFor and share one memo map, so a repeated input
 * string is hashed only once while its entry lives.
 */
package com.bytedance.sdk.component.image.executor;

import com.bytedance.sdk.component.image.CacheKeyGenerator;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.digest.HexDigest;
import com.common.decrypt_string;

import java.util.WeakHashMap;

public class KeyGeneratorFactory {

    public static CacheKeyGenerator createKeyGenerator() {
        return new CacheKeyGenerator() {
            // WeakHashMap holds its keys weakly, so an entry can vanish once its input string is
            // no longer referenced elsewhere; keyFor then just recomputes the same digest.
            private WeakHashMap<String, String> keyMap = new WeakHashMap<>();

            @Override
            public String generateKey(ImageRequest request) {
                // A constant label string goes before each field, so the same URL at 100x100 and
                // at 200x200, or with a different scale type or config, hashes to different keys
                // and its variants are cached apart.
                StringBuilder sb = new StringBuilder(request.getUrl())
                        .append(decrypt_string.decrypt(new int[]{52919, 148, 192, 222, 211, 195, 223, 138}))
                        .append(request.getWidth())
                        .append(decrypt_string.decrypt(new int[]{27404, 47, 100, 105, 101, 107, 100, 120, 49}))
                        .append(request.getHeight())
                        .append(decrypt_string.decrypt(new int[]{62442, 201, 153, 137, 139, 134, 143, 158, 147, 154, 143, 215}))
                        .append(request.getScaleType())
                        .append(decrypt_string.decrypt(new int[]{20951, 244, 181, 190, 163, 186, 182, 167, 148, 184, 185, 177, 190, 176, 234}))
                        .append(request.getBitmapConfig());
                return keyFor(sb.toString());
            }

            @Override
            public String generateRawKey(ImageRequest request) {
                return keyFor(request.getUrl());
            }

            // Hashes are memoized per input string
            private String keyFor(String url) {
                String key = keyMap.get(url);
                if (key == null) {
                    key = HexDigest.hashString(url);
                    keyMap.put(url, key);
                }
                return key;
            }
        };
    }

}
