/*
 * Keeps one placement's list of ad items in memory, merges newly loaded items into it, picks items
 * for display and persists the list to a per-placement file. Freshness is decided per item from a
 * stored timestamp and a minute limit, and a second timestamp-based check through ExpireChecker
 * can additionally reject an item when a report is requested. Every mutation replaces the volatile
 * items list as a whole rather than editing it, so readers iterating an old list keep a stable
 * snapshot. Writes go through saveAsync, which runs on a shared pool and is serialized by a fair
 * lock, while mergeItems can defer the write through the pendingUpdate flag until a later forced
 * merge or save.
 */
package com.qq.e.comm.plugin.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.config.load.ItemList;
import com.qq.e.comm.plugin.config.load.PageLoader;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Subclasses supply tryLoad and fetchNext; the base class owns the item list, freshness checks and
 * persistence.
 */
abstract class AbstractAdCache implements CacheListener {

    protected static final String TAG = PageLoader.TAG;

    /**
     * Replaced, never mutated in place, by mergeItems and setCachedList; the copy-on-write list
     * lets loops here iterate without locking.
     */
    protected volatile CopyOnWriteArrayList<JSONObject> items = new CopyOnWriteArrayList<JSONObject>();
    /**
     * Reset to 0 whenever the whole list is replaced through setCachedList; a merge into a
     * non-empty cache leaves it unchanged.
     */
    protected volatile int version;


    /**
     * Fair, so background save tasks acquire it in the order they started waiting and file writes
     * do not interleave.
     */
    private final Lock lock = new ReentrantLock(true);

    private volatile ItemList cachedList;

    /**
     * Set when a non-forced merge changed the list without saving; cleared at the start of every
     * saveAsync.
     */
    private boolean pendingUpdate = false;

    private final String posId;
    private AdType config;

    /**
     * Item supplied by setPending; handleFailure consumes it once and clears it, and
     * checkAvailable may treat it as available on its own.
     */
    protected JSONObject pending;

    public AbstractAdCache(String posId, AdType adType) {
        this.posId = posId;
        this.config = adType;
    }

    // Milliseconds elapsed past the item's lifetime; zero or negative while it is still fresh.
    private long remainingTime(long aLimitLong, long ts) {
        long cu = System.currentTimeMillis();
        // Example: limit 30 and ts ten minutes before the call give now minus (1,800,000 + ts) =
        // 1,200,000 − 1,800,000 = −600,000, so the item is still fresh.
        return cu - (aLimitLong * 60L * 1000L + ts);
    }

    /**
     * Extra rejection check used only when a report is requested; with report false it never
     * rejects, so callers fall back to the minute-limit test alone.
     */
    private boolean isExpiredFor(boolean report, JSONObject json) {
        if (!report) {
            return false;
        }
        long ts = json.optLong(decrypt_string.decrypt(new int[]{8820, 21, 16, 38, 17, 0, 1, 6, 26, 32, 29, 25, 17}));
        return ExpireChecker.isExpired(ts, config);
    }

    @Override
    public boolean contains(JSONObject jsonObject) {
        // Membership uses JSONObject equals, which org.json does not override, so only the same
        // instance matches.
        return items.contains(jsonObject);
    }

