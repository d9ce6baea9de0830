/*
 * Loads ad items in list order, in batches of at most batchSize, and stops at the first item
 * scoring at or below the threshold, or after any batch that produced a status-3 result. start()
 * calls loadBatch, which asks the callback to create an ad for each item in the next batch, maps
 * each created ad to its item by hash code and arms a timeout on the shared token. Results come
 * back through onItemLoaded, which records the item's status, keeps the highest-scoring status-3
 * item as the best and counts down the batch's pending loads. When that count reaches zero or the
 * timeout fires, advance either finishes with the best result or loads the next batch. finish
 * cancels the timeout, clears started so later results and timeouts are ignored, and calls back at
 * most once per start.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bidding.MediatedAd;
import com.qq.e.comm.plugin.adreport.ItemListUtil;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.LoadResult;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 顺序加载控制器
 * 阶梯加载
 */

public class WaterfallLoader<T> extends AbstractLoader<T> {

    /**
     * Items in load order; positions in this list define the batches that lastIndex and the batch
     * arithmetic refer to.
     */
    private final List<AdItem> items;
    /**
     * Milliseconds a batch waits for its results before the waterfall moves on anyway.
     */
    private final int delayMillis;
    /**
     * Maximum loads per batch, and the divisor that turns an index into a batch number: with 3,
     * indexes 0–2 are batch 0 and 3–5 are batch 1. A zero value would make those divisions throw
     * ArithmeticException.
     */
    private final int batchSize;

    /**
     * Index of the last item loadBatch handled, or -1 before any batch, so the first batch begins
     * at index 0.
     */
    private final AtomicInteger lastIndex = new AtomicInteger(-1);
    /**
     * Loads of the current batch still awaiting a result: loadBatch sets it, onItemLoaded
     * decrements it and the timeout zeroes it.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Ties a result back to its item through the created ad's hashCode; an ad with an equal
     * hashCode replaces the earlier entry.
     */
    private final Map<Integer, AdItem> itemsByHash = new ConcurrentHashMap<Integer, AdItem>();
    // 已发起加载的广告项
    private final CopyOnWriteArrayList<AdItem> loadedItems = new CopyOnWriteArrayList<AdItem>();

    /**
     * An item scoring at or below this is never loaded and becomes currentItem, which ends the
     * waterfall; with the default -1, only scores of -1 or lower stop it.
     */
    private volatile int threshold = -1;
    /**
     * When true, findCandidate keeps an existing currentItem and scans only after lastIndex; when
     * false, it rescans from index 0 on each call.
     */
    private boolean resume;
    /**
     * True between start and finish; results and timeouts that arrive while it is false are
     * ignored.
     */
    private boolean started;

    /**
     * Item that stopped loading; once set, the next loadBatch finishes instead of loading.
     */
    private volatile AdItem currentItem;
    /**
     * Best status-3 ad so far; while it is non-null, advance finishes rather than loading another
     * batch.
     */
    private volatile T bestResult;
    private volatile AdItem bestItem;

    /**
     * maxThreads becomes the batch size, and the item list passes through ItemListUtil.prepare
     * before any batch reads it.
     */
    public WaterfallLoader(List<AdItem> items, int delayMs, int maxThreads,
                           ChainCallback<T> callback) {
        super(callback);
        this.items = ItemListUtil.prepare(items);
        this.delayMillis = delayMs;
        this.batchSize = maxThreads;
    }

    /**
     * threshold is read for each item that loadBatch and findCandidate examine, so a change takes
     * effect from the next item examined; lastWin sets resume.
     */
    public void configure(int threshold, boolean lastWin) {
        this.threshold = threshold;
        this.resume = lastWin;
    }

