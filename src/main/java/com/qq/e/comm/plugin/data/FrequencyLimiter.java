/*
 * Keeps per-slot counters in SharedPreferences, one key per slot and period. Each slot reports a
 * total made of the current period's count plus the counts of earlier periods. The constructor
 * reads the slot count from the state store (default 3) and, when it is positive, creates the slot
 * map, opens the preferences and loads the counters. It then reads the reset interval. Each
 * CounterSlot loads its values through the static accessors, guards reads with a fair read/write
 * lock, and reloads once its expiry time passes. Every outer method apart from the constructor
 * returns whatever a gdtadv call with a fixed index and its arguments gives.
 */
package com.qq.e.comm.plugin.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.ads.comm.plugin.util.TimeUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import yaq.gdtadv;

public class FrequencyLimiter {

    private Map<Integer, CounterSlot> slots;
    private long resetIntervalMs;
    private final int slotCount;
    private SharedPreferences prefs;

    private volatile SharedPreferences.Editor editor;

    private FrequencyLimiter() {
        PluginManager pluginManager = PluginManager.getInstance();
        ConfigStore configStore = pluginManager.getStateStore();

        slotCount = configStore.getInt(decrypt_string.decrypt(new int[]{40765, 79, 91, 79, 73, 74}), 3);
        // A non-positive slot count returns here, before slots, prefs and resetIntervalMs are
        // assigned, so they stay null and 0.
        if (slotCount <= 0) {
            return;
        }

        slots =  new ConcurrentHashMap<Integer, CounterSlot>();
        prefs = getPrefs(pluginManager.getContext());
        loadCounters();

        // The configured value is in seconds, so the default of 1 becomes 1000 ms. Multiplying by
        // 1000L does the arithmetic in long, so large settings do not overflow int.
        resetIntervalMs = configStore.getInt(decrypt_string.decrypt(new int[]{40208, 98, 118, 98, 99, 100}), 1) * 1000L;
    }

    static int slotCountOf(FrequencyLimiter limiter) {
        return gdtadv.getIresult(339, 1, limiter);
    }

    private long getLongConfig(String key) {
        return gdtadv.getJresult(340, 0, this, key);
    }

    private SharedPreferences getPrefs(Context context) {
        return (SharedPreferences) gdtadv.getobjresult(341, 0, this, context);
    }

    private CounterSlot getSlot(int slotIndex) {
        return (CounterSlot) gdtadv.getobjresult(342, 0, this, slotIndex);
    }

    private String buildKey(int slotIndex, long period) {
        return (String) gdtadv.getobjresult(343, 0, this, slotIndex, period);
    }

    static String buildKeyOf(FrequencyLimiter limiter, int slotIndex, long period) {
        return (String) gdtadv.getobjresult(344, 1, limiter, slotIndex, period);
    }

    private class CounterSlot {
        private final int index;
        private String key;
        private long expiresAt;
        private final AtomicLong lastUpdate = new AtomicLong(0);
        private final AtomicInteger count = new AtomicInteger(0);
        private final AtomicInteger carryCount = new AtomicInteger(0);
        private final ReentrantReadWriteLock rwLock;

        private CounterSlot(int index) {
            this.index = index;
            // true makes the lock fair, so a waiting writer such as resetIfExpired is not held off
            // indefinitely by a stream of readers.
            rwLock = new ReentrantReadWriteLock(true);
            // Loading in the constructor sets key and expiresAt before any getTotal call can use
            // them.
            loadFromStorage();
        }

        private int getTotal() {

            Lock lock = rwLock.readLock();
            lock.lock();
            try {
                int value;
                long last = lastUpdate.get();
                long now = System.currentTimeMillis();
                // Once more than resetIntervalMs has passed since lastUpdate, one thread wins
                // compareAndSet, increments count and saves it; a losing thread, or any call
                // inside the interval, only reads count. Example with a 1000 ms interval and
                // lastUpdate at 5000: a call at 5800 (800 ms later) only reads. A call at 6200
                // (1200 ms later) increments count and moves lastUpdate to 6200.
                if (now - last > FrequencyLimiter.resetIntervalOf(FrequencyLimiter.this)) {
                    if (lastUpdate.compareAndSet(last, now)) {
                        value = count.incrementAndGet();
                        FrequencyLimiter.saveCountOf(FrequencyLimiter.this, key, value);
                    } else {
                        value = count.get();
                    }
                } else {
                    value = count.get();
                }
                // The returned total is the current period's count plus carryCount, which holds
                // the earlier periods' values.
                return value + carryCount.get();
            } finally {
                lock.unlock();
            }

        }

        private void loadFromStorage() {
            // Only i = 0 sets key and count; every later i adds into carryCount. With 3 slots, i =
            // 0 fills count, and i = 1 and i = 2 add two stored values into carryCount.
            for (int i = 0; i < FrequencyLimiter.slotCountOf(FrequencyLimiter.this); i++) {
                long period = TimeUtil.getDayStartMillis(-i);
                String key = FrequencyLimiter.buildKeyOf(FrequencyLimiter.this, index, period);
                int value = FrequencyLimiter.prefsOf(FrequencyLimiter.this).getInt(key, 0);
                if (i == 0) {
                    this.key = key;
                    count.set(value);
                } else {
                    carryCount.addAndGet(value);
                }
            }

            // The next getDayStartMillis(1) boundary becomes the point after which resetIfExpired
            // reloads.
            expiresAt = TimeUtil.getDayStartMillis(1);
        }

        private void resetIfExpired() {
            // This fast path skips the lock. The second check under the write lock stops a thread
            // that waited behind another thread's reload from loading again.
            if (System.currentTimeMillis() < expiresAt) {
                return;
            }
            Lock lock = rwLock.writeLock();
            lock.lock();
            try {
                if (System.currentTimeMillis() < expiresAt) {
                    return;
                }

                // Setting lastUpdate to 0 makes the next getTotal count a hit straight away.
                // carryCount must be cleared because loadFromStorage adds into it, whereas count
                // is simply overwritten.
                lastUpdate.set(0);
                carryCount.set(0);
                loadFromStorage();
            } finally {
                lock.unlock();
            }
        }
    }

    private void clearCounters() {
        gdtadv.getVresult(345, 0, this);
    }

    static void saveCountOf(FrequencyLimiter limiter, String key, int value) {
        gdtadv.getVresult(346, 1, limiter, key, value);
    }

    private void saveCount(String key, int value) {
        gdtadv.getVresult(347, 0, this, key, value);
    }

    static SharedPreferences prefsOf(FrequencyLimiter limiter) {
        return (SharedPreferences) gdtadv.getobjresult(348, 1, limiter);
    }

    static long resetIntervalOf(FrequencyLimiter limiter) {
        return gdtadv.getJresult(350, 1, limiter);
    }

    private volatile static FrequencyLimiter instance;

    public static FrequencyLimiter getInstance() {
        return (FrequencyLimiter) gdtadv.getobjresult(351, 1);
    }


    private void loadCounters() {
        gdtadv.getVresult(349, 0, this);
    }

    private boolean shouldReset() {
        return gdtadv.getZresult(352, 0, this);
    }

    Pair<Integer, Integer> getSlotRange(int slotIndex) {
        return (Pair) gdtadv.getobjresult(353, 0, this, slotIndex);
    }

}
