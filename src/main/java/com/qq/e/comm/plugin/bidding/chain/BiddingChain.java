/*
 * Runs one bidding round over a list of ad items. start asks the callback for an ad per item,
 * counts the chosen ones as pending and posts a timeout. Each onBidResult copies its result onto
 * the matching item and keeps the highest price with status 3 as the best. The round ends through
 * finish when every chosen ad has reported or the timeout fires, and it hands the best ad and its
 * item to callback.onLoaded. Ads are matched to items by hashCode, and the started flag makes
 * finish act once. dispatchResult then sends win or loss URLs for every competition ad.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.LoadResult;
import com.qq.e.comm.plugin.adreport.AdEventReporter;
import com.qq.e.comm.plugin.bidding.CompetitionAd;
import com.qq.e.comm.plugin.bidding.MediatedAd;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.SdkFeatureGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 竞价队列
 */
public class BiddingChain<T> extends AbstractLoader<T> {
    private final List<AdItem> items;
    private final int timeout;
    /**
     * Chosen ads still waiting for a result: set by start, decremented once per matched
     * onBidResult and forced to zero by the timeout, so late results can push it below zero.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Maps each chosen ad's hashCode to its item; two ads with equal hash codes leave only the
     * later item, and results for ads not in the map are ignored.
     */
    private final Map<Integer, AdItem> itemsByHash = new HashMap<Integer, AdItem>();
    private final List<CompetitionAd> competitionItems = new ArrayList<CompetitionAd>();
    private volatile T bestItem;
    /**
     * First chosen ad whose item has type 100; the price it reports becomes lastPrice, which
     * finish writes onto every item.
     */
    private T topItem;
    private volatile AdItem bestAd;
    private volatile boolean started;
    /**
     * Highest price among results with status 3, or -1 before any; secondPrice takes the previous
     * best's price each time a higher bid replaces it.
     */
    private int bestPrice = -1;
    private int secondPrice = -1;
    /**
     * Price reported by topItem, or -1 if it never reported.
     */
    private int lastPrice = -1;

    public BiddingChain(List<AdItem> items, int timeout, ChainCallback<T> callback) {
        super(callback);
        this.items = items;
        this.timeout = timeout;
    }

    /**
     * Finishes only when nothing is pending. A negative count comes from the timeout zeroing it
     * and late results still decrementing, and it is only logged.
     */
    private void tryFinish() {
        int pending = pendingCount.get();
        if (pending > 0) {
            return;
        }
        if (pending < 0) {
            Logger.debug(decrypt_string.decrypt(new int[]{4682, 7, 25, 14, 1, 106, 9, 120, 25, 8, 35, 46, 46, 35, 36, 45, 11, 46, 43, 58, 62, 47, 56, 57, 6, 37, 43, 46, 47, 56, 106, 41, 34, 47, 41, 33, 8, 35, 46, 46, 35, 36, 45, 9, 37, 36, 44, 35, 45, 57, 24, 47, 57, 63, 38, 62, 106, 47, 56, 56, 37, 56, 102, 106, 36, 37, 62, 106, 47, 50, 58, 47, 41, 62, 43, 62, 35, 37, 36, 107, 107, 107, 107, 107, 106}) + pending);
            return;
        }
        finish();
    }