    /**
     * Linear scan returning the first item whose id field equals aid, or null; TextUtils.equals
     * also treats two nulls as equal.
     */
    protected JSONObject findItem(String aid) {
        JSONObject result = null;
        for (JSONObject item : items) {
            if (TextUtils.equals(aid,
                    item.optString(decrypt_string.decrypt(new int[]{58899, 103, 97, 114, 112, 118, 122, 119})))) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * An empty incoming list only flushes an earlier deferred change, and only when forced; a
     * non-empty list is appended after the current items.
     */
    @Override
    public void mergeItems(ItemList list, boolean isForce) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{9975, 150, 147, 147, 179, 150, 131, 150, 164, 152, 130,
                133, 148, 146, 219, 215, 81923, 82759, 215, 186, 146, 154, 152, 133, 142, 215, 88548, 97711}));
        final List<JSONObject> listItems = list.getItems();
        if (listItems.isEmpty()) {
            if (isForce && pendingUpdate) {
                saveAsync();
            }
            return;
        }
        // With nothing cached the incoming list is adopted directly, which also resets version and
        // keeps the caller's ItemList object.
        if (items.isEmpty()) {
            setCachedList(list, false);
        } else {
            // Old items come first, then the new ones, without removing duplicates; building a new
            // list and swapping it keeps concurrent iterators on the previous snapshot.
            CopyOnWriteArrayList<JSONObject> oldList = new CopyOnWriteArrayList<JSONObject>();
            oldList.addAll(items);
            oldList.addAll(listItems);
            this.items = oldList;
            this.cachedList = new ItemList(oldList);
        }

