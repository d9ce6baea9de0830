/*
 * Finds an already decoded bitmap in memory. It searches only when the request's getErrorResId
 * value is 1 or 2, then queues ResultDeliver on a hit or DiskCacheLookup on a miss. When
 * isMemoryCache is set or the decoder is disabled, findInPool scans every pool the loader exposes.
 * Otherwise findInCache asks the one pool the loader maps to the request's decoder. Both are keyed
 * by getTag.
 */
package com.bytedance.sdk.component.ci.response;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapPool;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

import java.util.Collection;

public class BitmapCacheLookup extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        Bitmap bitmap = null;
        // Any other value skips the memory search, so bitmap stays null and the request falls
        // through to the disk step.
        int resType = request.getErrorResId();
        if (resType == 2 || resType == 1) {
            // 取出当前请求图片对应的图片缓存池
            if (request.isMemoryCache() || !request.getDecoder().isEnabled()) {
                bitmap = findInPool(request);
            } else {
                bitmap = findInCache(request);
            }
        }
        if (bitmap == null) {
            // 内存中没有找到解码后的图片，转由硬盘缓存查找
            request.addAction(new DiskCacheLookup());
        } else {
            // 命中了图片对应的缓存
            // 跳转至外部处理类来进行结果处理（即返回给发起者）
            request.addAction(new ResultDeliver(bitmap, null, null, false));
        }
    }

    private Bitmap findInPool(BitmapRequest request) {
        Collection<BitmapPool> pools = request.getImageLoader().getMemoryCaches();
        Bitmap bitmap = null;
        if (pools == null) {
            return null;
        }
        // Pools are tried in iteration order and the first non-null hit wins; a null collection
        // counts as a miss.
        for (BitmapPool pool : pools) {
            bitmap = pool.get(request.getTag());
            if (bitmap != null) {
                break;
            }
        }
        return bitmap;
    }

    private Bitmap findInCache(BitmapRequest request) {
        ImageLoaderContext imageLoader = request.getImageLoader();
        return imageLoader.getPool(request.getDecoder()).get(request.getTag());
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{7510, 59, 51, 59, 57, 36, 47, 9, 53, 55, 53, 62, 51});
    }
}