    /**
     * Posts a one-shot task under token for timeout milliseconds from now; if the round is still
     * started it zeroes the pending count and finishes with whatever best has been found.
     */
    private void scheduleTimeout() {
        ScheduledHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger.debug(decrypt_string.decrypt(new int[]{44710, 235, 245, 226, 237, 134, 229, 148, 245, 228, 207, 194, 194, 207, 200, 193, 231, 194, 199, 214, 210, 195, 212, 213, 234, 201, 199, 194, 195, 212, 134, 210, 207, 203, 195, 201, 211, 210, 134, 203, 239, 213, 234, 201, 199, 194, 207, 200, 193, 156, 134}) + started);
                if (started) {
                    pendingCount.set(0);
                    finish();
                }
            }
        }, token, SystemClock.uptimeMillis() + timeout);
    }

    /**
     * Acts at most once per round because the started check makes later calls from the timeout or
     * tryFinish return; callbacks posted under token are cleared so the timeout does not run after
     * a normal finish.
     */
    @Override
    protected void finish() {
        Logger.debug(decrypt_string.decrypt(new int[]{15028, 249, 231, 240, 255, 148, 247, 134, 231, 246, 221, 208, 208, 221, 218, 211, 245, 208, 213, 196, 192, 209, 198, 199, 248, 219, 213, 208, 209, 198, 148, 210, 221, 218, 221, 199, 220, 248, 219, 213, 208, 142, 148}) + started);
        if (!started) {
            return;
        }
        ScheduledHandler.removeCallbacksAndMessages(token);
        started = false;
        if (items != null && items.size() > 0) {
            for (AdItem adItem : items) {
                adItem.setPrice(lastPrice);
                // Every item gets the top item's price and a position of sortIndex minus lastPrice
                // minus 2. For example, sortIndex 10 and lastPrice 3 give position 5, and with no
                // top result lastPrice -1 gives sortIndex - 1.
                int position = adItem.getSortIndex() - lastPrice - 2;
                adItem.setPosition(position);
                Logger.debug(decrypt_string.decrypt(new int[]{23177, 196, 218, 205, 194, 169, 202, 187, 218, 203, 224, 237, 237, 224, 231, 238, 200, 237, 232, 249, 253, 236, 251, 250, 197, 230, 232, 237, 236, 251, 169, 239, 224, 231, 224, 250, 225, 197, 230, 232, 237, 169, 250, 236, 253, 169, 249, 232, 251, 232, 228, 179, 169}) + adItem + decrypt_string.decrypt(new int[]{7067, 183, 187, 246, 221, 242, 233, 232, 239, 194, 247, 243, 217, 242, 255, 242, 245, 252, 216, 244, 232, 239, 187, 166, 187}) + lastPrice + decrypt_string.decrypt(new int[]{29050, 86, 90, 24, 10, 29, 90, 71, 90}) + position + decrypt_string.decrypt(new int[]{1305, 53, 57, 124, 122, 105, 116, 57, 36, 57}) + adItem.getSortIndex());
            }
        }

        // bestItem and bestAd are still null when no result had status 3, which includes empty or
        // all-skipped rounds.
        callback.onLoaded(this, bestItem, bestAd);
    }

    /**
     * Sends each competition ad's failure URLs with the status as text and the price substituted
     * in; ads without failure URLs are skipped.
     */
    public void reportCompetitionFailure(int price, int status) {
        for (CompetitionAd competitionItem : competitionItems) {
            String[] urls = competitionItem.getCompetitionFailureUrls();
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                BiddingReporter.replaceAndSendValue(url, String.valueOf(status), price, 1);
            }
        }
    }

    /**
     * Expects ad to be the round's best and its score to equal bestPrice; if either differs it
     * only logs an error and still goes on to report.
     */
    public void dispatchResult(AdItem ad) {
        {
            if (ad != bestAd){
                Logger.error(decrypt_string.decrypt(new int[]{12471, 250, 228, 243, 252, 151, 244, 133, 228, 245, 222, 211, 211, 222, 217, 208, 246, 211, 214, 199, 195, 210, 197, 196, 251, 216, 214, 211, 210, 197, 151}),
                        decrypt_string.decrypt(new int[]{35083, 121, 110, 123, 100, 121, 127, 72, 100, 102, 123, 110, 127, 98, 127, 98, 100, 101, 89, 110, 120, 126, 103, 127, 43, 110, 121, 121, 100, 121, 43, 104, 100, 101, 109, 98, 108}));
            }
            if (bestAd != null && bestAd.getScore() != bestPrice){
                Logger.error(decrypt_string.decrypt(new int[]{12471, 250, 228, 243, 252, 151, 244, 133, 228, 245, 222, 211, 211, 222, 217, 208, 246, 211, 214, 199, 195, 210, 197, 196, 251, 216, 214, 211, 210, 197, 151}),
                        decrypt_string.decrypt(new int[]{22061, 95, 72, 93, 66, 95, 89, 110, 66, 64, 93, 72, 89, 68, 89, 68, 66, 67, 127, 72, 94, 88, 65, 89, 13, 72, 95, 95, 66, 95, 13, 78, 66, 94, 89}));
            }

        }
        // 竞胜上报
        if (SdkFeatureGate.isStatusOk(ad)) {
            // The reported price is the sort index for bidding items and the score otherwise; a
            // win also passes secondPrice, which stays -1 unless a higher bid ever replaced an
            // earlier best.
            reportCompetitionWin(ad.isBidding() ? ad.getSortIndex() : ad.getScore(), secondPrice);
        } else {
            // On failure the item's type is sent as the status value.
            reportCompetitionFailure(ad.isBidding() ? ad.getSortIndex() : ad.getScore(), ad.getType());
        }
    }

    /**
     * Sends each competition ad's win URLs with the winning and second price substituted; null URL
     * arrays are skipped.
     */
    public void reportCompetitionWin(int price, int secondPrice) {
        for (CompetitionAd competitionItem : competitionItems) {
            String[] urls = competitionItem.getCompetitionWinUrls();
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                BiddingReporter.replaceAndSend(url, price, secondPrice);
            }
        }
    }

    public List<AdItem> getItems() {
        return items;
    }

    /**
     * Sets started first, so an empty list still gets through finish and reports null results to
     * onLoaded.
     */
    public void start() {
        started = true;
        if (items == null || items.size() <= 0) {
            Logger.debug(decrypt_string.decrypt(new int[]{48982, 27, 5, 18, 29, 118, 21, 100, 5, 20, 63, 50, 50, 63, 56, 49, 23, 50, 55, 38, 34, 51, 36, 37, 26, 57, 55, 50, 51, 36, 118, 58, 57, 55, 50, 20, 63, 50, 50, 63, 56, 49, 21, 57, 56, 48, 63, 49, 37, 108, 118, 56, 57, 118, 52, 63, 50, 50, 63, 56, 49, 118, 53, 57, 56, 48, 63, 49}));
            finish();
        } else {
            int size = 0;
            for (AdItem item : items) {
                // Each item is reset before use; an item for which the callback picks no ad is
                // skipped and not counted as pending.
                item.reset();
                T ad = callback.chooseItem(item);
                if (ad == null) {
                    continue;
                }
                if (ad instanceof CompetitionAd) {
                    competitionItems.add((CompetitionAd) ad);
                    AdEventReporter.registerId(item.getTitle(), item.getAdType());
                }
                // Error code 2 marks a chosen item that is still waiting; onBidResult overwrites
                // it with the result status while the round runs.
                item.setErrorCode(2);
                itemsByHash.put(ad.hashCode(), item);
                if (ad instanceof MediatedAd) {
                    ((MediatedAd) ad).setMediationId(item.getPosId());
                }
                // Only the first type-100 item sets topItem.
                if (item.getType() == 100 && topItem == null) {
                    topItem = ad;
                    Logger.debug(decrypt_string.decrypt(new int[]{2368, 13, 19, 4, 11, 96, 3, 114, 19, 2, 41, 36, 36, 41, 46, 39, 1, 36, 33, 48, 52, 37, 50, 51, 12, 47, 33, 36, 37, 50, 96, 44, 47, 33, 36, 2, 41, 36, 36, 41, 46, 39, 3, 47, 46, 38, 41, 39, 51, 96, 45, 6, 41, 50, 51, 52, 25, 44, 40, 1, 36, 33, 48, 52, 37, 50, 122, 96}) + topItem + decrypt_string.decrypt(new int[]{17358, 226, 238, 173, 161, 160, 168, 167, 169, 238, 243, 238}) + item);
                }
                callback.reportProgress(ad, item.getType());
                size++;
            }
            Logger.debug(decrypt_string.decrypt(new int[]{6485, 24, 6, 17, 30, 117, 22, 103, 6, 23, 60, 49, 49, 60, 59, 50, 20, 49, 52, 37, 33, 48, 39, 38, 25, 58, 52, 49, 48, 39, 117, 57, 58, 52, 49, 23, 60, 49, 49, 60, 59, 50, 22, 58, 59, 51, 60, 50, 38, 117, 55, 60, 49, 49, 60, 59, 50, 117, 54, 58, 32, 59, 33, 111, 117}) + size);
            // With nothing chosen the round finishes at once; otherwise the pending count is set
            // to the number of chosen ads before the timeout is posted.
            if (size == 0) {
                finish();
            } else {
                pendingCount.set(size);
                scheduleTimeout();
            }
        }
    }

    /**
     * 广告竞价结果
     */
    public void onBidResult(LoadResult<T> loadResult) {

        T t = loadResult.getAd();
        int price = loadResult.getPrice();
        int status = loadResult.getStatus();

        Logger.debug(decrypt_string.decrypt(new int[]{65256, 165, 187, 172, 163, 200, 171, 218, 187, 170, 129, 140, 140, 129, 134, 143, 169, 140, 137, 152, 156, 141, 154, 155, 164, 135, 137, 140, 141, 154, 200, 154, 141, 139, 135, 154, 140, 170, 129, 140, 140, 129, 134, 143, 186, 141, 155, 157, 132, 156, 200, 137, 140, 137, 152, 156, 141, 154, 210, 200}) + t + decrypt_string.decrypt(new int[]{45059, 47, 35, 111, 108, 98, 103, 80, 119, 98, 119, 102, 57, 35}) + status + decrypt_string.decrypt(new int[]{33874, 126, 114, 48, 59, 54, 54, 59, 60, 53, 17, 61, 33, 38, 104, 114}) + price + decrypt_string.decrypt(new int[]{16996, 72, 68, 9, 45, 23, 40, 11, 5, 0, 13, 10, 3, 94, 68}) + started);
        // Looks up the item by the ad's hashCode; a result for an ad not chosen in start returns
        // here without touching the pending count.
        AdItem item = itemsByHash.get(t.hashCode());
        if (item == null) {
            return;
        }
        Logger.debug(decrypt_string.decrypt(new int[]{61631, 242, 236, 251, 244, 159, 252, 141, 236, 253, 214, 219, 219, 214, 209, 216, 254, 219, 222, 207, 203, 218, 205, 204, 243, 208, 222, 219, 218, 205, 159, 205, 218, 220, 208, 205, 219, 253, 214, 219, 219, 214, 209, 216, 237, 218, 204, 202, 211, 203, 159, 220, 208, 209, 217, 214, 216, 133, 159}) + item);
        // After finish the error code is left as it was, but weight, ad token, ecpm, rank and
        // request id are still copied from late results.
        if (started) {
            item.setErrorCode(status);
        }
        item.setWeight(price);
        item.setAdToken(loadResult.getAdToken());
        item.setEcpm(loadResult.getEcpm());
        item.setRank(loadResult.getRank());
        item.setRequestId(loadResult.getRequestId());
        // Compares by identity: only the topItem ad's price sets lastPrice.
        if (topItem == t) {
            lastPrice = price;
            Logger.debug(decrypt_string.decrypt(new int[]{40553, 36, 58, 45, 34, 73, 42, 91, 58, 43, 0, 13, 13, 0, 7, 14, 40, 13, 8, 25, 29, 12, 27, 26, 37, 6, 8, 13, 12, 27, 73, 27, 12, 10, 6, 27, 13, 43, 0, 13, 13, 0, 7, 14, 59, 12, 26, 28, 5, 29, 73, 4, 47, 0, 27, 26, 29, 48, 5, 1, 43, 0, 13, 0, 7, 14, 42, 6, 26, 29, 83, 73}) + lastPrice + decrypt_string.decrypt(new int[]{1151, 83, 95, 28, 16, 17, 25, 22, 24, 95, 66, 95}) + item);
        }
        // Only status 3 competes. A higher price replaces the best and an equal one keeps the
        // earlier arrival; for example, bids of 5 then 8 give bestPrice 8 and secondPrice 5.
        if (status == 3) {
            if (bestItem == null) {
                bestItem = t;
                bestPrice = price;
                bestAd = item;
            } else if (price > bestPrice) {
                bestItem = t;
                secondPrice = bestPrice;
                bestPrice = price;
                bestAd = item;
            }
        }
        // Every matched result decrements once, even after the round ended, which is how the count
        // can go negative.
        int pending = pendingCount.decrementAndGet();
        Logger.debug(decrypt_string.decrypt(new int[]{45743, 226, 252, 235, 228, 143, 236, 157, 252, 237, 198, 203, 203, 198, 193, 200, 238, 203, 206, 223, 219, 202, 221, 220, 227, 192, 206, 203, 202, 221, 143, 221, 202, 204, 192, 221, 203, 237, 198, 203, 203, 198, 193, 200, 253, 202, 220, 218, 195, 219, 143, 204, 192, 218, 193, 219, 149, 143}) + pending);
        tryFinish();
    }
}
