/*
 * Front end that owns one ImageLoaderContext and offers request building, cache trimming and
 * direct cache lookups on it. create() makes the instance and runs init, which uses a default
 * config when none is passed; load() then returns a Builder tied to that context. The trim methods
 * walk the memory, byte and disk cache collections. A lookup uses the given key or, if none, a hex
 * digest of the URL, and checks byte caches before disk caches.
 */
package com.bytedance.sdk.component.image.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.image.ByteCache;
import com.bytedance.sdk.component.image.ImageService;
import com.bytedance.sdk.component.image.ObjectCache;
import com.bytedance.sdk.component.image.RequestBuilder;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.component.image.TrimmableCache;
import com.bytedance.sdk.component.digest.HexDigest;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

@ATS(single = true, value = "img_service")
public class ImageServiceImpl implements ImageService {

    /**
     * Volatile so that a context set in init is visible to threads that call the other methods;
     * all but load check it for null.
     */
    private volatile ImageLoaderContext cacheManager;

    /**
     * The constructor is private, so instances come only from create(), and init runs before any
     * use.
     */
    private ImageServiceImpl() {
    }

    public static ImageService create(Context context, ServiceConfig config) {
        ImageServiceImpl cs = new ImageServiceImpl();
        cs.init(context, config);
        return cs;
    }

    private void init(Context context, ServiceConfig config) {
        // A second init on the same object logs a warning and then replaces the context anyway.
        if (cacheManager != null) {
            Log.w(decrypt_string.decrypt(new int[]{58032, 249, 221, 209, 215, 213, 252, 223, 209, 212, 213, 194}), decrypt_string.decrypt(new int[]{41163, 170, 167, 185, 174, 170, 175, 178, 235, 162, 165, 162, 191, 234}));
        }
        if (config == null) {
            config = DefaultServiceConfig.create(context);
        }
        cacheManager = new ImageLoaderContext(context, config);
    }

    @Override
    @ATSMethod(1)
    public RequestBuilder load(String url) {
        return new BitmapRequest.Builder(cacheManager).setUrl(url);
    }

    @Override
    @ATSMethod(2)
    public void trim(double percent) {
        trimMemory(percent);
        trimDisk(percent);
    }

    @Override
    @ATSMethod(3)
    public void trimMemory(double percent) {
        if (cacheManager != null) {
            trimCaches(cacheManager.getMemoryCaches(), percent);
            trimCaches(cacheManager.getByteCaches(), percent);
        }
    }

    @Override
    @ATSMethod(4)
    public void trimDisk(double percent) {
        if (cacheManager != null) {
            trimCaches(cacheManager.getDiskCaches(), percent);
        }
    }

    /**
     * Accepts a null collection; each cache applies the ratio itself through trimToRatio.
     */
    private void trimCaches(Collection<? extends TrimmableCache> caches, double percent) {
        if (caches == null) return;
        for (TrimmableCache c : caches) {
            c.trimToRatio(percent);
        }
    }

    @Override
    @ATSMethod(5)
    public void clearAll() {
        trimDisk(0);
        trimMemory(0);
    }

    @Override
    @ATSMethod(6)
    public InputStream getCacheStream(final String url, final String key) {
        if (cacheManager != null) {
            String newKey = key;
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                newKey = HexDigest.hashString(url);
            }
            Collection<ByteCache> caches = cacheManager.getByteCaches();
            if (caches != null) {
                for (ByteCache c : caches) {
                    byte[] value = c.get(newKey);
                    if (value != null) {
                        return new ByteArrayInputStream(value);
                    }
                }
            }
            Collection<ObjectCache> objectCaches = cacheManager.getDiskCaches();
            if (objectCaches != null) {
                for (ObjectCache c : objectCaches) {
                    InputStream is = c.openStream(newKey);
                    if (is != null) {
                        return is;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @ATSMethod(7)
    public InputStream getCacheStream(String url, String key, String dir) {
        if (cacheManager != null) {
            if (TextUtils.isEmpty(dir)) {
                return null;
            }
            String newKey = key;
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                newKey = HexDigest.hashString(url);
            }
            ObjectCache cache = cacheManager.getDiskCache(dir);
            if (cache != null) {
                return cache.openStream(newKey);
            }
        }
        return null;
    }

    @Override
    @ATSMethod(8)
    public boolean isCached(String url, String key, String dir) {
        if (cacheManager != null) {
            if (TextUtils.isEmpty(dir)) {
                return false;
            }
            String newKey = key;
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                newKey = HexDigest.hashString(url);
            }
            ObjectCache cache = cacheManager.getDiskCache(dir);
            if (cache != null) {
                return cache.contains(newKey);
            }
        }
        return false;
    }
}
