package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Puts HostResolveCache in place of the map inside the platform's host-name cache, so that the
 * prober's hosts resolve from AdListCache. Status: 0 not tried, 1 in place, 2 failed, 3 taken out.
 */
public class DnsManager {
    private static final String TAG = NetworkProber.class.getSimpleName();
    private static final DnsManager instance = new DnsManager();

    private volatile int status;
    private final AtomicInteger count = new AtomicInteger();
    private volatile boolean enabled = true;
    private Object lruCache;
    private Field mapField;
    private Object originalMap;

    public static DnsManager getInstance() {
        return instance;
    }

    /**
     * Installs the cache (once; a later call after reset installs it again). The flag only tells
     * whether the call runs on the caller's thread (true) or a worker (false).
     */
    public synchronized void getConfigSize(boolean onCallerThread) {
        if (status == 1 || !enabled) {
            return;
        }
        count.incrementAndGet();
        try {
            Field cacheField = InetAddress.class.getDeclaredField("addressCache");
            cacheField.setAccessible(true);
            Object addressCache = cacheField.get(null);
            Field lruField = addressCache.getClass().getDeclaredField("cache");
            lruField.setAccessible(true);
            Object lru = lruField.get(addressCache);
            Field map = lru.getClass().getDeclaredField("map");
            map.setAccessible(true);
            Object original = map.get(lru);
            map.set(lru, new HostResolveCache());
            lruCache = lru;
            mapField = map;
            originalMap = original;
            status = 1;
        } catch (Throwable e) {
            Logger.log(TAG, String.valueOf(e));
            status = 2;
        }
    }

    /** Puts the platform's own map back. */
    public synchronized void reset() {
        if (status == 1 && mapField != null) {
            try {
                mapField.set(lruCache, originalMap);
            } catch (Throwable e) {
                Logger.log(TAG, String.valueOf(e));
            }
        }
        lruCache = null;
        mapField = null;
        originalMap = null;
        status = status == 0 ? 0 : 3;
    }

    public List<String> getHostWhitelist() {
        return NetworkProber.getInstance().getHosts();
    }

    public int getRetryThreshold() {
        return NetworkProber.getInstance().getSwitchLevel();
    }

    /** Asks the prober for a new pass; force skips nothing beyond the prober's own once-a-second limit. */
    public void startProbe(boolean force) {
        NetworkProber.getInstance().triggerProbe();
    }

    /** Lifetime in seconds of an answer kept from the platform's lookups. */
    public long getTtl() {
        return NetworkProber.getInstance().getIntervalSeconds();
    }

    public boolean isReady() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    /** How many times the cache was installed. */
    public int getCount() {
        return count.get();
    }

    public boolean isSwitchOn() {
        return enabled && NetworkProber.getInstance().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
