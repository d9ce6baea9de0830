/*
 * Runs one ad auction across three loaders built from a slot's item lists, and hands the outcome
 * to an AuctionListener. A BiddingChain (rLoader), a WaterfallLoader (tLoader) and a
 * SequentialChain (vLoader) each report their pick back here, and a subclass decides from those
 * reports when to call evaluate. evaluate gathers every loader's items and compares the three
 * prices. It either lets vLoader deliver its best item or settles between the other two. A
 * main-thread timeout, started by start and cancelled by notifyResult, forces all loaders to time
 * out if evaluate has not run by then.
 */
package com.qq.e.comm.plugin.bidding.auction;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.adconfig.LoadResult;
import com.qq.e.comm.plugin.bidding.chain.BiddingChain;
import com.qq.e.comm.plugin.bidding.chain.ChainCallback;
import com.qq.e.comm.plugin.bidding.chain.SequentialChain;
import com.qq.e.comm.plugin.bidding.chain.WaterfallLoader;
import com.qq.e.comm.plugin.bidding.NoticeUrlSender;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses record each loader's data and item in the r, t and v fields and must call evaluate
 * once; the prices compared there are read from those fields.
 */
public abstract class AuctionBase<T> implements ChainCallback<T> {

    protected AuctionListener<T> listener;
    protected AdItem tItem;
    protected List<AdItem> secondItems;
    protected T vData;
    protected AdItem vItem;
    protected final SequentialChain<T> vLoader;
    protected List<AdItem> thirdItems;
    protected Handler mainHandler;
    protected List<AdItem> firstItems;
    protected T tData;
    protected int batchSize;
    protected AdItem rItem;
    protected final WaterfallLoader<T> tLoader;
    protected int maxSize;
    /**
     * fallbackPrice, primaryPrice and finalPrice are set only in evaluate, to -1 when the matching
     * item is null, and are then reused by reportResult.
     */
    private int fallbackPrice;
    private int primaryPrice;
    protected int rPrice;
    protected T rData;
    protected int threshold;
    protected boolean rReady;
    protected boolean vReady;
    private int finalPrice;
    private boolean vWon;
    protected final BiddingChain<T> rLoader;
    protected int timeoutMs;
    protected final List<AdItem> resultItems;
    protected int minSize;
    protected int vPrice;
    /**
     * Serves only as the token for the timeout Runnable, so notifyResult can cancel exactly that
     * post without touching other main-handler work.
     */
    private final Object lock;
    /**
     * Volatile because the timeout Runnable reads it on the main thread; start sets it and
     * evaluate clears it, so a timeout firing after evaluation does nothing.
     */
    private volatile boolean started;

