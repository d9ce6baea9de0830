/*
 * Fills in a request's keys, then always queues RequestQueue. When getTag is empty, the loader's
 * key generator sets the tag through setTag2 and the cache key through generateRawKey. A request
 * that already has a tag keeps both values unchanged.
 */
package com.bytedance.sdk.component.ci.response;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.CacheKeyGenerator;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

public class KeyInit extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        String tag = request.getTag();
        if (TextUtils.isEmpty(tag)) {
            ImageLoaderContext loader = request.getImageLoader();
            CacheKeyGenerator keyGenerator = loader.getKeyGenerator();
            request.setTag2(keyGenerator.generateKey(request));
            request.setCacheKey(keyGenerator.generateRawKey(request));
        }
        request.addAction(new RequestQueue());
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{9671, 160, 162, 169, 162, 181, 166, 179, 162, 152, 172, 162, 190});
    }
}
