package com.bytedance.sdk.component.image.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.cache.DiskCache;
import com.bytedance.sdk.component.ci.cache.SoftLruCache;
import com.bytedance.sdk.component.ci.cache.disk.DiskCacheAdapter;
import com.bytedance.sdk.component.image.BitmapPool;
import com.bytedance.sdk.component.image.ByteCache;
import com.bytedance.sdk.component.image.CacheKeyGenerator;
import com.bytedance.sdk.component.image.NetworkCall;
import com.bytedance.sdk.component.image.ObjectCache;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.component.image.core.decode.BitmapDecoder;
import com.bytedance.sdk.component.image.executor.ExecutorFactory;
import com.bytedance.sdk.component.image.executor.KeyGeneratorFactory;
import com.bytedance.sdk.component.utils.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Holds the caches of the image service, one set per cache config (directory): decoded bitmaps and
 * encoded bytes in memory, encoded bytes on disk; plus the network call, executor, key generator and
 * the requests waiting per key.
 */
public class ImageLoaderContext {
    private final CacheConfig defaultConfig;
    private final ExecutorService executor;
    private final NetworkCall networkCall;
    private final CacheKeyGenerator keyGenerator = KeyGeneratorFactory.createKeyGenerator();
    private final Logger logger = new Logger();
    private final Map<String, List<BitmapRequest>> pending = new ConcurrentHashMap<>();
    private final Map<CacheConfig, BitmapPool> pools = new ConcurrentHashMap<>();
    private final Map<CacheConfig, ByteCache> byteCaches = new ConcurrentHashMap<>();
    private final Map<CacheConfig, ObjectCache> diskCaches = new ConcurrentHashMap<>();

    public ImageLoaderContext(Context context, ServiceConfig config) {
        // The service's cache becomes the shared one that requests without their own use.
        DiskCache.init(context, config.getDiskCache());
        this.defaultConfig = DiskCache.getInstance();
        this.executor = config.getExecutor() != null ? config.getExecutor() : ExecutorFactory.newExecutor();
        this.networkCall = config.getNetworkCall() != null ? config.getNetworkCall() : DefaultServiceConfig.create(context).getNetworkCall();
    }

    private CacheConfig orDefault(CacheConfig config) {
        return config != null ? config : defaultConfig;
    }

    public BitmapPool getPool(CacheConfig config) {
        config = orDefault(config);
        BitmapPool pool = pools.get(config);
        if (pool == null) {
            pool = new MemoryPool(Math.max(1, config.getMaxCount()));
            pools.put(config, pool);
        }
        return pool;
    }

    public Collection<BitmapPool> getMemoryCaches() {
        return pools.values();
    }

    /** The memory cache of encoded bytes for the config. */
    public ByteCache getDiskCache(CacheConfig config) {
        config = orDefault(config);
        ByteCache cache = byteCaches.get(config);
        if (cache == null) {
            cache = new MemoryBytes(Math.max(1, config.getMaxCount() / 4));
            byteCaches.put(config, cache);
        }
        return cache;
    }

    public Collection<ByteCache> getByteCaches() {
        return byteCaches.values();
    }

    /** The file cache of encoded bytes for the config. */
    public ObjectCache getObjectCache(CacheConfig config) {
        config = orDefault(config);
        ObjectCache cache = diskCaches.get(config);
        if (cache == null) {
            cache = new DiskCacheAdapter(config.getDirectory(), config.getMaxSize(), executor);
            diskCaches.put(config, cache);
        }
        return cache;
    }

    public Collection<ObjectCache> getDiskCaches() {
        return diskCaches.values();
    }

    /** The file cache kept in dir, if one was made. */
    public ObjectCache getDiskCache(String dir) {
        for (Map.Entry<CacheConfig, ObjectCache> e : diskCaches.entrySet()) {
            if (e.getKey().getDirectory() != null && dir.equals(e.getKey().getDirectory().getAbsolutePath())) {
                return e.getValue();
            }
        }
        return null;
    }

    public Map<String, List<BitmapRequest>> getPending() {
        return pending;
    }

    public CacheKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public NetworkCall getHttpClient() {
        return networkCall;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Logger getLogger() {
        return logger;
    }

    public BitmapDecoder createDecoder(BitmapRequest request) {
        return new BitmapDecoder(request.getWidth(), request.getHeight(), request.getScaleType(),
                request.getConfig(), request.getWidth(), request.getHeight());
    }

    private static class MemoryPool extends SoftLruCache<String, Bitmap> implements BitmapPool {
        private final int limit;

        MemoryPool(int maxBytes) {
            super(maxBytes);
            this.limit = maxBytes;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public void trimToRatio(double ratio) {
            trimToSize((int) (limit * ratio));
        }
    }

    private static class MemoryBytes extends SoftLruCache<String, byte[]> implements ByteCache {
        private final int limit;

        MemoryBytes(int maxBytes) {
            super(maxBytes);
            this.limit = maxBytes;
        }

        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }

        @Override
        public void trimToRatio(double ratio) {
            trimToSize((int) (limit * ratio));
        }
    }
}
