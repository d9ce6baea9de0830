/*
 * Keeps ad cache entries as JSON strings in a string set inside a key-value store, one set per
 * cache name. Each public method copies the set for a name into a local CopyOnWriteArraySet and
 * parses its elements with CacheEntry.fromJson. Mutating calls build the result and write it back
 * with putStringSet, while get and hasAvailable only read. put caps each set at the query's
 * maximum count, and isAvailable and isStale decide which entries lookups and cleanup accept. The
 * store field is static, so every instance reads and writes the same data.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

class AdCache implements CacheRequest {

    /**
     * Shared by all instances; every set lives under a key built by keyFor, so names never collide
     * with each other.
     */
    private static final KeyValueStore store = StoreFactory.getStore(decrypt_string.decrypt(new int[]{61585, 254, 225, 244, 255, 206, 240, 245, 206, 226, 245, 250, 206, 252, 244, 229, 240, 206, 242, 240, 242, 249, 244, 206, 250, 231}));

    /**
     * Adds one entry to the set for name, evicting by timestamp when the set is full. Nothing is
     * persisted when the query's maximum count is zero or negative.
     */
    @Override
    public void put(String name, DiskCache.CacheEntry cacheEntry, boolean used, long weight, DiskCache.CacheQuery cacheQuery) {
        String decrypt = decrypt_string.decrypt(new int[]{25436, 105552, 41, 41, 53, 56, 105542});
        String tag = decrypt_string.decrypt(new int[]{15246, 195, 235, 250, 239, 205, 239, 237, 230, 235, 197, 248, 198, 235, 226, 254, 235, 252});
        LogUtils.log(tag, name + decrypt + cacheEntry.tag + decrypt_string.decrypt(new int[]{34593, 1, 82, 64, 87, 68, 1, 82, 85, 64, 83, 85}));
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        // The empty local set doubles as the default, so a name with no stored set starts empty
        // and changes reach storage only through putStringSet.
        entries.addAll(store.getStringSet(keyFor(name), entries));
        // With a maximum of zero or less the method returns before writing, so the stored set is
        // left exactly as it was.
        if (cacheQuery.getMaxCount() <= 0) {
            return;
        }
        if (cacheQuery.getMaxCount() > 0 && entries.size() >= cacheQuery.getMaxCount()) {
            // Limit reached: drop the entry with the smallest timestamp
            long oldestTimestamp = 0;
            String oldestEntry = null;
            // Example: maxCount 3 and stored timestamps 100, 50 and 200. The entry with 50 is
            // picked, removed, and the new entry takes its place, leaving three.
            Iterator<String> it = entries.iterator();
            while (it.hasNext()) {
                String entry = it.next();
                CacheEntry fromJson = CacheEntry.fromJson(entry);
                if (oldestEntry == null || oldestTimestamp > fromJson.timestamp) {
                    oldestTimestamp = fromJson.timestamp;
                    oldestEntry = entry;
                }
            }
            // Only one entry is removed per call, so a set already above the maximum shrinks by at
            // most one before the new entry is added.
            entries.remove(oldestEntry);
        }
        // Entries written here use the six-argument constructor, so they always carry the SDK's
        // VERSION_CODE as slot. An identical serialized string already in the set is not added
        // twice.
        entries.add(new CacheEntry(cacheEntry.url, cacheEntry.timestamp, cacheEntry.expireTime, used, cacheEntry.tag, weight).toString());
        LogUtils.log(tag, name + decrypt + cacheEntry.tag + decrypt_string.decrypt(new int[]{17452, 12, 95, 77, 90, 73, 12, 74, 69, 66, 69, 95, 68}));
        store.putStringSet(keyFor(name), entries);
    }

    @Override
    public DiskCache.CacheEntry get(String name, DiskCache.CacheQuery cacheQuery) {
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        return findBest(entries, cacheQuery);
    }

    /**
     * Scans every stored string, skipping entries that isAvailable rejects, and keeps the current
     * winner in cacheEntry.
     */
    private DiskCache.CacheEntry findBest(CopyOnWriteArraySet<String> entries, DiskCache.CacheQuery cacheQuery) {
        CacheEntry cacheEntry = null;
        Iterator<String> it = entries.iterator();
        while (it.hasNext()) {
            CacheEntry fromJson = CacheEntry.fromJson(it.next());
            if (fromJson.isAvailable(cacheQuery)) {
                switch (cacheQuery.getStrategy()) {
                    case BY_TIMESTAMP:
                        // Because of >=, a tie keeps the entry seen first. With timestamps 300,
                        // 300 and 100, the first 300 wins.
                        if (cacheEntry != null && cacheEntry.timestamp >= fromJson.timestamp) {
                            continue;
                        }
                        break;
                    case BY_WEIGHT:
                        // Same rule as above but on weight: the strictly largest weight replaces
                        // the current winner.
                        if (cacheEntry != null && cacheEntry.weight >= fromJson.weight) {
                            continue;
                        }
                        break;
                    default:
                        // Any other strategy returns the first available entry in the set's
                        // iteration order without looking further.
                        return new DiskCache.CacheEntry(fromJson.url, fromJson.timestamp, fromJson.expireTime, fromJson.tag);
                }
                cacheEntry = fromJson;
            }
        }
        if (cacheEntry != null) {
            // The returned DiskCache.CacheEntry carries only url, timestamps and tag; the flag,
            // weight and slot stay in storage.
            return new DiskCache.CacheEntry(cacheEntry.url, cacheEntry.timestamp, cacheEntry.expireTime, cacheEntry.tag);
        }
        return null;
    }

    @Override
    public void removeAll(String name) {
        store.remove(keyFor(name));
    }

    @Override
    public void clearAll(DiskCache.CacheQuery cacheQuery) {
        store.clear();
    }

    /**
     * Rewrites the set for name without entries that isStale reports.
     */
    @Override
    public void removeExpired(String name, DiskCache.CacheQuery cacheQuery) {
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        CopyOnWriteArraySet<String> keptEntries = new CopyOnWriteArraySet<>();
        for (String next : entries) {
            // A string that fails to parse keeps expireTime 0, so isStale treats it as expired and
            // it is dropped here.
            CacheEntry fromJson = CacheEntry.fromJson(next);
            if (fromJson.isStale(cacheQuery)) {
                LogUtils.log(decrypt_string.decrypt(new int[]{2351, 98, 74, 91, 78, 108, 78, 76, 71, 74, 100, 89, 103, 74, 67, 95, 74, 93}), name + decrypt_string.decrypt(new int[]{4733, 126321, 8, 8, 20, 25, 126311}) + fromJson.tag + decrypt_string.decrypt(new int[]{34945, 161, 228, 249, 241, 232, 243, 228}));
            } else {
                // Kept entries are re-serialized, so fields lost on parsing are written back with
                // their defaults, such as slot 0.
                keptEntries.add(fromJson.toString());
            }
        }
        store.putStringSet(keyFor(name), keptEntries);
    }

    @Override
    public void removeByTag(String name, String tag) {
        // Drops every entry whose tag matches; TextUtils.equals also matches when both tags are
        // null.
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        CopyOnWriteArraySet<String> keptEntries = new CopyOnWriteArraySet<>();
        for (String entry : entries) {
            if (!TextUtils.equals(CacheEntry.fromJson(entry).tag, tag)) {
                // Non-matching entries are kept as their original strings, not re-serialized.
                keptEntries.add(entry);
            } else {
                LogUtils.log(decrypt_string.decrypt(new int[]{7347, 254, 214, 199, 210, 240, 210, 208, 219, 214, 248, 197, 251, 214, 223, 195, 214, 193}), name + decrypt_string.decrypt(new int[]{13116, 117808, 73, 73, 85, 88, 117798}) + tag + decrypt_string.decrypt(new int[]{54379, 75, 15, 14, 7, 14, 31, 14}));
            }
        }
        store.putStringSet(keyFor(name), keptEntries);
    }

    @Override
    public void disableAll(String name) {
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        CopyOnWriteArraySet<String> keptEntries = new CopyOnWriteArraySet<>();
        for (String next : entries) {
            CacheEntry fromJson = CacheEntry.fromJson(next);
            LogUtils.log(decrypt_string.decrypt(new int[]{61195, 70, 110, 127, 106, 72, 106, 104, 99, 110, 64, 125, 67, 110, 103, 123, 110, 121}), name + decrypt_string.decrypt(new int[]{8397, 122817, 184, 184, 164, 169, 122839}) + fromJson.tag + decrypt_string.decrypt(new int[]{20598, 86, 4, 19, 21, 25, 0, 19, 4, 15}));
            fromJson.enabled = false;
            keptEntries.add(fromJson.toString());
        }
        store.putStringSet(keyFor(name), keptEntries);
    }

    @Override
    public void setEnabledByTag(String name, String tag, boolean used) {
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        CopyOnWriteArraySet<String> keptEntries = new CopyOnWriteArraySet<>();
        for (String next : entries) {
            CacheEntry fromJson = CacheEntry.fromJson(next);
            if (TextUtils.equals(fromJson.tag, tag)) {
                LogUtils.log(decrypt_string.decrypt(new int[]{9296, 29, 53, 36, 49, 19, 49, 51, 56, 53, 27, 38, 24, 53, 60, 32, 53, 34}), name + decrypt_string.decrypt(new int[]{14876, 115984, 105, 105, 117, 120, 115974}) + fromJson.tag + decrypt_string.decrypt(new int[]{9562, 122, 47, 41, 51, 52, 61, 121408}) + used);
                fromJson.enabled = used;
                // If two matching strings differ only in the flag, both serialize to the same
                // string after the change and the set keeps one.
                keptEntries.add(fromJson.toString());
            } else {
                keptEntries.add(next);
            }
        }
        store.putStringSet(keyFor(name), keptEntries);
    }

    @Override
    public boolean hasAvailable(String name, DiskCache.CacheQuery cacheQuery) {
        CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
        entries.addAll(store.getStringSet(keyFor(name), entries));
        Iterator<String> it = entries.iterator();
        while (it.hasNext()) {
            if (CacheEntry.fromJson(it.next()).isAvailable(cacheQuery)) {
                return true;
            }
        }
        return false;
    }

    private String keyFor(String name) {
        // A null or empty name is replaced by a fixed fallback, so such calls all share one set.
        if (TextUtils.isEmpty(name)) {
            name = decrypt_string.decrypt(new int[]{31134, 174});
        }
        // The fixed prefix keeps these sets apart from other keys in the store.
        return decrypt_string.decrypt(new int[]{46648, 75, 72, 103, 74, 93, 79, 89, 74, 92, 103, 78, 81, 92, 93, 87, 103, 91, 89, 91, 80, 93, 103}) + name;
    }

    /**
     * In-memory form of one stored JSON string; toString and fromJson convert between the two.
     */
    private static class CacheEntry {
        long expireTime;
        boolean enabled;
        int slot;
        String tag;
        long timestamp;
        String url;
        long weight;

        public CacheEntry(String url, long timestamp, long expireTime, boolean enabled, String tag, long weight, int slot) {
            this.timestamp = timestamp;
            this.expireTime = expireTime;
            this.enabled = enabled;
            this.url = url;
            this.tag = tag;
            this.weight = weight;
            this.slot = slot;
        }

        public CacheEntry(String url, long timestamp, long expireTime, boolean enabled, String tag, long weight) {
            // This is the only path that sets the VERSION_CODE slot. Entries read back without a
            // stored slot get 0 instead.
            this(url, timestamp, expireTime, enabled, tag, weight, SdkConstants.VERSION_CODE);
        }

        /**
         * Available means not stale and with the flag false.
         */
        public boolean isAvailable(DiskCache.CacheQuery cacheQuery) {
            // The flag is DiskCache's used mark: only a fresh entry not yet used is available.
            if (!isStale(cacheQuery) && !this.enabled) {
                return true;
            }
            return false;
        }

        public boolean isStale(DiskCache.CacheQuery cacheQuery) {
            // The comparison is strict, so an entry whose expireTime equals the current time is
            // still fresh.
            if (System.currentTimeMillis() > this.expireTime) {
                return true;
            }
            if (TextUtils.isEmpty(this.url)) {
                return true;
            }
            // The slot only matters when the query asks for it; then an entry read with slot 0
            // fails the check unless VERSION_CODE is 0.
            if (!cacheQuery.requiresDefaultSlot() || SdkConstants.VERSION_CODE == this.slot) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            // A JSONException is swallowed, so the string may hold only the fields added before
            // the failure.
            try {
                json.put(decrypt_string.decrypt(new int[]{23063, 116, 101, 114, 118, 99, 114, 72, 99, 126, 122, 114}), this.timestamp);
                json.put(decrypt_string.decrypt(new int[]{31644, 249, 228, 236, 245, 238, 249, 195, 232, 245, 241, 249}), this.expireTime);
                json.put(decrypt_string.decrypt(new int[]{44927, 22, 12, 32, 10, 12, 22, 17, 24}), this.enabled);
                json.put(decrypt_string.decrypt(new int[]{21777, 124, 112, 101, 116, 99, 120, 112, 125, 78, 117, 112, 101, 112}), this.url);
                json.put(decrypt_string.decrypt(new int[]{37553, 194, 208, 199, 212, 238, 199, 212, 195, 194, 216, 222, 223}), this.slot);
                json.put(decrypt_string.decrypt(new int[]{4592, 133, 133, 153, 148}), this.tag);
                json.put(decrypt_string.decrypt(new int[]{44186, 234, 232, 243, 245, 232, 243, 238, 227}), this.weight);
            } catch (JSONException unused) {
            }
            return json.toString();
        }

        public static CacheEntry fromJson(String text) {
            // The same fallback serves as the default for url and tag both before parsing and for
            // missing keys.
            String decrypt = decrypt_string.decrypt(new int[]{4813});
            long timestamp = 0;
            long expireTime = 0;
            // A parse failure leaves the flag true, while a parsed object without the key gets
            // false from optBoolean below.
            boolean enabled = true;
            String url = decrypt;
            int slot = 0;
            String tag = decrypt;
            long weight = 0;
            try {
                JSONObject json = new JSONObject(text);
                timestamp = json.optLong(decrypt_string.decrypt(new int[]{63562, 41, 56, 47, 43, 62, 47, 21, 62, 35, 39, 47}), 0);
                expireTime = json.optLong(decrypt_string.decrypt(new int[]{13081, 124, 97, 105, 112, 107, 124, 70, 109, 112, 116, 124}), 0);
                enabled = json.optBoolean(decrypt_string.decrypt(new int[]{30507, 66, 88, 116, 94, 88, 66, 69, 76}), false);
                url = json.optString(decrypt_string.decrypt(new int[]{37891, 110, 98, 119, 102, 113, 106, 98, 111, 92, 103, 98, 119, 98}), decrypt);
                // A missing slot key reads as 0, which the slot check in isStale compares with
                // VERSION_CODE.
                slot = json.optInt(decrypt_string.decrypt(new int[]{20775, 84, 70, 81, 66, 120, 81, 66, 85, 84, 78, 72, 73}), 0);
                tag = json.optString(decrypt_string.decrypt(new int[]{49096, 189, 189, 161, 172}), decrypt);
                weight = json.optLong(decrypt_string.decrypt(new int[]{57282, 178, 176, 171, 173, 176, 171, 182, 187}), 0);
            } catch (JSONException e) {
                // Unparsable entries keep the defaults and are therefore never available
            }
            // Always returns an entry, so callers never receive null here, even for unparsable
            // text.
            return new CacheEntry(url, timestamp, expireTime, enabled, tag, weight, slot);
        }
    }
}