    /**
     * Arms the batch timeout. After delayMillis the batch is treated as complete even if results
     * are outstanding. Posting under token lets cancelPending drop it when the batch ends early or
     * the loader finishes.
     */
    private void scheduleLoad(final int nextIndex) {
        Logger.debug(decrypt_string.decrypt(new int[]{30690, 175, 177, 166, 169, 194, 181, 131, 150, 135, 144, 132, 131, 142,
                142, 163, 134, 131, 146, 150, 135, 144, 145, 174, 141, 131, 134, 135, 144, 194, 145, 150, 131, 144, 150,
                181, 131, 150, 135, 144, 132, 131, 142, 142, 161, 141, 140, 132, 139, 133, 145, 161, 141, 151, 140, 150,
                135, 144, 194, 139, 140, 134, 135, 154, 216, 194}) + nextIndex);
        ScheduledHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger.debug(decrypt_string.decrypt(new int[]{58457, 20, 10, 29, 18, 121, 14, 56, 45, 60, 43, 63, 56, 53, 53,
                        24, 61, 56, 41, 45, 60, 43, 42, 21, 54, 56, 61, 60, 43, 121, 14, 56, 45, 60, 43, 63, 56, 53, 53,
                        26, 54, 55, 63, 48, 62, 42, 13, 48, 52, 60, 54, 44, 45, 121, 48, 55, 61, 60, 33, 99, 121}) + nextIndex
                        + decrypt_string.decrypt(new int[]{55778, 206, 194, 143, 171, 145, 174, 141, 131, 134, 139, 140,
                        133, 216, 194}) + started);
                // finish may already have run by the time the timeout fires, and then nothing
                // happens.
                if (started) {
                    // Stragglers from this batch that report after the timeout leave the counter
                    // untouched and are only logged in handleResult.
                    pendingCount.set(0);
                    // nextIndex is the lastIndex that loadBatch set, so advance takes it as the
                    // current batch; a newer loadBatch would already have removed this runnable.
                    advance(nextIndex);
                }
            }
        }, token, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Handles one finished load. It is ignored after finish, and a result whose ad is not in
     * itemsByHash is dropped before any state changes.
     */
    public void onItemLoaded(LoadResult<T> result) {
        T resultItem = result.getAd();
        int error = result.getStatus();
        Logger.debug(decrypt_string.decrypt(new int[]{65383, 42, 52, 35, 44, 71, 48, 6, 19, 2, 21, 1, 6, 11, 11, 38, 3, 6, 23,
                19, 2, 21, 20, 43, 8, 6, 3, 2, 21, 71, 21, 2, 4, 8, 21, 3, 48, 6, 19, 2, 21, 1, 6, 11, 11, 53, 2, 20,
                18, 11, 19, 71, 6, 3, 6, 23, 19, 2, 21, 93}) + resultItem
                + decrypt_string.decrypt(new int[]{4947, 127, 115, 63, 60, 50, 55, 0, 39, 50, 39, 54, 105, 115}) + error
                + decrypt_string.decrypt(new int[]{33192, 132, 136, 202, 193, 204, 204, 193, 198, 207, 235, 199, 219,
                220, 146, 136}) + result.getDetail()
                + decrypt_string.decrypt(new int[]{51018, 102, 106, 39, 3, 57, 6, 37, 43, 46, 35, 36, 45, 112, 106}) + started);
        if (!started) {
            return;
        }
        AdItem item = itemsByHash.get(resultItem.hashCode());
        if (item != null) {
            item.setAdToken(result.getAdToken());
            item.setPosition(result.getPosition());
            item.setRequestId(result.getRequestId());
            Logger.debug(decrypt_string.decrypt(new int[]{44910, 35, 61, 42, 37, 78, 57, 15, 26, 11, 28, 8, 15, 2, 2, 47, 10,
                    15, 30, 26, 11, 28, 29, 34, 1, 15, 10, 11, 28, 78, 28, 11, 13, 1, 28, 10, 57, 15, 26, 11, 28, 8, 15,
                    2, 2, 60, 11, 29, 27, 2, 26, 78, 13, 1, 0, 8, 7, 9, 84}) + item);
        }
        if (item == null) {
            return;
        }
        // The status and weight are stored on the item whatever the status, so callers reading
        // loadedItems see each item's outcome.
        item.setErrorCode(error);
        item.setWeight(result.getWeight());
        // Status 3 is the only status that can become the best result.
        boolean isWinner = (error == 3);
        if (isWinner) {
            // An existing best is replaced only by a strictly higher score, so among equal scores
            // the first result keeps its place; the local bestItem shadows the field.
            if (bestResult != null) {
                // 保留score更高的
                AdItem bestItem = itemsByHash.get(bestResult.hashCode());
                if (bestItem == null || item.getScore() > bestItem.getScore()) {
                    bestResult = resultItem;
                    this.bestItem = item;
                }
            } else {
                bestResult = resultItem;
                this.bestItem = item;
            }
        }
        Logger.debug(decrypt_string.decrypt(new int[]{51307, 38, 56, 47, 32, 75, 60, 10, 31, 14, 25, 13, 10, 7, 7, 42, 15,
                10, 27, 31, 14, 25, 24, 39, 4, 10, 15, 14, 25, 75, 25, 14, 8, 4, 25, 15, 60, 10, 31, 14, 25, 13, 10,
                7, 7, 57, 14, 24, 30, 7, 31, 75, 6, 60, 10, 31, 14, 25, 13, 10, 7, 7, 61, 2, 8, 31, 4, 25, 81, 75})
                + bestResult + decrypt_string.decrypt(new int[]{43685, 137, 133, 200, 242, 196, 209, 192, 215, 195, 196, 201,
                201, 243, 204, 198, 209, 202, 215, 230, 202, 203, 195, 204, 194, 159, 133}) + bestItem);
        // The item's index places it in a batch. With batchSize 3 and lastIndex 5, an item at
        // index 4 gives 4/3 = 1 = 5/3 and decrements pendingCount. An item at index 1 gives 0, so
        // count becomes -1 and pendingCount is left alone.
        int index = items.indexOf(item);
        int count = index / batchSize == lastIndex.get() / batchSize ? pendingCount.decrementAndGet() : -1;
        Logger.debug(decrypt_string.decrypt(new int[]{23412, 57, 39, 48, 63, 84, 35, 21, 0, 17, 6, 18, 21, 24, 24, 53, 16,
                21, 4, 0, 17, 6, 7, 56, 27, 21, 16, 17, 6, 84, 6, 17, 23, 27, 6, 16, 35, 21, 0, 17, 6, 18, 21, 24,
                24, 38, 17, 7, 1, 24, 0, 84, 26, 1, 24, 24, 38, 17, 7, 1, 24, 0, 55, 27, 1, 26, 0, 78, 84})
                + count);
        handleResult(count, index);
    }

    private void handleResult(int count, int index) {
        Logger.debug(decrypt_string.decrypt(new int[]{35768, 245, 235, 252, 243, 152, 239, 217, 204, 221, 202, 222, 217, 212,
                212, 249, 220, 217, 200, 204, 221, 202, 203, 244, 215, 217, 220, 221, 202, 152, 219, 208, 221, 219, 211,
                239, 217, 204, 221, 202, 222, 217, 212, 212, 244, 217, 193, 221, 202, 251, 215, 214, 222, 209, 223, 203,
                234, 221, 203, 205, 212, 204, 152, 209, 214, 220, 221, 192, 130, 152}) + index
                + decrypt_string.decrypt(new int[]{34451, 191, 179, 254, 221, 230, 255, 255, 193, 246, 224, 230, 255,
                231, 196, 242, 231, 246, 225, 245, 242, 255, 255, 208, 252, 253, 245, 250, 244, 208, 252, 230, 253, 231,
                169, 179}) + pendingCount.get());
        // A count of zero means this was the last pending load of the current batch.
        if (count > 0) {
            // 本批仍有广告未返回，继续等待
        } else if (count < 0) {
            // A result from an earlier batch is only logged and never advances the waterfall.
            String message = decrypt_string.decrypt(new int[]{29782, 53, 62, 51, 53, 61, 1, 55, 34, 51, 36, 48, 55, 58, 58,
                    26, 55, 47, 51, 36, 21, 57, 56, 48, 63, 49, 37, 4, 51, 37, 35, 58, 34, 118, 51, 36, 36, 57, 36, 122,
                    118, 56, 57, 34, 118, 51, 46, 38, 51, 53, 34, 55, 34, 63, 57, 56, 119, 119, 119, 119, 119, 118}) + count;
            Logger.error(decrypt_string.decrypt(new int[]{38580, 249, 231, 240, 255, 148, 227, 213, 192, 209, 198, 210, 213,
                    216, 216, 245, 208, 213, 196, 192, 209, 198, 199, 248, 219, 213, 208, 209, 198, 148}), message);
        } else {
            // The current batch has fully reported, so the waterfall moves on without waiting for
            // the timeout.
            advance(index);
        }
    }

    /**
     * Finishes if any result so far is a winner, and otherwise loads the next batch. It repeats
     * onItemLoaded's batch check, so a call for an older batch only logs.
     */
    private void advance(int index) {
        Logger.debug(decrypt_string.decrypt(new int[]{13393, 28, 2, 21, 26, 113, 6, 48, 37, 52, 35, 55, 48, 61, 61, 16, 53, 48,
                33, 37, 52, 35, 34, 29, 62, 48, 53, 52, 35, 113, 38, 48, 37, 52, 35, 55, 48, 61, 61, 29, 48, 40, 52, 35,
                29, 62, 48, 53, 23, 56, 63, 56, 34, 57, 113, 56, 63, 53, 52, 41, 107, 113}) + index
                + decrypt_string.decrypt(new int[]{29056, 172, 160, 237, 204, 239, 225, 228, 229, 228, 215, 225, 244,
                229, 242, 230, 225, 236, 236, 201, 238, 228, 229, 248, 186, 160}) + lastIndex.get()
                + decrypt_string.decrypt(new int[]{59714, 110, 98, 47, 18, 35, 48, 35, 46, 46, 39, 46, 1, 45, 44, 36,
                43, 37, 1, 45, 55, 44, 54, 120, 98}) + batchSize + decrypt_string.decrypt(new int[]{64795, 55, 59, 118, 76, 122,
                111, 126, 105, 125, 122, 119, 119, 77, 114, 120, 111, 116, 105, 33, 59}) + bestResult
                + decrypt_string.decrypt(new int[]{45903, 99, 111, 34, 6, 60, 3, 32, 46, 43, 38, 33, 40, 117, 111}) + started);
        if (started) {
            // 只处理当前批次的回调
            if (index / batchSize == lastIndex.get() / batchSize) {
                // A winner from this batch or an earlier one ends the waterfall; later batches are
                // never loaded.
                if (bestResult != null) {
                    finish();
                } else {
                    loadBatch();
                }
            } else {
                Logger.error(decrypt_string.decrypt(new int[]{60591, 226, 252, 235, 228, 143, 248, 206, 219, 202, 221, 201, 206,
                        195, 195, 238, 203, 206, 223, 219, 202, 221, 220, 227, 192, 206, 203, 202, 221, 143}),
                        decrypt_string.decrypt(new int[]{21311, 72, 94, 75, 90, 77, 89, 94, 83, 83, 115, 94, 70, 90, 77,
                        115, 80, 94, 91, 121, 86, 81, 86, 76, 87, 31, 87, 94, 76, 31, 89, 86, 81, 86, 76, 87, 30}));
            }
        }
    }

    /**
     * Finds the first item at or below threshold and stores it in currentItem, without loading
     * anything. With resume and lastIndex 2, the scan starts at index 3. Without resume, it starts
     * at 0 and can replace an earlier candidate. If nothing qualifies, currentItem is left as it
     * was.
     */
    private void findCandidate() {
        if (currentItem != null && resume) {
            return;
        }
        int start = 0;
        if (resume) {
            start = lastIndex.get() + 1;
        }
        int count = items.size();
        Logger.debug(decrypt_string.decrypt(new int[]{22644, 57, 39, 48, 63, 84, 35, 21, 0, 17, 6, 18, 21, 24, 24, 53, 16, 21,
                4, 0, 17, 6, 7, 56, 27, 21, 16, 17, 6, 84, 18, 29, 26, 16, 50, 29, 6, 7, 0, 56, 27, 7, 17, 55, 27, 26,
                18, 29, 19, 84, 7, 0, 21, 6, 0, 78, 84}) + start
                + decrypt_string.decrypt(new int[]{47657, 5, 9, 76, 71, 77, 19, 9}) + count);
        // When resume starts past the last item, there is nothing to scan and currentItem stays
        // unchanged.
        if (start >= count) {
            return;
        }
        for (int i = start; i < count; i++) {
            AdItem item = items.get(i);
            Logger.debug(decrypt_string.decrypt(new int[]{62942, 147, 141, 154, 149, 254, 137, 191, 170, 187, 172, 184, 191,
                    178, 178, 159, 186, 191, 174, 170, 187, 172, 173, 146, 177, 191, 186, 187, 172, 254, 184, 183, 176,
                    186, 152, 183, 172, 173, 170, 146, 177, 173, 187, 157, 177, 176, 184, 183, 185, 254, 189, 177, 176,
                    184, 183, 185, 240, 185, 187, 170, 142, 172, 183, 189, 187, 246, 247, 254, 228, 254}) + item.getScore()
                    + decrypt_string.decrypt(new int[]{6077, 145, 157, 208, 255, 212, 217, 217, 212, 211, 218, 235, 212,
                    222, 201, 210, 207, 254, 210, 206, 201, 135, 157}) + threshold);
            if (item.getScore() <= threshold) {
                Logger.debug(decrypt_string.decrypt(new int[]{62700, 161, 191, 168, 167, 204, 187, 141, 152, 137, 158, 138, 141,
                        128, 128, 173, 136, 141, 156, 152, 137, 158, 159, 160, 131, 141, 136, 137, 158, 204, 138, 133,
                        130, 136, 170, 133, 158, 159, 152, 160, 131, 159, 137, 175, 131, 130, 138, 133, 139, 204, 129,
                        170, 133, 158, 159, 152, 160, 131, 159, 137, 187, 141, 152, 137, 158, 138, 141, 128, 128, 175,
                        131, 130, 138, 133, 139, 204, 214, 204}) + item);
                this.currentItem = item;
                break;
            }
        }
    }

    /**
     * Loads the next batch. Cancelling first keeps the previous batch's timeout from firing into
     * this one.
     */
    private void loadBatch() {
        cancelPending();
        int count = items.size();
        int start = lastIndex.get();
        // With 7 items and lastIndex 2, remaining is 4: indexes 3 to 6.
        int remaining = count - start - 1;
        Logger.debug(decrypt_string.decrypt(new int[]{14971, 54, 40, 63, 48, 91, 44, 26, 15, 30, 9, 29, 26, 23, 23, 58, 31, 26,
                11, 15, 30, 9, 8, 55, 20, 26, 31, 30, 9, 91, 23, 20, 26, 31, 55, 26, 2, 30, 9, 8, 91, 15, 20, 15, 26,
                23, 40, 18, 1, 30, 65, 91}) + count + decrypt_string.decrypt(new int[]{32026, 54, 58, 118, 123, 105, 110,
                86, 117, 123, 126, 127, 126, 83, 116, 126, 127, 98, 32, 58}) + start
                + decrypt_string.decrypt(new int[]{63016, 4, 8, 69, 110, 65, 90, 91, 92, 100, 71, 91, 77, 127, 73, 92,
                77, 90, 78, 73, 68, 68, 107, 71, 70, 78, 65, 79, 18, 8}) + currentItem);
        // Finishes when no items remain or a threshold item has already been reached.
        if (remaining > 0 && currentItem == null) {
            // Continuing the example with batchSize 3: batch is 3 and end is 6, so indexes 3, 4
            // and 5 are handled.
            int batch = Math.min(batchSize, remaining);
            int loadCount = 0;
            int end = start + batch + 1;
            int lastProcessed = start;
            int i = start + 1;
            while (true) {
                // After a full batch, i falls back to lastProcessed, so lastIndex becomes the
                // batch's last index, 5 in the example.
                if (i >= end) {
                    // 整批处理完时停在最后一个已处理的位置
                    i = lastProcessed;
                    break;
                }
                AdItem item = items.get(i);
                // Clears the item's earlier state before it is loaded again.
                item.reset();
                Logger.debug(decrypt_string.decrypt(new int[]{11161, 212, 202, 221, 210, 185, 206, 248, 237, 252, 235, 255, 248,
                        245, 245, 216, 253, 248, 233, 237, 252, 235, 234, 213, 246, 248, 253, 252, 235, 185, 245, 246,
                        248, 253, 206, 248, 237, 252, 235, 255, 248, 245, 245, 213, 248, 224, 252, 235, 185, 250, 246,
                        247, 255, 240, 254, 185, 240, 247, 253, 252, 225, 163, 185}) + i
                        + decrypt_string.decrypt(new int[]{59985, 125, 113, 50, 62, 63, 55, 56, 54, 107, 113}) + item
                        + decrypt_string.decrypt(new int[]{4644, 8, 4, 73, 102, 77, 64, 64, 77, 74, 67, 114, 77, 71, 80,
                        75, 86, 103, 75, 87, 80, 30, 4}) + threshold);
                // A threshold item is not loaded. i stays at its index, so lastIndex points at it,
                // and loads already started in this batch still count toward pendingCount.
                if (item.getScore() <= threshold) {
                    Logger.debug(decrypt_string.decrypt(new int[]{21802, 103, 121, 110, 97, 10, 125, 75, 94, 79, 88, 76, 75, 70,
                            70, 107, 78, 75, 90, 94, 79, 88, 89, 102, 69, 75, 78, 79, 88, 10, 70, 69, 75, 78, 125, 75,
                            94, 79, 88, 76, 75, 70, 70, 102, 75, 83, 79, 88, 10, 71, 108, 67, 88, 89, 94, 102, 69, 89,
                            79, 125, 75, 94, 79, 88, 76, 75, 70, 70, 105, 69, 68, 76, 67, 77, 10, 16, 10}) + item);
                    currentItem = item;
                    break;
                }
                // A null from chooseItem means no ad was created for this item; it is only logged
                // and does not count as pending.
                T loadedAd = callback.chooseItem(item);
                if (loadedAd != null) {
                    loadCount++;
                    // onItemLoaded finds this item again through the hash mapping. loadedItems
                    // records every item that got an ad, across all batches.
                    itemsByHash.put(loadedAd.hashCode(), item);
                    loadedItems.add(item);
                    item.setErrorCode(2);
                    if (loadedAd instanceof MediatedAd) {
                        ((MediatedAd) loadedAd).setMediationId(item.getPosId());
                    }
                    callback.reportProgress(loadedAd, item.getType());
                } else {
                    String message = decrypt_string.decrypt(new int[]{31871, 19, 16, 30, 27, 40, 30, 11, 26, 13, 25, 30, 19,
                            19, 51, 30, 6, 26, 13, 95, 30, 27, 30, 15, 11, 26, 13, 95, 22, 12, 95, 17, 10, 19, 19, 83,
                            95}) + item;
                    Logger.error(decrypt_string.decrypt(new int[]{42383, 194, 220, 203, 196, 175, 216, 238, 251, 234, 253, 233,
                            238, 227, 227, 206, 235, 238, 255, 251, 234, 253, 252, 195, 224, 238, 235, 234, 253, 175}),
                            message);
                }
                // lastProcessed advances whether or not an ad was created, so skipped items still
                // move lastIndex forward.
                lastProcessed = i;
                i++;
            }
            // Only created ads are awaited, so a batch with one failed creation waits for one
            // result fewer.
            pendingCount.set(loadCount);
            lastIndex.set(i);
            Logger.debug(decrypt_string.decrypt(new int[]{45797, 168, 182, 161, 174, 197, 178, 132, 145, 128, 151, 131, 132,
                    137, 137, 164, 129, 132, 149, 145, 128, 151, 150, 169, 138, 132, 129, 128, 151, 197, 137, 138, 132,
                    129, 178, 132, 145, 128, 151, 131, 132, 137, 137, 169, 132, 156, 128, 151, 197, 134, 144, 151, 151,
                    128, 139, 145, 197, 137, 132, 156, 128, 151, 197, 132, 129, 132, 149, 145, 128, 151, 197, 134, 138,
                    144, 139, 145, 223, 197}) + loadCount);
            // With at least one ad created, the batch waits for its results or the timeout. With
            // none, nothing can report back, so the next batch loads at once; this repeats until a
            // batch creates an ad, a threshold item is hit or the items run out.
            if (loadCount > 0) {
                scheduleLoad(i);
            } else {
                loadBatch();
            }
        } else {
            finish();
        }
    }

    /**
     * Removes every callback posted under token, which is how a pending batch timeout is dropped.
     */
    private void cancelPending() {
        ScheduledHandler.removeCallbacksAndMessages(token);
    }

    /**
     * The started guard means the callback runs at most once per start. The timeout is cancelled
     * and started is cleared before reporting, so results or timeouts that arrive during or after
     * onLoaded are ignored. bestResult and bestItem are null when no status-3 result arrived.
     */
    @Override
    protected void finish() {
        Logger.debug(decrypt_string.decrypt(new int[]{27748, 41, 55, 32, 47, 68, 51, 5, 16, 1, 22, 2, 5, 8, 8, 37, 0, 5, 20, 16,
                1, 22, 23, 40, 11, 5, 0, 1, 22, 68, 2, 13, 10, 13, 23, 12, 40, 11, 5, 0, 94, 68}) + started);
        if (!started) {
            return;
        }
        cancelPending();
        started = false;
        callback.onLoaded(this, bestResult, bestItem);
    }

    /**
     * Runs findCandidate first, so it can return a threshold item before loading has reached it.
     */
    public AdItem getCurrentItem() {
        findCandidate();
        return currentItem;
    }

    /**
     * Returns the list itself, not a copy; being copy-on-write, an iteration sees the items
     * present when it began.
     */
    public List<AdItem> getLoadedItems() {
        return loadedItems;
    }

    /**
     * started must be set before loadBatch, because loadBatch can finish synchronously (no items,
     * or a threshold item at the front), and finish does nothing unless started is true.
     */
    public void start() {
        this.started = true;
        loadBatch();
    }
}
