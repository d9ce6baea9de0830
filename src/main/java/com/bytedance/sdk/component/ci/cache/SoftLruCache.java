package com.bytedance.sdk.component.ci.cache;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 自定义的 LruCache, 支持 SofeRefrence 存储内容的 LRUCache, 并且支持创建, 方便其他地方使用.
 * 值包含在 SoftReference 中允许 GC 回收器在即将导致 OutOfMemoryError 时清除数据. 当这种情况发生,
 * explicit-purging 策略应该移除相应的键. 如果用户保留了键值, 且需要在 SoftReference 重建, 请子类化
 * 上传键值到另一个 Map 中, 这样会导致旧键仍然占用内存, 但是现在可以使用 SoftReference 进行非破坏回收.
 */

public class SoftLruCache<K, V> {
    /**
     * Access-ordered, so iteration starts at the least recently used entry. Values are soft
     * references that the GC may clear under memory pressure; each keeps the size its value was
     * counted with, so the total stays right after the referent is cleared.
     */
    private final LinkedHashMap<K, SizedReference<V>> map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int size;
    private int maxSize;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /** @param maxSize for caches that do not override {@link #sizeOf}. */
    public SoftLruCache(int maxSize) {
        // maxSize must be positive.
        if (maxSize <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{55289, 148, 152, 129, 170, 144, 131, 156, 217, 197, 196, 217, 201}));
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, SizedReference<V>>(0, 0.75f, true);
    }

    /**
     * 根据特定的键值返回缓存的值. 假如先前没有存储键值对, 或者已经移除, 而且 {@link #create} 返回 null,
     * 那么调用 {@link #create}. 如果创建了一个已有值的, 新创建的值就会删除, 否则, 新建值就会存储到缓存中,
     * 而且 {@link #entryRemoved} 方法会接收有创建值的队列. 简单来说, {@link #create} 不会减少 cache 大小,
     * 因为它的对象是不可以添加的.
     *
     * <p>如果 {@link #maxSize} 小于 1, 而且 {@link #create} 方法没有被创建, 那么这个方法将会返回 null
     *
     * 当默认使用 {@link SoftLruCache} 而且 {@link #sizeOf} 使用其他实例的时候, 创建应该进行同步.
     * 其他复杂对象, 不支持同步.
     */
    public final V get(K key) {
        // A null key throws NullPointerException here.
        if (key == null) {
            Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{423, 204, 194, 222, 135, 154, 154, 135, 201, 210, 203, 203}));
        }

        V mapValue;
        synchronized (this) {
            SizedReference<V> ref = map.get(key);
            mapValue = ref != null ? ref.get() : null;
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            } else if (ref != null){
                 // An entry whose referent was collected is dropped, and the lookup then falls
                 // through to create.
                 map.remove(key);
                 size -= ref.size;
            }
            missCount++;
        }

        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */

        V createdValue = create(key);
        // When create returns null, nothing is stored and the miss returns null.
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            // Another thread may have stored a live value while create ran. In that case that
            // value is restored and the created one is discarded through entryRemoved.
            int createdSize = safeSizeOf(key, createdValue);
            SizedReference<V> valueRef = map.put(key, new SizedReference<V>(createdValue, createdSize));
            mapValue = valueRef != null ? valueRef.get() : null;
            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, valueRef);
            } else {
                // Size grows only when the created value is actually kept.
                size += createdSize;
            }
        }

        if (mapValue != null) {
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            // Trimming runs outside the lock, so entryRemoved callbacks never run while it is
            // held.
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * 缓存指定值的键. 返回之前的键值, 如果存在.
     *
     * <p>该 Map 默认情况不支持 null 元素.
     *
     * <p>将调用 {@code entryRemoved()}, 说明刚刚移除了值.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException(decrypt_string.decrypt(new int[]{49703, 76, 66, 94, 7, 26, 26, 7, 73, 82, 75,
                    75, 7, 91, 91, 7, 81, 70, 75, 82, 66, 7, 26, 26, 7, 73, 82, 75, 75}));
        }

        SizedReference<V> previousRef;
        V previous = null;
        synchronized (this) {
            putCount++;
            // The new value's size is added first. The replaced value's size is subtracted even if
            // its referent has already been cleared.
            int valueSize = safeSizeOf(key, value);
            size += valueSize;
            previousRef = map.put(key, new SizedReference<V>(value, valueSize));
            if (previousRef != null) {
                previous = previousRef.get();
                size -= previousRef.size;
            }
        }

        if (previous != null) {
            // evicted is false here because the value was replaced, not pushed out for space.
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
        return previous;
    }

    /**
     * 移除最久未使用的值, 直到剩下的条目总和不大于 {@code maxSize}.
     *
     * @param maxSize 最大的 cache 限制.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative size, or a nonzero size with an empty map, means sizeOf reported
                // inconsistent values. The state is logged and reset to empty.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    Log.e(decrypt_string.decrypt(new int[]{19727, 67, 125, 122, 76, 110, 108, 103, 106}),
                            decrypt_string.decrypt(new int[]{40920, 183, 183, 181, 248, 181, 185, 161, 186,
                                    189, 248, 183, 187, 187, 173, 170, 189, 188, 244, 248, 187, 180, 189, 185, 170,
                                    248, 187, 185, 187, 176, 189, 246, 248, 171, 177, 162, 189, 229, 248}) + size +
                            decrypt_string.decrypt(new int[]{13468, 176, 188, 241, 253, 228, 207, 245, 230,
                                    249, 166, 188}) + maxSize);
                    size = 0;
                    map.clear();
                    return;
                }

                if (size > maxSize && !map.isEmpty()) {
                    // The first entry in access order is the least recently used, so it is the one
                    // evicted.
                    Map.Entry<K, SizedReference<V>> toEvict = map.entrySet().iterator().next();
                    if (toEvict == null) {
                        return;
                    }
                    key = toEvict.getKey();
                    SizedReference<V> valRef = toEvict.getValue();
                    map.remove(key);
                    if (valRef != null) {
                        value = valRef.get();
                        // The size counted at put is subtracted, even when the referent has
                        // already been cleared.
                        size -= valRef.size;
                    } else {
                        value = null;
                    }
                    evictionCount++;
                } else {
                    return;
                }
            }

            // The callback runs outside the lock, once per evicted entry.
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * 返回该 key/value 对应的大小, 通常用于计算本缓存的大小.
     * 默认的实现返回 1, 所以返回的最大值稳定时期的 map 的最大的个数.
     *
     * <p>对于并发的 map, 该方法应当执行快, 默认应该基于缓存的存储来处理. 更复杂的操作应该是异步的:
     * 初始化值和之后取值.
     */
    protected int sizeOf(K key, V value) {
        // The default of 1 makes maxSize a limit on entry count.
        return 1;
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        // A negative size would corrupt the running total, so it is rejected.
        if (result < 0) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{29801, 39, 12, 14, 8, 29, 0, 31, 12, 73,
                    26, 0, 19, 12, 83, 73}) + key + decrypt_string.decrypt(new int[]{14604, 49}) + value);
        }
        return result;
    }

    /**
     * 返回通过的值, 如果存在存储就会返回, 否则的话还是会直接创建. 如果维护的 map 是使用 synchronized 对象,
     * 这个方法应该创建线程安全的对象. 这个值回移除缓存并且通道 {@link #entryRemoved} 方法释放, 即使这个值是 null.
     */
    protected V create(K key) {
        // The default creates nothing, so misses return null.
        return null;
    }

    /**
     * 通道这个方法, 给对象让一个释放的资源, 通常是说重新进行分配资源. 这个方法可以在任何线程中调用. 当
     * Key 被移除的时候, 如果有一个旧的值是会调用的. 这个方法也是在创建调用后的值和存储之前进行的, 此时如果不需要添加新值, 则为false, 移除任意的值来给新的让出位置.
     *  当 value 被 {@link #put} 或者 {@link #create} 方法替换的时候, newValue 是不为空的
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {}

    /** 清除所有绑定此缓存的资源 */
    public final void evictAll() {
        // -1 is below any valid size, so every entry is evicted.
        trimToSize(-1); // -1 会清除所有内容
    }

    @Override
    public synchronized final String toString() {
        int accesses = hitCount + missCount;
        // Integer percent: 3 hits and 1 miss give 75. With no accesses it is 0, which avoids
        // division by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(decrypt_string.decrypt(new int[]{30473, 69, 123, 124, 74, 104, 106, 97, 108, 82, 100, 104, 113,
                90, 96, 115, 108, 52, 44, 109, 37, 97, 96, 125, 122, 52, 44, 109, 37, 100, 96, 122, 122,
                108, 122, 52, 44, 109, 37, 97, 96, 125, 91, 104, 125, 108, 52, 44, 109, 44, 44, 84}),
                maxSize, hitCount, missCount, hitPercent);
    }

    private static final class SizedReference<V> extends SoftReference<V> {
        final int size;

        SizedReference(V value, int size) {
            super(value);
            this.size = size;
        }
    }
}
