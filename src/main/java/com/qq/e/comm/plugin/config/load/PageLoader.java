/*
 * Serves ad loads for one position by racing a network fetch against a local page cache, and keeps
 * that cache filled with paged fetches. getInstance hands out one loader per position id; load
 * runs doLoad, which registers a request id in the states map, may schedule a timeout that falls
 * back to loadAds on the cache, and starts the fetch. Whichever path finishes first delivers
 * through notifyResult, and the later path sees the changed state and either stores its item in
 * the cache or drops it. Refills run through loadIfAllowed, tryEdgeLoad, retryLoad and loadPages,
 * and the loading, requesting and pendingLoad flags keep them from overlapping.
 */
package com.qq.e.comm.plugin.config.load;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.cache.PageCache;
import com.qq.e.comm.plugin.cache.PageItem;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfigFactory;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.SequenceGenerator;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PageLoader<T extends AdData> {
    public static final String TAG = "c";
    /**
     * One loader per position id, shared by all callers; the map holds raw types, so the element
     * type a caller asks for is not checked against the existing instance.
     */
    private static final ConcurrentHashMap<String, PageLoader> CACHES = new ConcurrentHashMap<String, PageLoader>();
    /**
     * Set while a loadPages fetch is in flight; another loadPages call made meanwhile is skipped,
     * not queued.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Set while updateCache waits on the cache's addAndNotify callback; loadIfAllowed defers
     * refills while it is true.
     */
    private final AtomicBoolean requesting = new AtomicBoolean();
    /**
     * Records that loadIfAllowed was called during an updateCache round, so that round's callback
     * replays the refill once it clears requesting.
     */
    private final AtomicBoolean pendingLoad = new AtomicBoolean();
    private final PageCache loader;
    private final AdLoader fetcher;
    private final AdType adInfo;
    private boolean enabled;
    /**
     * Timeout in the units ThreadUtil.postDelayed takes; it stays -1 until setInterval runs, and
     * any value of zero or less disables the timeout fallback in doLoad.
     */
    private int interval = -1;
    /**
     * Page size used for refills when the request carries no positive height of its own.
     */
    private int loadCount;
    private DataListener listener;
    /**
     * Per-request progress keyed by the id from SequenceGenerator. Codes by where they are set: 1
     * fetch started, 2 cache dispatch started, 3 cache miss, 4 cache served, 5 fetch succeeded, 6
     * fetch failed, 7 fetch failed while the cache dispatch was running (with its error kept). An
     * absent entry reads as 0 through getState.
     */
    private final ConcurrentHashMap<Integer, LoadState> states = new ConcurrentHashMap<Integer, LoadState>();
    /**
     * Kept as a field so the callback stays referenced while the edge request is pending.
     */
    private EdgeCallback edgeListener = null;
    /**
     * Once an edge result sets this, tryEdgeLoad returns false for every later call on this
     * instance, so all refills go through retryLoad.
     */
    private boolean edgeBlocked = false;
    private JSONObject pendingJson;

    /**
     * Loaders start enabled; the timeout and the refill size stay unset until setInterval and
     * setLoadCount are called.
     */
    private PageLoader(String posId, ReportTarget target, AdType adType) {
        this.loader = new PageCache(posId, target, adType);
        this.fetcher = new AdLoader(posId);
        this.adInfo = adType;
        this.setEnabled(true);
    }

    /**
     * Returns the parsed child even when it is not stored; it is attached to the parent at the
     * given slot only if it has extras or a non-empty version name. A null json yields null and
     * leaves the parent untouched.
     */
    private T parseAndStore(final T parent, final AdResultHandler<T> handler, JSONObject json, final int index) {
        if (json == null) {
            return null;
        } else {
            T child = handler.parse(json);
            if (child != null && (child.hasExtra() || !TextUtils.isEmpty(child.getVersionName()))) {
                parent.putChild(index, child);
            }

            return child;
        }
    }

    /**
     * An id with no entry, because it was never set or notifyResult already removed it, comes back
     * as a fresh state 0 that is not stored, so isIdle() is true for finished requests.
     */
    private PageLoader<T>.LoadState getState(Integer requestId) {
        PageLoader<T>.LoadState state = this.states.get(requestId);
        if (state == null) {
            return new LoadState(0);
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{64931, 196, 198, 215, 240, 215, 194, 215, 214, 208, 131, 134, 199}), state.state);
            return state;
        }
    }

    /**
     * putIfAbsent followed by get makes concurrent first calls agree on one instance; for an id
     * already present, the target and adType passed here are ignored.
     */
    public static <T extends AdData> PageLoader<T> getInstance(String posId, ReportTarget target, AdType adType) {
        ConcurrentHashMap<String, PageLoader> caches = CACHES;
        PageLoader instance = caches.get(posId);
        if (instance == null) {
            caches.putIfAbsent(posId, new PageLoader(posId, target, adType));
            instance = caches.get(posId);
        }

        return instance;
    }

    /**
     * Picks the config key that retryLoad checks, by which of the three type tests matches first;
     * a null context or type, or no match, gives the fallback key.
     */
    private String getTypeName(AdContext context) {
        if (context != null) {
            AdType adType = context.getAdType();
            if (adType != null) {
                if (adType.isPrimaryType()) {
                    return decrypt_string.decrypt(new int[]{41328, 4, 0, 2, 7, 25, 19, 47, 2, 6});
                }

                if (adType.isSecondaryType()) {
                    return decrypt_string.decrypt(new int[]{37309, 201, 205, 207, 202, 212, 222, 226, 212, 219, 206});
                }

                if (adType.isTertiaryType()) {
                    return decrypt_string.decrypt(new int[]{44923, 15, 11, 9, 12, 18, 24, 36, 18, 19, 8});
                }
            }
        }

        return decrypt_string.decrypt(new int[]{21076});
    }

    /**
     * Callers pass source 1 from the network path and 2 from the cache path; truncated is 1 when
     * fewer sub-ads could be filled than the ad declared.
     */
    private void reportLoad(int source, AdData ad, int truncated) {
        ReportManager.report(9200016, ReportTarget.from(ad), Integer.valueOf(source), Integer.valueOf(truncated), null);
    }

    /**
     * Starts one request: the network fetch always runs, and the cache may answer first through
     * the timeout task. Both paths share requestId and coordinate only through the states map.
     */
    private void doLoad(final AdRequestParams params, final AdContext context, final AdCallback callback,
                        final AdResultHandler<T> handler, final ReportTarget target) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{3464, 103692, 89896, 99061, 89879, 101749, 86664, 89339, 178, 168, 173, 251, 164, 168}), this.enabled);
        // Copied into a final local so the timeout task and the callbacks see the value in force
        // when this request started.
        final int timeout = this.interval;
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{61284, 114401, 98188, 90849, 101010, 101010, 96912, 94, 68, 65, 23, 72, 68}), timeout);
        final boolean cached = this.hasCache();
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{38031, 127648, 114857, 127878, 125852, 118743, 175, 170, 252}), cached);
        // State 1 marks the fetch as pending; onError uses it to fall back to the cache, and
        // onItemMissing and onSuccess read it to see which path already finished.
        final int requestId = SequenceGenerator.next();
        this.setState(requestId, 1);
        final Runnable timeoutTask;
        // The timeout is armed only when enabled with a positive interval, and only if the cache
        // already has something or shouldReport lets an unloaded cache be tried.
        if (this.enabled && timeout > 0 && (cached || this.shouldReport(context))) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{56723, 100796, 102203, 101398, 85371, 86038, 112741, 111955, 110808, 74399, 252, 241, 249, 246, 240, 231, 218, 247, 179, 174, 179, 182, 224}), requestId);
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{31186, 127028, 76291, 75863, 125242, 128087, 72740, 254, 69906, 73271, 73470, 77538, 67265, 74378, 100062, 189, 176, 184, 183, 177, 166, 155, 182, 242, 239, 242, 247, 161, 242, 254}), requestId);
                    // Checked again when the task fires, since the cache can change during the
                    // delay; with nothing cached, the task does nothing and the fetch alone
                    // decides the result.
                    if (PageLoader.this.hasCache()) {
                        Logger.debug(TAG, decrypt_string.decrypt(new int[]{42127, 77161, 128862, 128266, 78951, 76042, 115065, 163, 115619, 127935, 115590, 121756, 131031, 88963, 129935, 130372, 77684, 128857, 121756, 131031, 88963, 224, 237, 229, 234, 236, 251, 198, 235, 175, 178, 175, 170, 252, 175, 163}), requestId);
                        // fromTimeout true with source 1; the error passed here is delivered only
                        // if the cache misses and the fetch has not already failed with its own
                        // error.
                        PageLoader.this.loadAds(params, handler, target, true, 1, new AdError(decrypt_string.decrypt(new int[]{41591, 57, 24, 87, 54, 19, 87, 50, 5, 5, 24, 5}), 5004), requestId);
                    }
                }
            };
            ThreadUtil.postDelayed(timeoutTask, timeout);
        } else {
            timeoutTask = null;
        }

        Logger.debug(TAG, decrypt_string.decrypt(new int[]{49025, 126032, 78582, 123935, 121463, 114896, 115037, 78966, 119747}));
        this.fetcher.load(params, context, callback, new AdLoader.LoadCallback() {
            @Override
            public void onSuccess(ItemList result) {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{22231, 184, 185, 150, 179, 155, 184, 182, 179, 178, 179, 251, 247, 68937, 78625, 122144, 80533, 79047, 66632}));
                List items = result.getList();
                JSONObject first = null;
                // Only the first item becomes the delivered ad; later items are candidate sub-ads.
                if (!items.isEmpty()) {
                    first = (JSONObject) items.get(0);
                }

                // Cancelling the timeout first keeps the cache fallback from starting after the
                // network has answered.
                if (timeoutTask != null) {
                    ThreadUtil.removeCallbacks(timeoutTask);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{59978, 37, 36, 11, 46, 6, 37, 43, 46, 47, 46, 102, 106, 113174, 98600, 113615, 96930, 92111, 102332, 98954, 100097, 106}));
                }

                // Idle means the cache already served this request (state 4) or it was already
                // delivered (entry gone), so the network ad is not delivered again; its first item
                // is offered to the cache instead.
                if (PageLoader.this.getState(requestId).isIdle()) {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{10794, 69, 68, 107, 78, 102, 69, 75, 78, 79, 78, 6, 10, 69, 72, 64, 79, 73, 94, 99, 78, 23, 10, 15, 89, 10, 6, 10, 96216, 107468, 96763, 97199, 113346, 108463, 85980}), requestId);
                    if (first == null) {
                        Logger.debug(TAG, decrypt_string.decrypt(new int[]{34643, 60, 61, 18, 55, 31, 60, 50, 55, 54, 55, 127, 115, 122061, 123557, 68772, 125713, 127447, 119181, 119894, 117097, 115, 61, 38, 63, 63}));
                        LoadReporter.reportError(params, PageLoader.this.adInfo, 3);
                        return;
                    }

                    PageLoader.this.loader.offerItem(first);
                    LoadReporter.reportError(params, PageLoader.this.adInfo, 4);
                } else {
                    // An empty list is routed through onError with code 5000, so the fallback
                    // rules there apply to it as well.
                    if (first == null) {
                        this.onError(new AdError(decrypt_string.decrypt(new int[]{53029, 79, 86, 74, 75, 5, 64, 87, 87, 74, 87}), 5000));
                        return;
                    }

                    // State 5 is neither retryable nor idle, so a cache dispatch still running for
                    // this id rejects its item in onItemReady.
                    PageLoader.this.setState(requestId, 5);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{52351, 16, 17, 62, 27, 51, 16, 30, 27, 26, 27, 83, 95, 82859, 105121, 104417, 108937, 83848, 106557, 106063, 113403, 108815, 110353}));
                    T ad = handler.parse(first);
                    int subCount = ad == null ? 0 : ad.getSubAdCount();
                    int childCount;
                    if (subCount > 0) {
                        // The children are capped by the items that follow the first; for example,
                        // with 3 declared sub-ads and 3 items in the list, only 2 children fit and
                        // reportLoad gets truncated = 1.
                        childCount = Math.min(subCount, items.size() - 1);
                        PageLoader.this.reportLoad(1, ad, subCount == childCount ? 0 : 1);
                    } else {
                        childCount = 0;
                    }

                    // Child slots 0..childCount-1 take list items 1..childCount, because item 0 is
                    // the parent.
                    for (int index = 0; index < childCount; ++index) {
                        PageLoader.this.parseAndStore(ad, handler, (JSONObject) items.get(index + 1), index);
                    }

                    // Delivery goes before the stats and the refill so the caller is not held up
                    // by them.
                    PageLoader.this.notifyResult(handler, ad, (AdError) null, requestId, params);
                    LoadStats.reportPreload(target, PageLoader.this.enabled, timeout, cached, PageLoader.this.loader.size());
                    // A refill after a network answer happens only when the cache was empty at the
                    // start, the loader is enabled, and the config flag read for this app and
                    // response is non-zero.
                    if (ad != null && PageLoader.this.enabled && !cached) {
                        String appId = params.getAppId();
                        AdResponse response = ad.getChannelInfo();
                        if (ConfigStore.getInt3(decrypt_string.decrypt(new int[]{34009, 176, 169, 171, 184, 184, 171, 170}), appId, 0, response) != 0) {
                            PageLoader.this.loadIfAllowed(params, context, callback, target);
                        }
                    }
                }
            }

            @Override
            public void onError(AdError error) {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{49458, 93, 92, 124, 93, 115, 86, 81470, 105132, 107716, 84677, 109936, 104451, 85015}));
                // Same cancellation as on success, so a failed fetch does not also start a
                // timeout-driven cache dispatch.
                if (timeoutTask != null) {
                    ThreadUtil.removeCallbacks(timeoutTask);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{62565, 10, 11, 43, 10, 36, 1, 68457, 107577, 106247, 108000, 91277, 96736, 102803, 105637, 104750}));
                }

                LoadState state = PageLoader.this.getState(requestId);
                // The cache already answered, so the fetch error is only reported.
                if (state.isIdle()) {
                    LoadReporter.reportError(params, PageLoader.this.adInfo, 5);
                    return;
                }

                // A cache dispatch from the timeout is running (state 2, or 7 from an earlier
                // failure); the error is parked in a state-7 entry, and onItemReady or
                // onItemMissing delivers it if the cache cannot.
                if (state.isRetryable()) {
                    LoadState failed = new LoadState(7);
                    failed.error = error;
                    PageLoader.this.states.put(requestId, failed);
                    LoadReporter.reportError(params, PageLoader.this.adInfo, 6);
                    return;
                }

                // Still state 1 means no timeout dispatch has happened; with a usable cache, the
                // error becomes a cache lookup with source 3 whose miss reports this error.
                if (state.isOk() && PageLoader.this.hasCache()) {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{23169, 238, 227, 235, 228, 226, 245, 200, 229, 188, 161, 164, 242, 161, 173, 238, 239, 207, 238, 192, 229, 107917, 81323, 119655, 67920, 68356, 117353, 120580, 81783, 173, 67228, 119124, 67617, 120316, 75154, 66009}), requestId);
                    PageLoader.this.loadAds(params, handler, target, false, 3, error, requestId);
                } else {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{54417, 254, 255, 223, 254, 208, 245, 76701, 102159, 110951, 89958, 112851, 101792, 88500, 105093, 111549, 99233, 110961, 109442, 102345, 76701, 112138, 99691, 101792, 88500, 98895, 88210}));
                    // Neither path can answer, so the error is delivered directly.
                    PageLoader.this.setState(requestId, 6);
                    PageLoader.this.notifyResult(handler, null, error, requestId, params);
                }
            }
        }, target);
    }

    /**
     * Fetches pages one after another: each successful page decrements remaining and starts the
     * next, so remaining = 3 gives three sequential fetches. merge chooses merging into the cache
     * over replacing it.
     */
    private void loadPages(final AdRequestParams params, final AdContext context, final AdCallback callback,
                           final ReportTarget target, final AtomicInteger remaining, final boolean merge) {
        final int hash = params.hashCode();
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{32536, 104, 106, 125, 84, 119, 121, 124, 52, 56, 112, 121, 107, 112, 56, 37, 56, 61, 107, 52, 56, 74501, 128205, 73752, 75475, 124828, 77240, 127077, 74087, 76626, 61, 124}), hash, remaining.get());
        // The loading flag drops overlapping calls; the dropped call does not retry, and its
        // remaining pages are not fetched.
        if (this.loading.get()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{26029, 221, 223, 200, 225, 194, 204, 201, 105121, 197, 204, 222, 197, 141, 144, 141, 136, 222, 129, 141, 80638, 79840, 69326, 78469, 125558, 126433, 130345, 79629, 125648, 76672, 105121, 65613, 127661, 128096, 81056, 130345, 79629, 125648}), hash);
        } else {
            this.loading.set(true);
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{63880, 248, 250, 237, 196, 231, 233, 236, 164, 168, 224, 233, 251, 224, 168, 181, 168, 173, 251, 164, 168, 94774, 100070, 101182, 104841, 112562, 90380, 109352, 95989, 112549}), hash);
            params.setLoadTimeout(1);
            // A positive height set earlier, for instance the page size from tryEdgeLoad, is kept;
            // only a missing one falls back to loadCount.
            if (params.getHeight() <= 0) {
                params.setHeight(this.loadCount);
            }

            Logger.debug(TAG, decrypt_string.decrypt(new int[]{32031, 111, 109, 122, 83, 112, 126, 123, 51, 63, 119, 126, 108, 119, 63, 34, 63, 58, 108, 51, 63, 74271, 74964, 124315, 77759, 127586, 51, 63, 72192, 72196, 124315, 77759, 127586, 72318, 71791, 58, 108}), hash, params.getHeight());
            LoadStats.reportFetchStart(target);
            this.fetcher.load(params, context, callback, new AdLoader.LoadCallback() {
                @Override
                public void onSuccess(ItemList result) {
                    int size = result.getList().size();
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{39227, 75, 73, 94, 119, 84, 90, 95, 23, 27, 83, 90, 72, 83, 27, 6, 27, 30, 72, 23, 27, 124456, 115299, 128347, 128192, 117659, 27, 30, 72, 27, 130650, 130123, 129621}), hash, size);
                    // An empty page leaves the cache untouched in both merge and replace modes.
                    if (size > 0) {
                        if (merge) {
                            // The second argument is true only for the last page of the run; for
                            // example, with remaining at 1 this fetch closes the merge.
                            PageLoader.this.loader.mergeItems(result, remaining.get() == 1);
                        } else {
                            PageLoader.this.loader.replaceItems(result);
                        }
                    }

                    // Cleared before the listener and the next page so the recursive loadPages
                    // call is not dropped by the guard above.
                    PageLoader.this.loading.set(false);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{53897, 249, 251, 236, 197, 230, 232, 237, 165, 169, 225, 232, 250, 225, 169, 180, 169, 172, 250, 165, 169, 88375, 110055, 106559, 111240, 105651, 84493, 98345, 89588, 109658, 112086}), hash);
                    if (size > 0 && PageLoader.this.listener != null) {
                        PageLoader.this.listener.onListLoaded(result.getList());
                    }

                    ReportManager.report(1407021, target, Integer.valueOf(1), Integer.valueOf(size), null);
                    // Stops once the counter reaches zero; an error ends the run with no further
                    // decrement.
                    if (remaining.decrementAndGet() > 0) {
                        PageLoader.this.loadPages(params, context, callback, target, remaining, merge);
                    }
                }

                @Override
                public void onError(AdError error) {
                    // An empty final merge closes an unfinished merge run so the cache is not left
                    // waiting on pages that will not come.
                    if (merge) {
                        PageLoader.this.loader.mergeItems(new ItemList(new CopyOnWriteArrayList<>()), true);
                    }

                    PageLoader.this.loading.set(false);
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{6084, 180, 182, 161, 136, 171, 165, 160, 232, 228, 172, 165, 183, 172, 228, 249, 228, 225, 183, 232, 228, 105594, 92330, 91506, 96197, 88574, 102208, 83300, 104633, 92439, 94363}), hash);
                    // A null error is reported with code 0.
                    int code = 0;
                    if (error != null) {
                        code = error.getErrorCode();
                    }

                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{52394, 218, 216, 207, 230, 197, 203, 206, 134, 138, 194, 203, 217, 194, 138, 151, 138, 143, 217, 134, 138, 87086, 105994, 82903, 83805, 106728, 103835, 82319, 143, 206}), hash, code);
                    ReportManager.report(1407021, target, Integer.valueOf(2), Integer.valueOf(code), null);
                }
            }, target);
        }
    }

    /**
     * Delivers the outcome for a request at most once: the atomic remove lets only the first
     * caller proceed, and later callers just report. ad == null means failure and error is handed
     * on as given.
     */
    private void notifyResult(final AdResultHandler<T> handler, final T ad, final AdError error, final Integer requestId,
                              final AdRequestParams params) {
        LoadState removed = this.states.remove(requestId);
        if (removed == null) {
            LoadReporter.reportError(params, this.adInfo, 1);
        } else {
            // The handler runs in a posted task, not on the calling thread.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        Logger.error(TAG, decrypt_string.decrypt(new int[]{34397, 58, 56, 41, 28, 57, 125, 62, 60, 49, 49, 63, 60, 62, 54, 125, 52, 46, 125, 51, 40, 49, 49}));
                        LoadReporter.reportError(params, PageLoader.this.adInfo, 2);
                    } else if (ad == null) {
                        handler.onError(error);
                        LoadReporter.reportAbort(params, PageLoader.this.adInfo);
                    } else {
                        handler.onLoaded(ad);
                        LoadReporter.reportComplete(params, PageLoader.this.adInfo);
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole entry, so an error stored in a state-7 entry is lost; callers that need
     * it read it before calling this.
     */
    private void setState(Integer requestId, int state) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{63138, 209, 199, 214, 241, 214, 195, 214, 215, 209, 130, 135, 198}), state);
        this.states.put(requestId, new LoadState(state));
    }

    /**
     * True only when enabled and the cache's evictAll(true) returns true; both the timeout
     * decision and the fallbacks depend on this.
     */
    private boolean hasCache() {
        return this.enabled && this.loader != null && this.loader.evictAll(true);
    }

    /**
     * Returns true when an edge request was submitted, and its callback then does the refill;
     * false tells loadIfAllowed to call retryLoad itself. Requires a loaded cache and a valid key
     * from EdgeConfigFactory.
     */
    private boolean tryEdgeLoad(final AdRequestParams params, final AdContext context, final AdCallback callback, final ReportTarget target) {
        if (this.edgeBlocked) {
            return false;
        } else {
            String placementId = context.getPlacementId();
            String modelKey = EdgeConfigFactory.buildUrl(this.adInfo, placementId);
            if (this.loader.isLoaded() && !EdgeConfigFactory.isInvalid(modelKey)) {
                int capacity = this.loader.getCapacity();
                // The edge request gets a snapshot of the current items, so cache changes after
                // this point do not alter what was sent.
                ArrayList items = new ArrayList<>(this.loader.getItems());
                EdgeConfig config = EdgeConfigFactory.createWithList(modelKey, this.adInfo, placementId, items, capacity);
                this.edgeListener = new EdgeCallback() {
                    @Override
                    public void onResult(boolean success, JSONObject result) {
                        // A result field equal to 1 blocks all later edge attempts, even when this
                        // result would have been usable.
                        PageLoader.this.edgeBlocked = result.optInt(decrypt_string.decrypt(new int[]{55483, 223, 210, 200, 218, 217, 215, 222}), 0) == 1;
                        if (success && !PageLoader.this.edgeBlocked) {
                            int pages = result.optInt(decrypt_string.decrypt(new int[]{18022, 10, 18, 15, 11, 3, 21}), -1);
                            int pageSize = result.optInt(decrypt_string.decrypt(new int[]{47243, 231, 232, 229, 255}), -1);
                            // Both the page count and the page size must be positive; a missing
                            // field defaults to -1 and falls through to retryLoad.
                            if (pages > 0 && pageSize > 0) {
                                params.setHeight(pageSize);
                                ReportManager.report(1407023, target, Integer.valueOf(pages), Integer.valueOf(pageSize), null);
                                // Edge results always merge into the existing cache, page by page.
                                PageLoader.this.loadPages(params, context, callback, target, new AtomicInteger(pages), true);
                                return;
                            }
                        }

                        // An unusable or failed edge result still refills through the regular
                        // path.
                        PageLoader.this.retryLoad(params, context, callback, target);
                    }

                    @Override
                    public void onFailure(int code) {
                        PageLoader.this.retryLoad(params, context, callback, target);
                    }
                };
                config.setListener(this.edgeListener);
                EdgeAnalyticsManager.getInstance().submitRequest(config);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only an unloaded cache can enable the timeout this way, and then only when the config value
     * for this type and placement is non-zero; a loaded cache always returns false.
     */
    private boolean shouldReport(AdContext context) {
        boolean loaded = this.loader.isLoaded();
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{62362, 103606, 107690, 101513, 108738, 106887, 109137, 106636, 98604, 103323, 160, 186, 191, 233, 182, 186}), loaded);
        boolean enabledByConfig = false;
        if (!loaded) {
            String typeName = context.getAdType().getName();
            String placementId = context.getPlacementId();
            enabledByConfig = ConfigStore.getInt7(decrypt_string.decrypt(new int[]{25216, 233, 225, 242, 225, 227, 233}), typeName, placementId, 0) != 0;
        }

        Logger.debug(TAG, decrypt_string.decrypt(new int[]{7149, 133, 132, 153, 161, 130, 142, 140, 129, 174, 140, 142, 133, 136, 184, 131, 132, 131, 132, 153, 132, 140, 129, 132, 151, 136, 137, 193, 205, 83181, 84638, 92507, 97260, 124151, 205, 200, 158, 193, 205}), enabledByConfig);
        return enabledByConfig;
    }

    /**
     * Refills with one page of loadCount items in replace mode. With both config flags at 0, it
     * loads only when the cache is empty; otherwise it loads when evictAll(false) returns false.
     */
    private void retryLoad(final AdRequestParams params, final AdContext context, final AdCallback callback, final ReportTarget target) {
        String typeName = context.getAdType().getName();
        String appId = params.getAppId();
        String key = decrypt_string.decrypt(new int[]{8587, 255, 251, 249, 252, 226, 232});
        boolean shouldLoad = false;
        if (ConfigStore.getInt7(key, typeName, appId, 0) == 0
                && ConfigStore.getInt3(this.getTypeName(context), params.getAppId(), 0, null) == 0) {
            if (this.loader.size() <= 0) {
                shouldLoad = true;
            }
        } else {
            shouldLoad = !this.loader.evictAll(false);
        }

        // Height is overwritten here, so a page size left over from an earlier edge run does not
        // carry into this refill.
        if (shouldLoad) {
            params.setHeight(this.loadCount);
            this.loadPages(params, context, callback, target, new AtomicInteger(1), false);
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{19464, 120, 122, 109, 100, 103, 105, 108, 65, 110, 70, 109, 109, 108, 109, 108, 36, 40, 66053, 121608, 116105, 119948, 73384, 115573}));
        }
    }

    /**
     * A positive configured count wins over the argument; for example, configured 0 with count 5
     * gives 5, and configured 8 gives 8.
     */
    public PageLoader<T> setLoadCount(int count) {
        int configured = ExpireChecker.getLoadCount(this.adInfo);
        this.loadCount = configured > 0 ? configured : count;
        return this;
    }

    public PageLoader<T> setListener(DataListener listener) {
        this.listener = listener;
        return this;
    }

    public PageLoader<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Serves a request from the cache. fromTimeout and source are only reported, except that a
     * timeout-driven miss leaves the request open for the fetch; error is delivered on a miss
     * unless a stored fetch error replaces it.
     */
    void loadAds(final AdRequestParams params, final AdResultHandler<T> handler, final ReportTarget target,
                 final boolean fromTimeout, final int source, final AdError error, final int requestId) {
        // State 2 tells the network callbacks that a cache dispatch is in progress for this id.
        this.setState(requestId, 2);
        final ReportParams reportParams = new ReportParams();
        // The timeout value in force now is carried in every report made from this dispatch.
        Integer timeout = this.interval;
        reportParams.put(decrypt_string.decrypt(new int[]{15956, 48, 33}), timeout);
        LoadStats.reportCacheStart(target, this.loadCount, reportParams);
        this.loader.dispatchNext(params, new PageCache.ItemCallback() {
            @Override
            public void onItemReady(PageItem item) {
                LoadState current = PageLoader.this.getState(requestId);
                // Only states 2 and 7 may take the item; after a network delivery (state 5) or
                // once the request has finished, the cached item is dropped and only reported.
                if (!current.isRetryable()) {
                    LoadReporter.reportError(params, PageLoader.this.adInfo, 7);
                    return;
                }

                // State 4 makes a later network success treat its ad as a cache refill instead of
                // delivering it a second time.
                PageLoader.this.setState(requestId, 4);
                // Stamps the cached item with the time it was handed out.
                item.putLong(System.currentTimeMillis());
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{56043, 132, 133, 170, 143, 167, 132, 138, 143, 142, 143, 199, 203, 87359, 101429, 114119, 101851, 108024, 98739, 114587, 113029}));
                T ad = handler.parse(item.getData());
                // The current entry is read before setState(4), so an error stored by a failed
                // fetch (state 7) is still available and takes priority.
                if (ad == null) {
                    PageLoader.this.notifyResult(handler, null, current.error != null ? current.error : error, requestId, params);
                    return;
                }

                // The ad is marked invalid before delivery.
                ad.setInvalid(true);
                Integer score = ad.getScore();
                reportParams.put(decrypt_string.decrypt(new int[]{25896, 76, 73, 92, 73}), score);
                Integer preloaded = ad.isPreloaded() ? 1 : 0;
                reportParams.put(decrypt_string.decrypt(new int[]{17310, 250, 255, 234, 255, 172}), preloaded);
                ReportHelper.report(ad);
                int subCount = ad.getSubAdCount();
                int childCount;
                if (subCount > 0) {
                    // Children come from the cache itself, capped by its size less one; for
                    // example, 4 declared sub-ads with a size of 3 give 2 children and truncated =
                    // 1.
                    childCount = Math.min(subCount, PageLoader.this.loader.size() - 1);
                    PageLoader.this.reportLoad(2, ad, subCount == childCount ? 0 : 1);
                } else {
                    childCount = 0;
                }

                // Each child takes the next item pollNext returns for these params, in slot order.
                for (int index = 0; index < childCount; ++index) {
                    PageLoader.this.parseAndStore(ad, handler, PageLoader.this.loader.pollNext(params).getData(), index);
                }

                // Stats follow delivery so the handler is not held up by them.
                PageLoader.this.notifyResult(handler, ad, (AdError) null, requestId, params);
                LoadStats.reportCacheHit(target, PageLoader.this.loadCount, reportParams);
                if (fromTimeout) {
                    ReportManager.reportValue(1407020, target, Integer.valueOf(0), reportParams);
                }

                LoadStats.reportCacheSource(target, source, reportParams);
                // elapsed minutes since the cached ad was loaded
                MetricRecord event = new MetricRecord(2301004).setTimestamp((System.currentTimeMillis() - ad.getLoadTime()) / 1000L / 60L).setCount(3);
                event.setTarget(target);
                ReportManager.reportEvent(event);
            }

            @Override
            public void onItemMissing(PageItem item) {
                LoadState current = PageLoader.this.getState(requestId);
                // A timeout-driven miss while the fetch is still running does not deliver an
                // error: state 3 (unless the request already finished) lets the pending fetch
                // decide the outcome later.
                if (fromTimeout && !current.isFailed()) {
                    if (!current.isIdle()) {
                        PageLoader.this.setState(requestId, 3);
                    }
                    LoadReporter.reportError(params, PageLoader.this.adInfo, 8);
                    return;
                }

                // Reached after a fetch failure (state 7) or when no timeout was involved; the
                // request ends here with a failure.
                PageLoader.this.setState(requestId, 3);
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{49987, 44, 45, 13, 44, 2, 39, 111, 99, 107631, 103539, 110562, 107594, 113744, 104475, 108083, 106541}));
                LoadStats.reportCacheMiss(target, PageLoader.this.loadCount, item, reportParams);
                if (fromTimeout) {
                    ReportManager.reportValue(1407019, target, Integer.valueOf(0), reportParams);
                }

                // A fetch error parked in a state-7 entry is preferred over the error passed in.
                PageLoader.this.notifyResult(handler, null, current.error != null ? current.error : error, requestId, params);
            }
        });
    }

    /**
     * Each public load starts with a flush of the cache before doLoad begins the request.
     */
    public void load(AdRequestParams params, AdContext context, AdCallback callback, ReportTarget target,
                     AdResultHandler<T> handler) {
        LoadReporter.reportRequest(params, this.adInfo);
        this.flush();
        this.doLoad(params, context, callback, handler, target);
    }

    /**
     * Adds a cacheable ad to the cache and holds refills back until the cache calls back; ads that
     * are null or not cacheable are only logged.
     */
    public void updateCache(T ad, AdRequestParams params, AdContext context, final AdCallback callback,
                            final PageCache.ResultCallback resultCallback, final ReportTarget target) {
        if (ad != null && ad.isCacheable()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{57188, 22, 1, 9, 11, 18, 1, 73832, 101399, 99170, 108191, 84224, 68, 16, 22, 5, 7, 1, 45, 0, 68, 89, 68, 65, 23, 68, 109024, 113172, 113674}), ad.getCacheKey());
            // Set before addAndNotify so a loadIfAllowed arriving during the round is deferred,
            // not run concurrently.
            this.requesting.set(true);
            this.loader.addAndNotify(ad.getCacheKey(), this.pendingJson, params, context, new PageCache.ResultCallback() {
                @Override
                public void onResult(AdRequestParams requestParams, AdContext adContext, int result) {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{47239, 232, 233, 213, 226, 234, 232, 241, 226, 227, 171, 167, 122359, 121833, 125607, 77539, 126089, 116628, 123871, 120039, 79711, 125678, 128990, 167, 162, 244, 167, 122854, 122359, 121833}), result);
                    if (resultCallback != null) {
                        resultCallback.onResult(requestParams, adContext, result);
                    }

                    // When the cache reports the pending item discarded, it is handed to the
                    // listener as a single-item list and pendingJson is cleared.
                    if (PageLoader.this.loader.discardItem(PageLoader.this.pendingJson)) {
                        List list = new ArrayList<>();
                        list.add(PageLoader.this.pendingJson);
                        PageLoader.this.listener.onListLoaded(list);
                        PageLoader.this.pendingJson = null;
                    }

                    // Cleared before pendingLoad is checked so the replayed loadIfAllowed is not
                    // deferred again.
                    PageLoader.this.requesting.set(false);
                    // Only one deferred refill is replayed no matter how many calls were deferred,
                    // and it uses the params and context from this callback.
                    if (PageLoader.this.pendingLoad.get()) {
                        Logger.debug(TAG, decrypt_string.decrypt(new int[]{40198, 105, 104, 84, 99, 107, 105, 112, 99, 98, 42, 38, 126646, 117294, 68102, 70791, 128454, 129763, 129833, 117024, 68102, 70791, 66946, 118694, 70267}));
                        PageLoader.this.pendingLoad.set(false);
                        PageLoader.this.loadIfAllowed(requestParams, adContext, callback, target);
                    }
                }
            });
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{36978, 0, 23, 31, 29, 4, 23, 94, 82, 128258, 127772, 122440, 125448, 127588, 67372, 67830, 115410, 73487, 94078, 128402, 67442, 122556, 126817, 117546, 130066, 115282, 67094, 82}));
        }
    }

    /**
     * A positive configured interval wins over the argument; zero or less falls back to the
     * argument, which may itself disable the timeout.
     */
    public PageLoader<T> setInterval(int interval) {
        int configured = ExpireChecker.getInterval(this.adInfo);
        this.interval = configured <= 0 ? interval : configured;
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{14552, 172, 177, 181, 189, 183, 173, 172, 136, 189, 170, 177, 183, 188, 248, 174, 185, 180, 173, 189, 248, 229, 248}) + interval);
        return this;
    }

    public void flush() {
        this.loader.reportEdge();
    }

    /**
     * Entry point for refills: does nothing when disabled, defers while an updateCache round is
     * open, and otherwise tries the edge path before falling back to retryLoad.
     */
    public void loadIfAllowed(final AdRequestParams params, final AdContext context, final AdCallback callback,
                              final ReportTarget target) {
        if (!this.enabled) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{44699, 235, 233, 254, 247, 244, 250, 255, 210, 253, 213, 254, 254, 255, 254, 255, 183, 187, 123030, 80283, 75546, 79391, 130107, 74214}));
        } else if (this.requesting.get()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{44769, 145, 147, 132, 141, 142, 128, 133, 168, 135, 175, 132, 132, 133, 132, 133, 205, 193, 127410, 130220, 116098, 129481, 130241, 80005, 123084, 86509, 120232, 130241, 80005, 129775, 130924, 130245, 117580, 116942, 129735, 80353, 75616, 79461, 130113, 74140}));
            this.pendingLoad.set(true);
        } else if (!this.tryEdgeLoad(params, context, callback, target)) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{23870, 78, 76, 91, 82, 81, 95, 90, 124, 71, 123, 127, 18, 30, 119530, 68576, 88, 95, 82, 77, 91}));
            this.retryLoad(params, context, callback, target);
        }
    }

    /**
     * Turns raw items into ads and receives the delivered result; parse may return null, which the
     * loader treats as failure on the cache path.
     */
    public interface AdResultHandler<T extends AdData> {
        T parse(JSONObject json);

        void onLoaded(T ad);

        void onError(AdError error);
    }

    /**
     * Receives raw items whenever pages are loaded or a pending item is discarded.
     */
    public interface DataListener {
        void onListLoaded(List<JSONObject> items);
    }

    /**
     * Snapshot of one request's progress; error is set only on state 7 entries.
     */
    private class LoadState {
        private int state;
        private AdError error;

        private LoadState(int state) {
            this.state = state;
        }

        /**
         * True only while the fetch is pending and no cache dispatch has run (state 1).
         */
        private boolean isOk() {
            return this.state == 1;
        }

        /**
         * States 2 and 7 are the ones in which a cache dispatch may still deliver.
         */
        private boolean isRetryable() {
            return this.state == 2 || this.state == 7;
        }

        /**
         * State 0 also covers ids with no entry, so finished requests count as idle.
         */
        private boolean isIdle() {
            return this.state == 4 || this.state == 0;
        }

        /**
         * True only for state 7, where a fetch error is waiting for the cache dispatch to deliver
         * it.
         */
        private boolean isFailed() {
            return this.state == 7;
        }
    }
}