        // Without force the merged list stays only in memory until some later saveAsync.
        if (isForce) {
            saveAsync();
        } else {
            pendingUpdate = true;
        }

    }

    /**
     * Retries every still-fresh item after a load failure, and on success persists the list,
     * possibly dropping the failed item.
     */
    @Override
    public void handleFailure(final String aid, JSONObject failed) {
        boolean available;
        // The set holds the item matching aid plus every fresh item; since JSONObject equality is
        // by identity, the aid item is not duplicated when it is also fresh.
        Set<JSONObject> miniSet = new HashSet<JSONObject>();
        JSONObject firstItem = findItem(aid);
        if (firstItem != null) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{35512, 202, 221, 213, 215, 206, 221, 148, 152, 204,
                    202, 217, 219, 221, 241, 220, 152, 133, 152, 157, 203, 152, 130108, 126920, 125398, 66912, 122256,
                    128427, 119264, 115861}), aid);
            miniSet.add(firstItem);
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{42861, 31, 8, 0, 2, 27, 8, 65, 77, 25, 31, 12, 14, 8,
                    36, 9, 77, 80, 77, 72, 30, 77, 119273, 115229, 115715, 129695, 125280, 127045, 120958, 130101,
                    125248}), aid);
        }
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{29513, 59, 44, 36, 38, 63, 44, 101, 105, 72585, 70828,
                71014, 75631, 70720, 130190, 70742, 67021, 77110, 75523}));
        // isExpired returns true while an item is still within its lifetime, so only fresh items
        // are collected here.
        for (JSONObject job : items) {
            available = isExpired(job);
            if (!available) {
                continue;
            }
            miniSet.add(job);
        }
        // Logs the count minus one, floored at zero. Example: the aid item plus two other fresh
        // items gives a set of 3 and logs 2; an empty set logs 0.
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{47685, 55, 32, 40, 42, 51, 32, 105, 101, 119429, 120590,
                125045, 79234, 122202, 122677, 121131, 101, 96, 54, 101, 122148}), Math.max(miniSet.size() - 1, 0));
        boolean anyAvailable = false;
        // The non-short-circuit |= makes tryLoad run for every collected item, even after one
        // succeeds.
        for (JSONObject job : miniSet) {
            anyAvailable |= tryLoad(job);
        }

        Logger.debug(TAG, decrypt_string.decrypt(new int[]{35998, 236, 251, 243, 241, 232, 251, 178, 190, 211, 251,
                243, 241, 236, 231, 190, 125422, 126960, 119148, 128357, 72442, 120594, 124747, 95122, 125617, 121016,
                72606, 66847, 125546, 125230, 125209, 115304, 127885, 120774, 190, 163, 190, 187, 237, 190}),
                anyAvailable);
        if (anyAvailable) {
            // A pending item takes the place of the passed failed item and is cleared, so it is
            // used only once.
            if (pending != null) {
                failed = pending;
                pending = null;
            }
            boolean needDelete = false;
            // needDelete carries isExpired's result, so the item is removed only while it is still
            // inside its lifetime.
            if (failed != null) {
                needDelete = isExpired(failed);
                if (needDelete) {
                    remove(failed);
                }
            }
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{15260, 245, 242, 239, 249, 238, 232, 200, 243, 223,
                    233, 238, 238, 249, 242, 232, 213, 242, 248, 249, 228, 176, 188, 239, 232, 253, 242, 248, 254, 229,
                    216, 253, 232, 253, 89523, 94138, 89237, 89812, 188, 161, 188, 185, 239}), needDelete);
            saveAsync();
        }

    }


    /**
     * Holds only the last item passed in; a later call overwrites an unconsumed one.
     */
    @Override
    public void setPending(JSONObject json) {
        this.pending = json;
    }

    // Returns true while the item is still within its cache lifetime.
    public boolean isItemExpired(final JSONObject report, boolean r1) {
        if (report == null) {
            return false;
        }
        // Starts as fresh and flips only when the elapsed time passes the limit, so a missing data
        // object still goes through the limit check.
        boolean expired = true;
        AdResponse edgeAnalyticsLimit = null;
        try {
            JSONObject data = report.optJSONObject(decrypt_string.decrypt(new int[]{3852, 124, 99, 127, 79, 106,
                    107}));
            edgeAnalyticsLimit = new AdResponse(data);
        } catch (Exception e) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{39435, 98, 120, 93, 106, 103, 98, 111, 91399, 104,
                    100, 101, 109, 98, 108, 43, 123, 106, 121, 120, 110, 43, 110, 121, 121, 100, 121}));
        }
        // The limit in minutes combines the item's own stored value with the placement's
        // edge-analytics result via AdDataUtil; a failed AdResponse parse leaves null passed in.
        int edgeAnalyticsLimitTime = AdDataUtil.getEdgeAnalyticsResult(posId, edgeAnalyticsLimit, config);
        int limit = AdDataUtil.pickLimit(report.optInt(decrypt_string.decrypt(new int[]{58914, 67, 70, 125, 71, 90,
                82, 75, 80, 71})), edgeAnalyticsLimitTime);
        long ts = report.optLong(decrypt_string.decrypt(new int[]{50387, 178, 183, 144, 178, 176, 187, 182, 183, 135,
                186, 190, 182}));
        long remaining = remainingTime(limit, ts);
        // Example: limit 30 and ts forty minutes ago give remaining 600,000 ms, so the item is
        // outdated and the metric below records 600,000 / 1000 / 60 = 10 minutes.
        if (remaining > 0L) {
            expired = false;
        }
        if (!expired) {
            // The metric goes out only on the isExpired path; checkAvailable passes false and
            // reports nothing here.
            if (r1) {
                MetricRecord params = new MetricRecord(2301002);
                params.setTimestamp(remaining / 1000 / 60);
                ReportManager.report(params);
            }
            Logger.warn(TAG, decrypt_string.decrypt(new int[]{1854, 90, 95, 74, 95, 30, 87, 77, 30, 87, 80, 72, 95,
                    82, 87, 90, 18, 30, 82, 81, 95, 90, 106, 87, 83, 91, 30, 3, 30}) + ts
                    + decrypt_string.decrypt(new int[]{18825, 169, 228, 250, 165, 169, 236, 241, 249, 224, 251, 236,
                    221, 224, 228, 236, 169, 180, 169}) + limit
                    + decrypt_string.decrypt(new int[]{61947, 219, 150, 146, 149, 215, 219, 152, 142, 137, 137, 158,
                    149, 143, 175, 146, 150, 158, 219, 198, 219}) + System.currentTimeMillis()
                    + decrypt_string.decrypt(new int[]{6301, 189, 240, 238}));
        }
        return expired;
    }

    /**
     * Answers whether something can be shown now, reporting event 1407040 with value 1 when fresh
     * items existed but all failed the extra expiry check.
     */
    @Override
    public boolean checkAvailable(boolean isFireReport) {
        // A null pending is never fresh, so this shortcut needs a fresh pending item and the
        // config switch equal to 1, read with default 0.
        if (isItemExpired(pending, false)) {
            int swith = ConfigStore.getInt7(decrypt_string.decrypt(new int[]{42192, 160, 184, 179, 185, 162, 177,
                    181}), config.getTypeName(), posId, 0);
            if (swith == 1) {
                return true;
            }
        }
        // An empty list is unavailable even when isFireReport is set, and no event is sent.
        if (items.isEmpty()) {
            return false;
        }
        boolean isFirstExpired = false;
        // The first fresh item that passes the extra check ends the scan with true; with
        // isFireReport false, any fresh item qualifies.
        for (JSONObject report : items) {
            if (isItemExpired(report, false)) {
                if (isExpiredFor(isFireReport, report)) {
                    isFirstExpired = true;
                    continue;
                }
                return true;
            }
        }
        // Reaching here with the flag set means at least one fresh item was rejected only by the
        // ExpireChecker test.
        if (isFirstExpired) {
            ReportTarget target = new ReportTarget();
            target.setAdType(config);
            target.setPosId(posId);
            ReportManager.reportEvent(1407040, target, 1);
        }

        return false;
    }

    /**
     * Called by handleFailure for each collected item; a true result from any of them makes the
     * cache save and handle the failed item.
     */
    protected abstract boolean tryLoad(JSONObject job);

    @Override
    public ItemList getCachedList() {
        return cachedList;
    }

    /**
     * Replaces the list in memory, copying its items into a new copy-on-write list, and writes it
     * to disk only when needSave is set.
     */
    @Override
    public void setCachedList(ItemList list, boolean needSave) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{19301, 22, 0, 17, 33, 4, 17, 4, 54, 10, 16, 23, 6, 0, 73,
                69, 77201, 77525, 69, 40, 0, 8, 10, 23, 28, 69, 78966, 69693}));
        this.version = 0;
        this.cachedList = list;
        this.items = new CopyOnWriteArrayList<JSONObject>(list.getItems());
        if (needSave) {
            saveAsync();
        }

    }

    // Writes the cached items to disk on a background thread; an empty cache deletes the file.
    @Override
    public void saveAsync() {
        // Cleared before the task is queued, so a deferred change is treated as handled even if
        // the background write later fails.
        pendingUpdate = false;
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{36546, 183, 178, 166, 163, 182, 167, 132, 171, 174, 167,
                129, 163, 161, 170, 167, 238, 226, 122289, 119492, 122053, 126368, 122098, 226, 139, 141, 226, 127101,
                128201, 124982, 125810, 127441, 120218, 125765, 114740}));
        // Each call queues its own task; the fair lock, not the pool, keeps the writes from
        // overlapping.
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{3514, 207, 202, 222, 219, 206, 223, 252, 211, 214,
                        223, 249, 219, 217, 210, 223, 150, 154, 86088, 90045, 93912, 89994, 154, 243, 245, 154, 94981,
                        96177, 127670, 95987, 86591, 101901, 89708, 104635}));
                // Taken before the try, so the finally unlocks only a lock this thread actually
                // holds.
                lock.lock();
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{21992, 157, 152, 140, 137, 156, 141, 174, 129, 132,
                        141, 171, 137, 139, 128, 141, 109284, 79864, 67447, 120415, 67134, 114921}));
                try {
                    // An empty list deletes the placement's file instead of writing an empty
                    // record; the return still passes through the finally unlock.
                    if (items.isEmpty()) {
                        Logger.debug(TAG, decrypt_string.decrypt(new int[]{59968, 53, 48, 36, 33, 52, 37, 6, 41, 44,
                                37, 3, 33, 35, 40, 37, 70988, 13, 37, 45, 47, 50, 57, 96, 107629, 102192, 100654,
                                107642, 102458, 70988, 105652, 100837, 99397, 102458, 103763, 110872, 102343,
                                107702}));
                        FileUtil.getFileInDataRoot(posId).delete();
                        return;
                    }
                    // The size is read once and reused for the log below, so it reports the count
                    // this task started with.
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject jo = items.get(i);
                        TemplateViewManager.getInstance().mergeTemplateInfo(config, jo);
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The list copy freezes the items being serialized together with the placement
                    // settings from the state store.
                    List<JSONObject> gson = new ArrayList<JSONObject>(items);
                    map.put(decrypt_string.decrypt(new int[]{50757, 41, 44, 54, 49}), gson);
                    map.put(decrypt_string.decrypt(new int[]{51932, 191, 168, 174, 176, 131, 191, 179, 178, 186, 181,
                            187}), PluginManager.getInstance().getStateStore().getPlacementSettings(posId));
                    JSONObject jsonObject = new JSONObject(map);
                    File dir = FileUtil.getCacheSubDir();
                    if (!dir.exists()) {
                        boolean cd = dir.mkdir();
                        Logger.debug(decrypt_string.decrypt(new int[]{59115, 104952, 114099, 102405, 113086, 111856,
                                112657, 104504, 98679, 209}) + cd);
                    }
                    String cacheStr = jsonObject.toString();
                    File cache = FileUtil.getFileInDataRoot(posId);
                    // The file is chosen per posId, so each placement overwrites only its own
                    // saved data.
                    FileUtil.writeStringSafe(cache, cacheStr);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{23430, 243, 246, 226, 231, 242, 227, 192, 239,
                            234, 227, 197, 231, 229, 238, 227, 170, 166, 81066, 77991, 81654, 80104, 81266, 81462,
                            80278, 67865, 107658, 81266, 81462, 69512, 81066, 68790, 81039, 166, 163, 245, 166, 81127,
                            81654, 80104}), size);
                } catch (Throwable e) {
                    // Any failure, including Errors, is logged and swallowed, so a failed write
                    // leaves the old file and never reaches the pool thread.
                    Logger.warn(TAG, decrypt_string.decrypt(new int[]{14051, 150, 147, 135, 130, 151, 134, 165, 138,
                            143, 134, 160, 130, 128, 139, 134, 195, 133, 130, 138, 143}));
                } finally {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{6449, 68, 65, 85, 80, 69, 84, 119, 88, 93, 84,
                            114, 80, 82, 89, 84, 29, 17, 83139, 97057, 84910, 100603, 97295, 101424}));
                    lock.unlock();
                }
            }
        });
    }

    @Override
    public int size() {
        return items.size();
    }

    public abstract JSONObject fetchNext();

    /**
     * Index codes: 1 for an empty cache, 2 when fetchNext finds nothing, 3 when the item fails the
     * ExpireChecker test; only a passing item is set as data.
     */
    @Override
    public PageItem next() {
        PageItem pageItem = new PageItem();
        if (items.isEmpty()) {
            pageItem.setIndex(1);
            return pageItem;
        }
        // fetchNext chooses the item; this method only applies the final timestamp check.
        JSONObject jsonObject = fetchNext();
        if (jsonObject == null) {
            pageItem.setIndex(2);
        } else {
            long ts = jsonObject.optLong(decrypt_string.decrypt(new int[]{63006, 127, 122, 76, 123, 106, 107, 108, 112,
                    74, 119, 115, 123}));
            // A rejected item is reported as event 1407040 with value 0, unlike checkAvailable,
            // which sends value 1.
            boolean expire = ExpireChecker.isExpired(ts, config);
            if (expire) {
                pageItem.setIndex(3);
                ReportTarget target = new ReportTarget();
                target.setAdType(config);
                target.setPosId(posId);
                ReportManager.reportEvent(1407040, target, 0);
            } else {
                pageItem.setData(jsonObject);
            }
        }

        return pageItem;
    }

    /**
     * Same freshness test as isItemExpired but with reporting on, so an outdated item triggers the
     * minutes-over metric.
     */
    public boolean isExpired(JSONObject job) {
        return isItemExpired(job, true);
    }
}
