/*
 * Loads splash ads for one attached request and hands one AdItem, or an error, to the callback set
 * by attach. fetchAds runs on a shared pool: it loads the cached ads into adList, builds request
 * parameters that describe those cached ads, and sends a network fetch. parseResponse checks the
 * response and uses selectAd to turn it into at most one AdItem, which is sent through
 * resultHolder. On failure, deliverResult can fall back to chooseAd, which picks from the cached
 * list. retryFetch and scheduleFetch start a cache request through one FetchTask. After clear,
 * isWaiting is true and every async path returns early.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.AdResourceConfig;
import com.qq.e.comm.plugin.adcache.AdCacheManager;
import com.qq.e.comm.plugin.cache4.ActionReporter;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestBuilder;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.splash.result.ResultCallback;
import com.qq.e.comm.plugin.splash.result.ResultDispatcher;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashLoader {

    /**
     * Sole outlet for results; a null callback field marks the loader as detached, and isWaiting
     * checks that together with isOpen.
     */
    private final ResultDispatcher<AdItem> resultHolder = new ResultDispatcher<AdItem>();

    private SplashRequest request;
    /**
     * Set by selectAd when a response has an entry with no video and another entry's video matched
     * a cached ad; chooseAd returns it before looking at adList.
     */
    private AdItem cachedAd;
    /**
     * At most one task exists until clear resets it, so scheduleFetch can start at most one cache
     * request per attach.
     */
    private FetchTask fetchTask;
    /**
     * Written on a pool thread in fetchAds and read on other threads; readers copy it into a local
     * first, so a concurrent clear that nulls it cannot change the list between the size check and
     * its use.
     */
    private volatile List<AdItem> adList = null;


    /**
     * Must be called before scheduleFetch or fetchAds, because without a callback isWaiting is
     * true and both do nothing.
     */
    public void attach(SplashRequest params, ResultCallback<AdItem> callback) {
        this.request = params;
        resultHolder.callback = callback;
    }

    /**
     * Prefers cachedAd, which it returns without an expiry check. Otherwise it tries ads from
     * adList, and an empty or missing list reports empty, may trigger a retry with load type 6,
     * and returns null.
     */
    public AdItem chooseAd() {
        if (cachedAd != null) {
            DownloadStarter.reportChoose(request, true);
            Logger.log(decrypt_string.decrypt(new int[]{31174,75462,75145,75227,127507,67285,74398,235,77550,67449,125391,76435}));
            return cachedAd;
        }
        List<AdItem> foundAdList = adList;
        int length;
        if (foundAdList == null || (length = foundAdList.size()) <= 0) {
            Logger.log(decrypt_string.decrypt(new int[]{51136,104640,105359,105437,85013,112851,105624,237,107040,112851,105624}));
            DownloadStarter.reportEmpty(request);
            retryFetch(6);
            return null;
        }

        DownloadStarter.reportChoose(request, false);
        // The index comes from nextIndex for the app id modulo the list size, not from i, so the
        // loop makes up to length picks that may repeat; for example, 3 ads and a nextIndex of 7
        // give index 1.
        for (int i = 0; i < length; i++) {
            SplashRequest sp = request;
            // Returns null whenever no request is attached, even partway through the loop.
            if (sp == null) {
                return null;
            }
            final int idx = DownloadCallbackHelper.nextIndex(sp.appId) % length;
            AdItem ad = foundAdList.get(idx);
            // The first expired pick ends the search with null after reporting 1407040; later ads
            // are not tried.
            if (ExpireChecker.isExpired(ad.getRequestTime(), ad.getAdType())) {
                ReportManager.report(1407040, request.getReportContext(), 0);
                return null;
            }
            // The pick is marked shown before its availability is checked, so an unavailable ad is
            // marked too.
            AdCacheManager.getInstance().markShown(ad.getCacheKey());
            if (ad.isAvailable()) {
                Logger.log(decrypt_string.decrypt(new int[]{56547,99299,98476,98558,87862,107504,100283,206,107864,107100,85226,102326}));
                return ad;
            }
        }
        return null;
    }

    public void reportRequest() {
        final SplashRequest sp = request;
        if (sp == null) {
            return;
        }
        // Passes load type 1 to the cache manager, which is a different path from the load types
        // that FetchTask carries.
        AdCacheManager.getInstance().loadAdIfValid(sp.adConfig, sp.strategy, sp.adPosId, sp.appId, sp.placementId
                , sp.adFilter, sp.traceId, sp.loadParams, 1);
    }

    /**
     * The first call schedules the task to run after timeoutMillis. A later call made before the
     * task has started runs it at once on the calling thread with the new load type, and the
     * compareAndSet in run makes the scheduled run do nothing. Once the task has started, further
     * calls do nothing until clear.
     */
    public void scheduleFetch(int loadType) {
        SplashRequest params = request;
        if (resultHolder.callback == null || params == null || !params.isFetchable()) {
            return;
        }
        final FetchTask runnable = fetchTask;
        if (runnable == null) {
            fetchTask = new FetchTask(params);
            fetchTask.loadType = loadType;
            ThreadUtil.scheduler.schedule(
                    fetchTask,
                    params.timeoutMillis,
                    TimeUnit.MILLISECONDS);
        } else if (!runnable.started.get()) {
            fetchTask.loadType = loadType;
            fetchTask.run();
        }
    }

    /**
     * True means no result may be delivered: either no callback is attached or the dispatcher is
     * no longer open.
     */
    public boolean isWaiting() {
        final ResultDispatcher<AdItem> holder = resultHolder;
        return holder.callback == null || !holder.isOpen();
    }

    /**
     * adList must be filled before buildReport and selectAd run, since both read it; that is why
     * the cache load comes first on the pool thread.
     */
    public void fetchAds() {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                final SplashRequest adParams = request;
                if (isWaiting()) {
                    return;
                }
                adList = AdCacheManager.getInstance().loadAds(
                        adParams.adPosId,
                        adParams.appId,
                        adParams.placementId,
                        adParams.traceId,
                        adParams.adConfig,
                        adParams.strategy);
                AdRequestParams reportParams = buildReport(request);
                if (reportParams == null) {
                    return;
                }
                // Captured once so that every report for this fetch uses the same flag.
                final boolean hasPlacementId = reportParams.hasPlacementId();
                AdLoader.fetchAd(reportParams, adParams.fetchParams,
                        new AdLoader.AdLoadCallback() {
                            @Override
                            public void onFailed(AdException error) {
                                // A failure after detachment is only logged.
                                if (isWaiting()) {
                                    GDTLogger.d(decrypt_string.decrypt(new int[]{6230,26,57,55,50,17,18,2,5,38,58,55,37,62,23,18,16,55,63,58,118,52,35,34,118,34,63,59,51,57,35,34}));
                                } else {
                                    // Fallback delivery comes first and the retry second, so the
                                    // retry sees whether adList still has cached ads.
                                    deliverResult(error);
                                    retryFetch(4);
                                }
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                // The response arrives asynchronously, so detachment is checked
                                // again; a late response is only reported with flag 9000.
                                if (isWaiting()) {
                                    GDTLogger.d(decrypt_string.decrypt(new int[]{8046,61,30,2,15,29,6,33,0,47,42,34,1,15,10,61,27,13,13,11,29,29,78,12,27,26,78,26,7,3,11,1,27,26}));
                                    ActionReporter.reportFlag(request == null ? null : request.getReportContext(), 9000, hasPlacementId);
                                    return;
                                }
                                GDTLogger.d(decrypt_string.decrypt(new int[]{63130,201,234,246,251,233,242,213,244,219,222,214,245,251,254,201,239,249,249,255,233,233}));
                                Pair<Integer, List<AdItem>> adItemInfo = parseResponse(request, response, hasPlacementId);
                                if (adItemInfo == null) {
                                    return;
                                }
                                // Checked once more after parsing, so a detachment that happens
                                // during parsing suppresses delivery.
                                if (isWaiting()) {
                                    return;
                                }
                                // A code of 0 means success, and the list then holds exactly one
                                // ad.
                                if (adItemInfo.first == 0) {
                                    AdItem fetchedAd = adItemInfo.second.get(0);
                                    ServiceNotifier.onAdFetched(fetchedAd);
                                    resultHolder.deliver(fetchedAd);
                                    retryFetch(5);
                                } else {
                                    // A nonzero code is wrapped in an AdException that carries the
                                    // code, so that deliverResult can fall back to a cached ad.
                                    deliverResult(new AdException(decrypt_string.decrypt(new int[]{61516}), adItemInfo.first));
                                }
                                retryFetch(4);
                            }
                        });

            }
        });
    }

    /**
     * Nulling the task's request makes a scheduled task that has not started find null and skip
     * its request. The loader's own request field is kept, and the null callback makes isWaiting
     * true.
     */
    public void clear() {
        if (fetchTask != null) {
            fetchTask.request = null;
            fetchTask = null;
        }
        resultHolder.callback = null;
        cachedAd = null;
        adList = null;
    }

    /**
     * Goes on only while attached, when no cached ads are held, and when the app's fallback load
     * type equals the given one; for example, if that type is 4, only the calls that pass 4 reach
     * scheduleFetch.
     */
    private void retryFetch(int loadType) {
        if (isWaiting() || ((adList != null && !adList.isEmpty())
                || ServiceNotifier.getFallbackLoadType(request.appId) != loadType)) {
            return;
        }
        scheduleFetch(loadType);
    }


    /**
     * Takes the first entry without a video URL as a new AdItem. Entries with a video are matched
     * by URL against cached ads, and only the first match has the entry's JSON merged into it. If
     * a new item was built, the match goes into cachedAd and the new item is returned; otherwise
     * the match, or null, is returned and cachedAd is left as it was.
     */
    private AdItem selectAd(List<JSONObject> adPool, SplashRequest params, List<AdItem> cacheAdList) {
        AdItem fetchedAd = null, matchedAd = null;
        for (int i = 0; i < adPool.size(); i++) {
            JSONObject json = adPool.get(i);
            String videoUrl = json.optString(decrypt_string.decrypt(new int[]{28268,25,3,5,8}));
            if (TextUtils.isEmpty(videoUrl)) {
                if (fetchedAd == null) {
                    fetchedAd = new AdItem(params.adPosId, params.appId, params.placementId
                            , params.traceId, json, params.strategy);
                    GDTLogger.d(decrypt_string.decrypt(new int[]{12688,224,226,245,252,255,241,244,176,111143,90694,91040,92686,87142,94191,91610}));
                }
            } else if (matchedAd == null && cacheAdList != null) {
                // Reuse the first cached ad whose video matches this entry
                for (AdItem ad : cacheAdList) {
                    if (videoUrl.equals(ad.getVideoUrl())) {
                        ad.parseJson(json);
                        matchedAd = ad;
                        GDTLogger.d(decrypt_string.decrypt(new int[]{3727,255,253,234,227,224,238,235,175,101688,89433,89279,103947,89135,98802,86256,88773,175,250,224,230,235,181}) + videoUrl);
                        break;
                    }
                }
            }
        }
        if (fetchedAd == null) {
            return matchedAd;
        }

        cachedAd = matchedAd;
        return fetchedAd;
    }

    /**
     * Returns null only for null inputs. Otherwise it returns a code with a list, where 0 means
     * success. The checks run in this order: top-level code, the data object, the object keyed by
     * appId, that object's code, a non-empty array, the filter, the selection, and the
     * reserved-skip case. Each failure reports its own code.
     */
    private Pair<Integer, List<AdItem>> parseResponse(SplashRequest params, JSONObject response, boolean hasPlacementId) {
        if (response == null || params == null) {
            return null;
        }
        final int ERROR_CODE = 0;
        // A missing code field defaults to 0 and is treated as success.
        int ret = response.optInt(decrypt_string.decrypt(new int[]{22868,38,49,32}), ERROR_CODE);
        if (ret != ERROR_CODE) {
            ActionReporter.reportFlag(params.getReportContext(), ret, hasPlacementId);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        JSONObject adJsonObject = response.optJSONObject(decrypt_string.decrypt(new int[]{25080,156,153,140,153}));
        if (adJsonObject == null) {
            ret = 5004;
            ActionReporter.reportFlag(params.getReportContext(), ret, hasPlacementId);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        adJsonObject = adJsonObject.optJSONObject(params.appId);
        if (adJsonObject == null) {
            ret = 5004;
            ActionReporter.reportFlag(params.getReportContext(), ret, hasPlacementId);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        ret = adJsonObject.optInt(decrypt_string.decrypt(new int[]{22868,38,49,32}), ERROR_CODE);
        if (ret != ERROR_CODE) {
            ActionReporter.reportFlag(params.getReportContext(), ret, hasPlacementId);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        JSONArray array = adJsonObject.optJSONArray(decrypt_string.decrypt(new int[]{50485,89,92,70,65}));
        // Since ERROR_CODE is 0, this test is true exactly for an empty array.
        if (array == null || ERROR_CODE >= array.length()) {
            ret = 5025;
            ActionReporter.reportFlag(params.getReportContext(), ret, hasPlacementId);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        final int JSON_ARRAY_LENGTH = array.length();
        // Reports the raw array count before filtering; a filter failure also reports the raw
        // count, while a selection failure reports the filtered count.
        ActionReporter.reportRender(params.getReportContext(), JSON_ARRAY_LENGTH);
        List<JSONObject> ads = AdDataUtil.filterAds(array, params.adFilter);
        if (ads.size() <= 0) {
            ret = 5014;
            ActionReporter.reportEvent(ret, params.getReportContext(), JSON_ARRAY_LENGTH);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        final int SELECTED_AD_SIZE = ads.size();
        AdItem resultAdItem = selectAd(ads, params, adList);
        if (resultAdItem == null) {
            ret = 5047;
            ActionReporter.reportEvent(ret, params.getReportContext(), SELECTED_AD_SIZE);
            return new Pair<Integer, List<AdItem>>(ret, null);
        }

        // The reserved notice is sent even when the ad is then skipped below.
        if (resultAdItem.isReserved()) {
            DownloadCallbackHelper.onReservedAd(params.appId);
        }
        // A reserved ad that must not be shown is reported, its report URL is requested, and 5004
        // is returned, so the caller gets an error or a fallback instead.
        if (resultAdItem.shouldSkipShow() && resultAdItem.isReserved()) {
            ret = 5004;
            ReportManager.report(1010025, params.getReportContext());
            HttpUtil.get(resultAdItem.getReportUrl());
            return new Pair<Integer, List<AdItem>>(ret, null);
        }
        // Passes 2 when cachedAd is set, which includes a value left from an earlier response, and
        // 1 otherwise.
        ActionReporter.reportClose(params.getReportContext(), cachedAd == null ? 1 : 2);
        List<AdItem> adItemList = new ArrayList<AdItem>(2) {{
            add(resultAdItem);
        }};
        return new Pair<Integer, List<AdItem>>(ERROR_CODE, adItemList);
    }

    /**
     * Returns null only when params is null; every other path returns filled parameters.
     */
    private AdRequestParams buildReport(SplashRequest params) {
        if (params == null) {
            return null;
        }
        AdRequestParams requestParams = new AdRequestParams();
        requestParams.setAppId(params.appId);
        requestParams.setPlacementId(params.placementId);

        requestParams.setWidth(1);
        // The height comes from the state store for this app id, with a default of 1.
        int height = PluginManager.getInstance().getStateStore()
                .getIntWithDefault(decrypt_string.decrypt(new int[]{33595,72,75,87,90,72,83,105,94,74,122,95,120,84,78,85,79}), params.appId, 1);
        GDTLogger.d(decrypt_string.decrypt(new int[]{8902,181,182,170,167,181,174,148,163,183,135,162,133,169,179,168,178,230,175,181,230}) + height);
        requestParams.setHeight(height);
        requestParams.setRotation(2);
        requestParams.setConfig(params.adConfig);
        requestParams.setStrategy(params.strategy);
        requestParams.setLayoutId(params.layoutId);

        // The resolved size's width and height are stored in the frequency and duration fields.
        ADSize adSize = AdRequestBuilder.resolveSize(params.adConfig, PluginManager.getInstance().getConfig());
        requestParams.setFrequency(adSize.getWidth());
        requestParams.setDuration(adSize.getHeight());

        requestParams.setCategoryId(params.categoryFlag ? 1 :  0);
        requestParams.setPageCount(true);

        requestParams.setTemplates(TemplateViewManager.getInstance().getTemplates(params.adConfig));
        // The uin from SplashUtil is replaced whenever load parameters are present.
        requestParams.setUin(SplashUtil.getUin(params.appId));
        LoadAdParams loadAdParams = params.loadParams;
        if (loadAdParams != null) {
            requestParams.setUin(loadAdParams.getUin());
            requestParams.setLoginOpenid(loadAdParams.getLoginOpenid());
            requestParams.setLoginAppId(loadAdParams.getLoginAppId());
            requestParams.setDevExtra(loadAdParams.getDevExtra());
        }
        // A local copy, so the size check and the loop see the same list.
        List<AdItem> chosenAdList = adList;
        if (chosenAdList == null || chosenAdList.size() <= 0) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{46758,214,212,195,202,201,199,194,134,207,213,134,195,203,214,210,223}));
        } else {
            // Describe every cached ad under each of its resource ids
            JSONObject extraJsonObject = new JSONObject();
            for (AdItem adItem: chosenAdList) {
                List<AdResourceConfig> list = adItem.getSubItems2();
                if (list != null && list.size() > 0) {
                    for (AdResourceConfig adResourceConfig: list) {
                        List<Integer> iL = adResourceConfig.getIds();
                        if (iL != null && iL.size() > 0) {
                            for (Integer adId : iL) {
                                JSONObject jb = new JSONObject();
                                try {
                                    jb.put(decrypt_string.decrypt(new int[]{63642,251,254,197,243,254}), adItem.getKey());
                                    jb.put(decrypt_string.decrypt(new int[]{24911,44,38,43}), adItem.getCount());
                                    jb.put(decrypt_string.decrypt(new int[]{35077,112,106,108,97}), adItem.getVideoUrl());
                                    jb.put(decrypt_string.decrypt(new int[]{5508,237,247,219,225,233,244,240,253}), (adItem.isReserved() ? 1 : 0));
                                    jb.put(decrypt_string.decrypt(new int[]{6148,109,119,91,103,107,106,112,118,101,103,112}), (adItem.isPreloaded() ? 1 : 0));
                                    // Keyed by resource id, so when two cached ads share an id the
                                    // later one replaces the earlier; a JSONException drops only
                                    // that entry.
                                    extraJsonObject.put(adId.toString(), jb);
                                    GDTLogger.d(decrypt_string.decrypt(new int[]{14575,159,157,138,131,128,142,139,207,157,138,158,154,138,156,155,207,152,131,207,142,139,139,207,154,128,134,139,213}) + adItem.getVideoUrl());
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }
            }
            // Set only when cached ads exist, and it can be an empty object if none of them has
            // resource ids.
            requestParams.setExtraJson(extraJsonObject);
        }
        // Replaces the config set from params.adConfig earlier in this method.
        requestParams.setConfig(ServiceNotifier.getRequestConfig());
        return requestParams;
    }

    private void deliverResult(AdException error) {
        if (isWaiting()) {
            return;
        }
        // With fallback enabled, a cached ad from chooseAd is delivered in place of the error when
        // one is available, and the outcome is reported either way.
        if (ServiceNotifier.isFallbackEnabled(request.appId)) {
            AdItem chosenAd = chooseAd();
            boolean isAdExist = (chosenAd != null);
            if (isAdExist) {
                resultHolder.deliver(chosenAd);
            } else {
                resultHolder.deliverError(error);
            }
            DownloadStarter.reportFallback(isAdExist, request.getReportContext());
        } else {
            resultHolder.deliverError(error);
        }
    }

    /**
     * The started flag lets startAdRequest run at most once per task, even when both the scheduler
     * and scheduleFetch call run.
     */
    private static class FetchTask implements Runnable {
        final AtomicBoolean started = new AtomicBoolean(false);
        SplashRequest request;
        int loadType;

        FetchTask(SplashRequest params) {
            this.request = params;
        }

        @Override
        public void run() {
            final SplashRequest adParams = request;
            if (adParams != null && started.compareAndSet(false, true)) {
                AdCacheManager.getInstance().startAdRequest(adParams.adConfig,
                        adParams.strategy,
                        adParams.adPosId,
                        adParams.appId,
                        adParams.placementId,
                        adParams.adFilter,
                        adParams.traceId,
                        adParams.loadParams,
                        loadType);
            }
        }
    }

}
