/*
 * Requests ads for one placement through the cache4 loader's fetchAd, turns the JSON response into
 * an ItemList for the caller's LoadCallback, and records each stage through
 * LoadReporter.reportResult. Code 1 is reported before the fetch. A filtered, non-empty list
 * reports 2, a list emptied by filtering reports 4, no list at all reports 3, and a fetch failure
 * reports 5 or 6. The ReportTarget is passed through to parsing, render and metric reporting.
 */
package com.qq.e.comm.plugin.config.load;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.cache4.ActionReporter;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.util.AdError;
import com.qq.ads.comm.plugin.util.AdDataUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdLoader {
    private final String placementId;

    static {
        String tag = PageLoader.TAG;
    }

    public AdLoader(String placementId) {
        this.placementId = placementId;
    }

    public void load(final AdRequestParams params, final AdContext context,
                     final AdCallback adCallback, final LoadCallback loadCallback,
                     final ReportTarget reportTarget) {
        // Passed to parseAdList as its last argument; true only when the request carries a
        // placement id.
        boolean exposure = params.hasPlacementId();
        // Taken before fetchAd, so the later metric covers the fetch plus parsing and filtering.
        final long startTime = System.currentTimeMillis();

        LoadReporter.reportResult(params, context.getAdType(), 1);
        com.qq.e.comm.plugin.cache4.AdLoader.fetchAd(params, context, new com.qq.e.comm.plugin.cache4.AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The Pair holds the ad JSONArray in first, and in second a Pair whose first
                // element is the Integer error code used when no ads came back.
                Pair al = AdDataUtil.parseAdList(jsonObject, placementId, reportTarget, exposure);
                JSONArray array = (JSONArray) al.first;
                Pair error = (Pair) al.second;

                if (array != null && array.length() > 0) {
                    final int len = array.length();
                    ActionReporter.reportRender(reportTarget, len);
                    // Filtering can drop every entry, so the list is checked again before success
                    // is reported.
                    List adList = AdDataUtil.filterAds(array, adCallback,
                            null, params);

                    if (adList.isEmpty()) {
                        // The count passed here is the raw array length from before filtering.
                        ActionReporter.reportEvent(5014, reportTarget, len);
                        loadCallback.onError(new AdError(decrypt_string.decrypt(new int[]{61982, 127,
                                        122, 62, 120, 119, 114, 106, 123, 108, 123, 122}),
                                5014));
                        LoadReporter.reportResult(params, context.getAdType(), 4);
                        return;
                    }

                    CopyOnWriteArrayList items = new CopyOnWriteArrayList(adList);
                    ItemList itemList = new ItemList(items);
                    // The caller receives the list before the timing metric and reportResult code
                    // 2 are sent.
                    loadCallback.onSuccess(itemList);

                    // Elapsed milliseconds go into setTimestamp and the request height into
                    // setCount. For example, a start at 5000 and an end at 5320 records 320.
                    MetricRecord p = new MetricRecord(2301003).
                            setTimestamp(System.currentTimeMillis() - startTime).
                            setCount(params.getHeight());
                    p.setTarget(reportTarget);
                    ReportManager.reportStat(p);

                    LoadReporter.reportResult(params, context.getAdType(), 2);
                    return;
                } else {
                    loadCallback.onError(new AdError(decrypt_string.decrypt(new int[]{55695, 255,
                            238, 253, 252, 234, 175, 234, 253, 253, 224, 253}), (Integer) error.first));
                    LoadReporter.reportResult(params, context.getAdType(), 3);
                    return;

                }
            }

            @Override
            public void onFailed(AdException error) {
                // With no callback, nothing receives the error and code 6 is reported instead of
                // 5.
                if (loadCallback != null) {
                    loadCallback.onError(new AdError(error.getErrorMessage(), error.getErrorCode()));
                    LoadReporter.reportResult(params, context.getAdType(), 5);
                    return;
                }
                LoadReporter.reportResult(params, context.getAdType(), 6);
            }
        });
    }

    /**
     * Each fetchAd outcome leads to exactly one of these two calls on the path that reaches it.
     */
    interface LoadCallback {
        void onSuccess(ItemList list);
        void onError(AdError error);
    }
}