    public AuctionBase(AdSlot adSlot, AuctionListener<T> listener) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
        this.firstItems = adSlot.getAds();
        this.secondItems = adSlot.getBannerAds();
        this.thirdItems = adSlot.getNativeAds();
        // A count of zero or less makes scheduleTimeout fall back to 5000 ms.
        this.timeoutMs = adSlot.getCount();
        this.threshold = adSlot.getPriority();
        this.batchSize = adSlot.getMinInterval();
        this.minSize = adSlot.getRefreshInterval();
        this.maxSize = adSlot.getMaxCount();
        this.listener = listener;
        // Every loader gets this as its callback, so their results come back through onLoaded,
        // reportProgress, reportError and complete.
        this.rLoader = new BiddingChain<T>(this.secondItems, this.threshold, this);
        this.tLoader = new WaterfallLoader<T>(this.firstItems, this.minSize, this.maxSize, this);
        this.vLoader = new SequentialChain<T>(this.thirdItems, this.threshold, this.batchSize, adSlot.getTitle(), this);
        this.resultItems = new ArrayList<AdItem>();
    }

    @Override
    public T chooseItem(AdItem primary) {
        return this.listener.bid(primary);
    }

    /**
     * Subclasses call this before starting any loader, so the timeout clock is already running
     * when loading begins.
     */
    public void start() {
        this.started = true;
        this.scheduleTimeout();
    }

    public void applyConfig(LoadResult<T> loadResult) {
        Logger.log(decrypt_string.decrypt(new int[]{34146, 47, 49, 38, 41, 66, 46, 13, 3, 6, 49, 22, 16, 3, 22, 7, 5, 27, 66,
                16, 7, 1, 13, 16, 6, 46, 13, 3, 6, 48, 7, 17, 23, 14, 22, 66, 3, 6, 3, 18, 22, 7, 16, 88, 66}) + loadResult.getCount()
                + decrypt_string.decrypt(new int[]{55255, 251, 247, 187, 184, 182, 179, 132, 163, 182, 163, 178, 237,
                247}) + loadResult.getTimeout() + decrypt_string.decrypt(new int[]{34984, 132, 136, 202, 193, 204, 204, 193, 198, 207,
                235, 199, 219, 220, 146, 136}) + loadResult.getReason(), new Object[0]);
        // The same load result goes to all three loaders in this order.
        this.rLoader.onBidResult(loadResult);
        this.tLoader.onItemLoaded(loadResult);
        this.vLoader.onBidResult(loadResult);
    }

    @Override
    public void reportProgress(T data, int idx) {
        this.listener.onAdExposed(data, idx);
    }

    @Override
    public void reportError(T data, int code, String msg) {
        this.listener.onAdError(data, code, msg);
    }

    /**
     * When vWon is false the reported price is the higher of the other two, e.g. fallback 120 and
     * primary 90 give "120"; a chain with no item counts as -1.
     */
    public void reportResult(boolean validated) {
        int winnerPrice = this.vWon ? this.finalPrice : Math.max(this.fallbackPrice, this.primaryPrice);
        NoticeUrlSender.send(this.vLoader.getResponse(), this.vItem, this.vWon, validated, String.valueOf(winnerPrice));
    }

    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void complete(boolean hasBestResult) {
        if (this.vItem != null) {
            this.vItem.setShown(true);
        }
        if (hasBestResult) {
            this.notifyResult(this.vData, this.vItem, this.resultItems, null);
        } else {
            this.notifyResult(null, null, this.resultItems, null);
        }
    }

    /**
     * resultItems is appended to and never cleared, so it holds the items from every loader for
     * this one evaluation.
     */
    protected final void evaluate() {
        Logger.log(decrypt_string.decrypt(new int[]{39406, 163, 189, 170, 165, 206, 162, 129, 143, 138, 189, 154, 156, 143,
                154, 139, 137, 151, 206, 139, 150, 139, 141, 155, 154, 139, 168, 135, 128, 135, 157, 134}), new Object[0]);
        this.started = false;
        this.resultItems.addAll(this.rLoader.getItems());
        this.resultItems.addAll(this.tLoader.getLoadedItems());
        this.resultItems.addAll(this.vLoader.getItems());
        // The r and v prices come from getSortIndex while the t price comes from getScore.
        this.primaryPrice = this.rItem != null ? this.rItem.getSortIndex() : -1;
        this.fallbackPrice = this.tItem != null ? this.tItem.getScore() : -1;
        this.finalPrice = this.vItem != null ? this.vItem.getSortIndex() : -1;
        // the third chain wins when its price is not below either of the other two
        if (this.finalPrice >= this.primaryPrice && this.finalPrice >= this.fallbackPrice && this.vItem != null) {
            this.vWon = true;
            // In this branch the listener is not notified and the timeout is not removed here;
            // only complete or notifyResult do that.
            this.vLoader.deliverBest();
            this.reportResult(false);
            // rLoader is told it lost, at v's sort index and type.
            this.rLoader.reportCompetitionFailure(this.vItem.getSortIndex(), this.vItem.getType());
        } else {
            this.settle();
        }
    }

    private void scheduleTimeout() {
        // postAtTime uses uptime, so the deadline ignores wall-clock changes; with timeoutMs 3000
        // it fires 3000 ms after start.
        this.mainHandler.postAtTime(new Runnable() {

            @Override
            public void run() {
                // Guards against a post that was not removed in time after evaluate already
                // cleared started.
                if (AuctionBase.this.isStarted()) {
                    Logger.log(decrypt_string.decrypt(new int[]{42410, 231, 249, 238, 225, 138, 230, 197, 203, 206, 249, 222,
                            216, 203, 222, 207, 205, 211, 138, 198, 197, 203, 206, 235, 206, 138, 222, 195, 199, 207,
                            197, 223, 222}), new Object[0]);
                    AuctionBase.this.rLoader.onTimeout();
                    AuctionBase.this.vLoader.onTimeout();
                    AuctionBase.this.tLoader.onTimeout();
                }
            }
        }, this.lock, SystemClock.uptimeMillis() + (long) (this.timeoutMs > 0 ? this.timeoutMs : 5000));
    }

    /**
     * Settles between r and t; t must be strictly higher, so equal prices such as 80 and 80 go to
     * r.
     */
    private void settle() {
        this.vWon = false;
        this.reportResult(false);
        Logger.log(decrypt_string.decrypt(new int[]{21577, 4, 26, 13, 2, 105, 5, 38, 40, 45, 26, 61, 59, 40, 61, 44, 46, 48,
                105, 62, 40, 61, 44, 59, 47, 40, 37, 37, 25, 59, 32, 42, 44, 115, 105}) + this.fallbackPrice
                + decrypt_string.decrypt(new int[]{36362, 38, 42, 104, 99, 110, 110, 99, 100, 109, 90, 120, 99, 105,
                111, 48, 42}) + this.primaryPrice, new Object[0]);
        if (this.fallbackPrice > this.primaryPrice) {
            if (this.tItem != null) {
                // rLoader hears that it lost to t's score and type.
                this.rLoader.reportCompetitionFailure(this.tItem.getScore(), this.tItem.getType());
            }
            this.notifyResult(this.tData, this.tItem, this.resultItems, null);
            ReportManager.report(1231007, null, 2);
        } else {
            if (this.rItem != null) {
                // Only in the r branch is the loser side t passed on, through tLoader's current
                // item as the primary argument.
                this.rLoader.dispatchResult(this.rItem);
                BiddingReporter.putId(this.rItem.getTitle(), this.rItem.getSortIndex());
                ReportManager.report(1231007, null, 1);
            } else {
                // With no r item, the listener still receives rData with a null item.
                ReportManager.report(1231008, null);
            }
            this.notifyResult(this.rData, this.rItem, this.resultItems, this.tLoader.getCurrentItem());
        }
    }

    private void notifyResult(T data, AdItem item, List<AdItem> items, AdItem primary) {
        Logger.log(decrypt_string.decrypt(new int[]{40482, 111, 113, 102, 105, 2, 110, 77, 67, 70, 113, 86, 80, 67, 86, 71,
                69, 91, 2, 68, 75, 76, 75, 81, 74, 2, 67, 70, 67, 82, 86, 71, 80, 24, 2}) + data
                + decrypt_string.decrypt(new int[]{4823, 251, 247, 180, 184, 185, 177, 190, 176, 237, 247}) + item
                + decrypt_string.decrypt(new int[]{39497, 101, 105, 47, 32, 59, 58, 61, 5, 38, 58, 44, 10, 38, 39, 47,
                32, 46, 115, 105}) + primary + decrypt_string.decrypt(new int[]{63039, 19, 31, 83, 80, 94, 91, 90, 91, 124,
                80, 81, 89, 86, 88, 76, 5, 31}) + items, new Object[0]);
        // Removing the timeout before calling the listener keeps a late timeout from reaching the
        // loaders after the result is out.
        this.mainHandler.removeCallbacksAndMessages(this.lock);
        this.listener.notifyResult(data, item, items, primary);
    }
}
