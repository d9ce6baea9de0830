/*
 * Combines a queue-backed chain and a composite chain behind one LoadStrategy, and keeps them from
 * returning the same entry twice while it is outstanding. Keys of entries returned by queryByTag
 * go into loadedKeys, a queue the QueueChain also receives. handle removes those keys again when
 * the entries come back as results. Queries prefer the queue chain's entries and fill in from the
 * composite chain, dropping anything whose key is still outstanding. Every method except queryList
 * runs under the instance lock.
 */
package com.bytedance.sdk.component.loader.dedup;

import android.text.TextUtils;

import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DedupLoader implements LoadStrategy {
    /**
     * Queue-backed chain built over loadedKeys. queryByTag and removeRecord consult it first.
     */
    private final LoadStrategy dedupLoader;
    /**
     * Keys handed out by queryByTag that have not yet been passed back through handle. A
     * ConcurrentLinkedQueue keeps duplicates, and each remove in handle drops only one occurrence
     * of a key.
     */
    private final Queue<String> loadedKeys = new ConcurrentLinkedQueue<>();
    /**
     * Composite chain that receives every non-null dispatched entry. It supplies records when the
     * queue chain has none, and tops up types 1 and 2.
     */
    private final CompositeChain innerNotifier;
    /**
     * Supplies the options and context for the network check, and is the target passed to every
     * log call.
     */
    private CacheConfig source;

    public DedupLoader(CacheConfig cacheConfig) {
        this.source = cacheConfig;
        // The queue chain gets this same loadedKeys instance, so both share one outstanding-key
        // set.
        dedupLoader = new QueueChain(loadedKeys, cacheConfig);
        innerNotifier = new CompositeChain(cacheConfig);
    }

    @Override
    public synchronized void dispatch(final CacheEntry newEntry, int op) {
        // Op 5 and a reported lack of network skip only the queue chain; the composite chain below
        // still gets the entry.
        if (op != 5 && source.getOptions().isNetworkAvailable(source.getContext())) {
            if (dedupLoader != null && newEntry != null) {
                dedupLoader.dispatch(newEntry, op);
            }
        }
        // A null entry reaches neither chain.
        if (innerNotifier != null && newEntry != null) {
            innerNotifier.dispatch(newEntry, op);
        }
    }

    @Override
    public synchronized ChainResult handle(int type, List<CacheEntry> results) {
        // Clearing the outstanding keys first lets later queries return these entries again. A
        // failure here is only logged, and both chains are still called.
        try {
            for (CacheEntry entry : results) {
                loadedKeys.remove(entry.getKey());
            }
        } catch (Throwable throwable) {
            final ChainResult chainResult = new ChainResult();
            chainResult.setSuccess(false);
            chainResult.setMessage(decrypt_string.decrypt(new int[]{33415, 244, 226, 233, 227, 238, 233, 224, 167, 226,
                    255, 228, 226, 247, 243, 238, 232, 233, 189}) + throwable.getMessage());
            StatsLogger.logError(throwable.getMessage(), source);
        }
        ChainResult queueFailure = null;
        // A queue chain failure is kept to be reported instead of the composite result. The
        // composite chain is still called, so both chains see the results.
        try {
            dedupLoader.handle(type, results);
        } catch (Throwable throwable) {
            final ChainResult chainResult = new ChainResult();
            queueFailure = chainResult;
            chainResult.setSuccess(false);
            chainResult.setMessage(decrypt_string.decrypt(new int[]{16707, 46, 38, 46, 99, 38, 59, 32, 38, 51, 55, 42,
                    44, 45, 121}) + throwable.getMessage());
            StatsLogger.logError(throwable.getMessage(), source);
        }
        try {
            final ChainResult chainResult2 = innerNotifier.handle(type, results);
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{51374, 241, 202, 203, 194, 203, 218, 203}),
                    decrypt_string.decrypt(new int[]{30197, 213, 150, 154, 145, 144, 207}) + type, source);
            // A queue failure takes precedence over whatever the composite chain returned.
            return queueFailure != null ? queueFailure : chainResult2;
        } catch (Exception e) {
            final ChainResult chainResult3 = new ChainResult();
            chainResult3.setSuccess(false);
            chainResult3.setMessage(decrypt_string.decrypt(new int[]{29736, 76, 74, 8, 77, 80, 75, 77, 88, 92, 65, 71,
                    70, 18}) + e.getMessage());
            StatsLogger.logError(e.getMessage(), source);
            return chainResult3;
        }
    }

    @Override
    public synchronized List<CacheEntry> queryByTag(int type, CacheEntry currentRecord, String tag) {
        // The tag argument is not used. The queue chain is asked first, with no exclusion list.
        List<CacheEntry> result = dedupLoader.queryList(type, currentRecord, null);
        if (result != null && result.size() != 0) {
            final int initialCount = result.size();
            // Only types 1 and 2 are topped up from the composite chain, using the first queue
            // entry and the queue count. Other types return the queue entries unchanged.
            if (type == 1 || type == 2) {
                CacheEntry cacheEntry = result.get(0);
                final List<CacheEntry> records = innerNotifier.queryRecords(cacheEntry, initialCount, type);
                if (records != null && records.size() != 0) {
                    final int count = records.size();
                    // Entries are keyed by entry key, so later puts replace earlier ones. Example:
                    // the queue gives [A,B], the records are [B2,C,D] and D is outstanding. The
                    // map goes {B2,C,D}, then {B2,C}, then {A,B,C} after the queue entries, with B
                    // from the queue.
                    final HashMap<String, CacheEntry> resultMap = new HashMap<>();
                    for (CacheEntry n : records) {
                        resultMap.put(n.getKey(), n);
                    }
                    // Snapshot of the outstanding keys, taken before the merge so the comparison
                    // sees one fixed set.
                    final List<String> loadedKeysList = new ArrayList<>(loadedKeys);
                    final int loadedCount = loadedKeysList.size();
                    // Drop records whose key is already queued
                    for (CacheEntry n : records) {
                        boolean exist = false;
                        for (String k : loadedKeysList) {
                            if (TextUtils.equals(n.getKey(), k)) {
                                exist = true;
                                StatsLogger.logDebug(decrypt_string.decrypt(new int[]{49929, 41, 109, 124, 121, 101, 96,
                                        106, 104, 125, 108, 41, 109, 108, 101, 108, 125, 108, 41}), source);
                            }
                            // Once a key matches, the record leaves the map and the scan of keys
                            // for that record stops.
                            if (exist) {
                                resultMap.remove(n.getKey());
                                break;
                            }
                        }
                    }
                    // Queue entries are added last and are not checked against loadedKeys, so they
                    // replace composite records with the same key.
                    for (CacheEntry r : result) {
                        resultMap.put(r.getKey(), r);
                    }
                    // result is refilled in place from the map, so its order follows HashMap
                    // iteration rather than either chain's order.
                    result.clear();
                    final Set<String> keySet = resultMap.keySet();
                    final int mergedCount = resultMap.size();
                    for (String key : keySet) {
                        result.add(resultMap.get(key));
                    }
                    // Summary text is built but not logged
                    new StringBuilder().append(initialCount)
                            .append(decrypt_string.decrypt(new int[]{45386, 21})).append(count)
                            .append(decrypt_string.decrypt(new int[]{49552, 207})).append(loadedCount)
                            .append(decrypt_string.decrypt(new int[]{38350, 145})).append(mergedCount)
                            .append(decrypt_string.decrypt(new int[]{33433, 198})).append(type).toString();
                    // The composite records list is emptied once its entries have been merged.
                    records.clear();
                } else {
                    new StringBuilder().append(initialCount)
                            .append(decrypt_string.decrypt(new int[]{25760, 255})).append(type).toString();
                }
            } else {
                new StringBuilder().append(initialCount)
                        .append(decrypt_string.decrypt(new int[]{25343, 160})).append(type).toString();
            }
        } else {
            // With nothing from the queue chain, the outstanding keys are passed to the composite
            // chain and also filtered out of what it returns.
            final List<String> loadedKeysList1 = new ArrayList<>(loadedKeys);
            final int loadedCount = loadedKeysList1.size();
            final List<CacheEntry> queryList = innerNotifier.queryList(type, currentRecord, loadedKeysList1);
            if (queryList != null && queryList.size() != 0) {
                int count = queryList.size();
                HashMap<String, CacheEntry> resultMap = new HashMap<>();
                for (CacheEntry n : queryList) {
                    resultMap.put(n.getKey(), n);
                }
                // With no outstanding keys, the composite list is kept whole, only collapsed to
                // one entry per key.
                if (loadedCount != 0) {
                    for (String k : loadedKeysList1) {
                        final boolean exist1 = resultMap.get(k) != null;
                        if (exist1) {
                            resultMap.remove(k);
                        }
                    }
                }
                // queryList is rebuilt in place from the map, so its order follows the map's
                // iteration.
                queryList.clear();
                final Set<String> keySet = resultMap.keySet();
                final int mergedCount = resultMap.size();
                for (String entryKey : keySet) {
                    queryList.add(resultMap.get(entryKey));
                }
                // Summary text is built but not logged
                new StringBuilder().append(count)
                        .append(decrypt_string.decrypt(new int[]{46873, 70})).append(loadedCount)
                        .append(decrypt_string.decrypt(new int[]{58611, 172})).append(mergedCount)
                        .append(decrypt_string.decrypt(new int[]{37246, 33})).append(queryList.size())
                        .append(decrypt_string.decrypt(new int[]{42735, 176})).append(type).toString();
            } else {
                new StringBuilder().append(loadedCount)
                        .append(decrypt_string.decrypt(new int[]{52063, 0})).append(type).toString();
            }
            // result may be null here when the composite chain returned nothing.
            result = queryList;
        }
        // A null or empty result becomes a fresh empty list, so callers never receive null. Every
        // returned key is marked outstanding until handle sees it.
        if (result == null || result.isEmpty()) {
            result = new ArrayList<>();
        } else {
            for (CacheEntry entry : result) {
                loadedKeys.offer(entry.getKey());
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeRecord(int type, boolean success, String errorMsg, CacheEntry currentRecord) {
        boolean res;
        // The queue chain gets first claim. When it accepts, the composite chain is not asked.
        if (dedupLoader.removeRecord(type, success, errorMsg, currentRecord)) {
            StatsLogger.logWarn(decrypt_string.decrypt(new int[]{52410, 229, 213, 202, 206}),
                    decrypt_string.decrypt(new int[]{60959, 124, 126, 124, 119, 122, 82, 126, 113, 126, 120, 122, 109,
                            63, 124, 119, 122, 124, 116, 63, 109, 122, 108, 106, 115, 107, 63, 37, 63, 114, 122, 114,
                            112, 109, 102, 63, 114, 122, 122, 107, 63}) + errorMsg, source);
            return true;
        }
        // The composite chain is consulted only for types 1 and 2. Other types return false once
        // the queue chain declines.
        if (type == 1 || type == 2) {
            res = innerNotifier.removeRecord(type, success, errorMsg, currentRecord);
            if (res) {
                StatsLogger.logWarn(decrypt_string.decrypt(new int[]{3371, 116, 68, 91, 95}),
                        decrypt_string.decrypt(new int[]{23586, 65, 67, 65, 74, 71, 111, 67, 76, 67, 69, 71, 80, 2,
                                65, 74, 71, 65, 73, 2, 80, 71, 81, 87, 78, 86, 2, 24, 2, 70, 64, 2, 79, 71, 71, 86,
                                2}) + errorMsg, source);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CacheEntry> queryList(int type, CacheEntry currentRecord, List<String> dedupList) {
        // Returns null for every call; the type, record and key list are ignored.
        return null;
    }
}
