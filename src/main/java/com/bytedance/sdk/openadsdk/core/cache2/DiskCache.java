package com.bytedance.sdk.openadsdk.core.cache2;

/**
 * A named cache of ad entries (the reward and full-screen ads kept until shown): each key holds up
 * to the query's count of entries, each with its data, tag, validity and a used flag; the entry
 * read back is the newest or the heaviest unused one still valid, by the query's priority.
 */
public class DiskCache {
    private final CacheQuery query;
    private final CacheRequest store;

    public DiskCache(CacheQuery query) {
        this.query = query;
        this.store = new AdCache();
    }

    private String name(String key) {
        return query.getName() + "_" + key;
    }

    /** Adds the entry under the key, used or not, with the weight the heaviest-first priority ranks by. */
    public void put(String key, CacheEntry entry, boolean used, long weight) {
        store.put(name(key), entry, used, weight, query);
    }

    /** The key's best unused, still valid entry; null when there is none. */
    public CacheEntry get(String key) {
        return store.get(name(key), query);
    }

    public void remove(String key) {
        store.removeAll(name(key));
    }

    /** Drops the key's entries that are no longer valid. */
    public void clearEntry(String key) {
        store.removeExpired(name(key), query);
    }

    /** Clears the used flag of all the key's entries. */
    public void markExpired(String key) {
        store.disableAll(name(key));
    }

    /** Marks the key's entry with this tag used. */
    public void putString(String key, String tag) {
        store.setEnabledByTag(name(key), tag, true);
    }

    /** Marks the key's entry with this tag used or unused. */
    public void putStringWithMode(String key, String tag, boolean used) {
        store.setEnabledByTag(name(key), tag, used);
    }

    /** Whether the key has an unused, still valid entry. */
    public boolean contains(String key) {
        return store.hasAvailable(name(key), query);
    }

    public void clear() {
        store.clearAll(query);
    }

    /** One cached entry: its data (the stored URL or text), times, tag and the meta kept beside it. */
    public static class CacheEntry {
        public final String url;
        public final String data;
        public final long timestamp;
        public final long expireTime;
        public final String tag;
        public final String cacheTag;
        public final String cacheMeta;

        /** An entry as stored: written at timestamp, valid until expireTime (ms). */
        public CacheEntry(String url, long timestamp, long expireTime, String tag) {
            this(url, timestamp, expireTime, tag, null);
        }

        /** A new entry valid for validMillis from now. */
        public CacheEntry(String data, String cacheTag, long validMillis, String cacheMeta) {
            this(data, System.currentTimeMillis(), System.currentTimeMillis() + validMillis, cacheTag, cacheMeta);
        }

        private CacheEntry(String data, long timestamp, long expireTime, String tag, String meta) {
            this.url = data;
            this.data = data;
            this.timestamp = timestamp;
            this.expireTime = expireTime;
            this.tag = tag;
            this.cacheTag = tag;
            this.cacheMeta = meta;
        }
    }

    /** How a cache picks and limits its entries. */
    public static class CacheQuery {
        public enum Strategy {
            BY_TIMESTAMP, BY_WEIGHT
        }

        /** Which entry wins: the newest (1) or the heaviest (2). */
        public enum Priority {
            NEWEST, HEAVIEST;

            public static Priority fromValue(int value) {
                return value == 2 ? HEAVIEST : NEWEST;
            }
        }

        /** Whether the cache's ads count against a daily show limit. */
        public enum DailyLimit {
            NONE, DAILY;

            public static DailyLimit fromValue(int value) {
                return value > 0 ? DAILY : NONE;
            }
        }

        private final String name;
        private final boolean enabled;
        private final Priority priority;
        private final DailyLimit dailyLimit;
        private final int maxCount;

        private CacheQuery(Builder builder) {
            this.name = builder.name;
            this.enabled = builder.enabled;
            this.priority = builder.priority;
            this.dailyLimit = builder.dailyLimit;
            this.maxCount = builder.maxCount;
        }

        public String getName() {
            return name;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public Strategy getStrategy() {
            return priority == Priority.HEAVIEST ? Strategy.BY_WEIGHT : Strategy.BY_TIMESTAMP;
        }

        /** An enabled cache counts only entries in the current stored form. */
        public boolean requiresDefaultSlot() {
            return enabled;
        }

        public static class Builder {
            private String name = "";
            private boolean enabled;
            private Priority priority = Priority.NEWEST;
            private DailyLimit dailyLimit = DailyLimit.NONE;
            private int maxCount = 1;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Builder setPriority(Priority priority) {
                this.priority = priority;
                return this;
            }

            public Builder setDailyLimit(DailyLimit dailyLimit) {
                this.dailyLimit = dailyLimit;
                return this;
            }

            public Builder setMaxCount(int maxCount) {
                this.maxCount = maxCount;
                return this;
            }

            public CacheQuery build() {
                return new CacheQuery(this);
            }
        }
    }
}
