/*
 * Schedules delayed, rate-limited reports about an ad's view, guided by a JSON config string
 * cached per ad. reportViewExposure and reportViewWithTarget look up that config.
 * scheduleDelayedReport then enforces a process-wide minimum interval, parses the config on a
 * scheduler thread and passes priority, raw data and interval to submitReport, which runs
 * ReportRunnable. buildReportData encodes a bitmap as Base64 WEBP, adds ad fields, build info and
 * selected raw-data fields, and posts the result through NetworkClient. buildViewTree and
 * buildParentTree turn view hierarchies into JSON. All state is static and shared by every caller.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache4.NetworkClient;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class ViewExposureReporter {

    /**
     * Starts at 0, so the first call always passes the interval check, since now minus 0 is far
     * above the minimum gap.
     */
    private static final AtomicLong lastReportTime = new AtomicLong(0);
    /**
     * The minimum gap in milliseconds between accepted schedulings, 60000 at first. Each parsed
     * config overwrites it as minutes times 60000, so a config value of 5 gives 300000, and a
     * missing key gives 1 minute.
     */
    private static final AtomicLong reportInterval = new AtomicLong(60000);
    /**
     * Screen size fetched on the first size metric and reused for the rest of the process's life.
     */
    private static Pair<Integer, Integer> lastViewSize;

    /**
     * Always uses a fixed delay of 2 seconds.
     */
    public static void reportExposure(View view, AdData adData) {
        reportViewExposure(view, adData, 2);
    }

    /**
     * The quality value goes straight to compress. Flag 0 is Base64.DEFAULT, so the output
     * contains line breaks.
     */
    private static String encodeBitmap(int quality, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, stream);
        return Base64.encodeToString(stream.toByteArray(), 0);
    }

    /**
     * Tries a key built from the ad type first and falls back to the plain key only when that is
     * empty. The ad body is passed as the second argument of each lookup. An empty result means
     * the callers do not report.
     */
    private static String getCachedValue(String key, AdData adData) {
        String cachedValue = PluginManager.getInstance().getStateStore().getStringOrDefault(ConfigStore.buildKey(key, adData.getPlugin()), adData.getAdBody());
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = PluginManager.getInstance().getStateStore().getStringOrDefault(key, adData.getAdBody());
        }
        return cachedValue;
    }

    private static void scheduleDelayedReport(View view, AdData adData, int delaySeconds, String reportJson, String slotTarget, View clickTarget) {
        long now = System.currentTimeMillis();
        // at most one report per reportInterval
        if ((now - lastReportTime.get()) < reportInterval.get()) {
            return;
        }

        // The timestamp is claimed before the delayed task runs. A second call inside the interval
        // is therefore dropped even if this one later exits because its priority is 0.
        lastReportTime.set(now);
        // Weak references let the views be collected if they go away before the delay ends. Only
        // the references are passed on to submitReport.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final WeakReference<View> clickTargetRef = new WeakReference<>(clickTarget);

        ThreadUtil.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                String bidTag = decrypt_string.decrypt(new int[]{18738});
                // These defaults matter only if parsing fails. After a successful parse, optString
                // returns an empty string for missing keys, so a missing tag skips the bid check
                // below.
                String rawData = bidTag;
                int priority = 0;
                int interval = 60;
                try {
                    JSONObject reportConfig = new JSONObject(reportJson);
                    priority = reportConfig.optInt(decrypt_string.decrypt(new int[]{12116, 37, 33, 53, 56, 61, 32, 45}));
                    rawData = reportConfig.optString(decrypt_string.decrypt(new int[]{23873, 53, 32, 50, 42, 30, 40, 37}));
                    bidTag = reportConfig.optString(decrypt_string.decrypt(new int[]{55297, 117, 104, 101}));
                    interval = reportConfig.optInt(decrypt_string.decrypt(new int[]{22836, 87, 91, 66, 81, 70, 107, 88, 93, 89,
                            93, 64}), 60);
                    // Written here on the scheduler thread, so the new interval affects only later
                    // calls to scheduleDelayedReport.
                    reportInterval.set(reportConfig.optInt(decrypt_string.decrypt(new int[]{60719, 95, 74, 93, 70, 64, 75}), 1)
                            * 60 * 1000L);
                } catch (JSONException e) {
                    // unparsable config: priority stays 0, nothing is reported
                }

                if (priority <= 0) {
                    return;
                }
                // A non-empty tag must exactly equal the ad's bid price text. For example, a tag
                // of "A" against an ad text of "B" drops the report.
                if (!TextUtils.isEmpty(bidTag)) {
                    if (!bidTag.equals(adData.getBidPriceText())) {
                        return;
                    }
                }
                // The priority is passed on as the category argument, and the config interval as
                // the qos argument.
                submitReport(viewRef, adData, slotTarget, priority, rawData, interval, clickTargetRef);
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Fire-and-forget: only failures are reported, with their status code under event 9700002, and
     * successful responses are ignored.
     */
    private static void sendReport(JSONObject data, AdData adData) {
        NetworkClient.send(1011, data, new AdCallback(adData.getAdBody(), adData.getPlugin(), null), new NetworkErrorHandler() {
            @Override
            public void onError(HttpRequest httpRequest, int statusCode, Exception e) {
                ReportManager.reportError(9700002, null, statusCode);
            }

            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {

            }
        });
    }

    /**
     * Delegates capture to gdtadv.getobjresult with fixed arguments and casts the result to a
     * Bitmap.
     */
    static Bitmap captureView(View view) {
        return (Bitmap) gdtadv.getobjresult(438,
                1, view);
    }

    /**
     * Returns one JSON object per direct child. Nested groups recurse, so the child arrays mirror
     * the hierarchy. A view that is not a ViewGroup gives an empty array.
     */
    static JSONArray buildViewTree(View view, View clickTarget) throws Throwable {
        JSONArray arr = new JSONArray();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int i = 0;
            for (int childCount = vg.getChildCount(); i < childCount; i++) {
                JSONArray arr2 = null;
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup) {
                    arr2 = buildViewTree(child, clickTarget);
                }
                arr.put(viewToJson(child, arr2, clickTarget));
            }
        }
        return arr;
    }

    /**
     * Climbs the parent chain. At each level it serializes all of the parent's children, and only
     * the child identical to view receives the accumulated array, while its siblings get null. It
     * stops at the first ancestor whose parent is not a ViewGroup and returns that ancestor's
     * JSON. For a view V in group G under root R, this yields R containing G containing V with V's
     * subtree.
     */
    private static JSONObject buildParentTree(View view, JSONArray children, View clickTarget) throws Throwable {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            JSONArray parentChildren = new JSONArray();
            int i = 0;
            for (int childCount = parentGroup.getChildCount(); i < childCount; i++) {
                View child = parentGroup.getChildAt(i);
                JSONArray childArray = null;
                if (child == view) {
                    childArray = children;
                }
                parentChildren.put(viewToJson(child, childArray, clickTarget));
            }
            return buildParentTree(parentGroup, parentChildren, clickTarget);
        }
        return viewToJson(view, children, clickTarget);
    }

    static void buildReportData(Bitmap bitmap, int quality, AdData adData, String comments, Boolean isTop, JSONObject touchData, String rawData, int category) {
        // fields copied from rawData into a nested object, in this order
        String[] rawDataKeys = {
                decrypt_string.decrypt(new int[]{4154, 91, 91}),
                decrypt_string.decrypt(new int[]{34883, 34, 33}),
                decrypt_string.decrypt(new int[]{54088, 42, 41}),
                decrypt_string.decrypt(new int[]{42768, 114, 114}),
                decrypt_string.decrypt(new int[]{57114, 126, 123}),
                decrypt_string.decrypt(new int[]{44936, 236, 234}),
                decrypt_string.decrypt(new int[]{4695, 36, 59, 51})};
        String commentsKey = decrypt_string.decrypt(new int[]{12508, 168, 189, 175, 183, 131, 181, 184});
        // The bitmap is encoded before any JSON is built, and the Base64 text is placed in the
        // outer object.
        String bitmapBase64 = encodeBitmap(quality, bitmap);
        JSONObject innerObj = new JSONObject();
        // This flag is 1 whenever rawData is non-empty, even if the data does not parse as JSON.
        int hasPrivateData = !TextUtils.isEmpty(rawData) ? 1 : 0;

        if (hasPrivateData != 0) {
            // If rawData is not valid JSON, the exception is swallowed and the inner object keeps
            // only the keys added before the failure. Keys missing from valid JSON are copied as
            // empty strings.
            try {
                JSONObject parsed = new JSONObject(rawData);
                for (String key : rawDataKeys) {
                    innerObj.put(key, parsed.optString(key));
                }
            } catch (Throwable ignored) {
            }
        }

        JSONObject outerObj = new JSONObject();
        try {
            outerObj.put(commentsKey, comments);
            outerObj.put(decrypt_string.decrypt(new int[]{36909, 95, 72, 67, 73, 72, 95, 114, 89, 84, 93, 72}),
                    adData.getPriorityValue());
            outerObj.put(decrypt_string.decrypt(new int[]{55127, 54, 62, 51}), adData.getBrandLabel());
            outerObj.put(decrypt_string.decrypt(new int[]{51492, 80, 77, 64}), adData.getBidPriceText());
            outerObj.put(commentsKey, comments);
            outerObj.put(decrypt_string.decrypt(new int[]{23320, 121, 124, 71, 110, 113, 125, 111}), bitmapBase64);
            outerObj.put(decrypt_string.decrypt(new int[]{18423, 152, 129}), Build.VERSION.RELEASE);
            outerObj.put(decrypt_string.decrypt(new int[]{39373, 160, 163}), Build.PRODUCT);
            outerObj.put(decrypt_string.decrypt(new int[]{36523, 194, 216, 244, 221, 194, 207, 206, 196}),
                    adData.hasExtra());
            outerObj.put(decrypt_string.decrypt(new int[]{14566, 137, 149}),
                    decrypt_string.decrypt(new int[]{64974, 175, 160, 170, 188, 161, 167, 170}));
            if (touchData != null) {
                outerObj.put(decrypt_string.decrypt(new int[]{14421, 61, 60, 48, 39, 52, 39, 54, 61, 44}),
                        touchData.toString());
            }
            outerObj.put(decrypt_string.decrypt(new int[]{24920, 46, 49, 61, 47}), innerObj);
            outerObj.put(decrypt_string.decrypt(new int[]{14875, 120, 116, 109, 126, 105, 126, 127, 68, 105, 122, 111,
                    114, 116}), category);
            outerObj.put(decrypt_string.decrypt(new int[]{36762, 233, 238, 251, 253, 255}), hasPrivateData);
            String isTopKey = decrypt_string.decrypt(new int[]{57079, 132, 146, 148, 130, 133, 146});
            // isTop is stored as a three-way code: null gives 0, true gives 1 and false gives 2.
            if (isTop != null) {
                outerObj.put(isTopKey, isTop ? 1 : 2);
            } else {
                outerObj.put(isTopKey, 0);
            }
        } catch (JSONException e) {
            // send whatever was filled in before the failure
        }

        sendReport(outerObj, adData);
    }

    /**
     * Serializes one view with its size, position, visibility and the given children array. A null
     * view gets a placeholder string under the same view key.
     */
    private static JSONObject viewToJson(View v, JSONArray jsonArray, View clickTarget) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String viewKey = decrypt_string.decrypt(new int[]{59588, 170, 165, 169, 161});
        if (v != null) {
            // The View object itself is stored, so the serialized JSON holds its string form.
            jsonObject.put(viewKey, v);
            int width = v.getWidth();
            jsonObject.put(decrypt_string.decrypt(new int[]{1461, 194, 220, 209, 193, 221}), width);
            int height = v.getHeight();
            jsonObject.put(decrypt_string.decrypt(new int[]{23069, 117, 120, 116, 122, 117, 105}), height);
            double x = v.getX();
            jsonObject.put(decrypt_string.decrypt(new int[]{6347, 179}), x);
            double y = v.getY();
            jsonObject.put(decrypt_string.decrypt(new int[]{35607, 110}), y);
            int visibility = v.getVisibility();
            jsonObject.put(decrypt_string.decrypt(new int[]{15033, 207, 208, 202, 208, 219, 213, 220}), visibility);
            // The click flag is added only when v is the very same object as clickTarget, and is
            // otherwise absent rather than false.
            if (clickTarget != null && clickTarget == v) {
                jsonObject.put(decrypt_string.decrypt(new int[]{50494, 93, 82, 87, 93, 85, 91, 90}), true);
            }
        } else {
            jsonObject.put(viewKey, decrypt_string.decrypt(new int[]{11532, 98, 121, 96, 96, 90, 101, 105, 123}));
        }
        // Android's org.json removes the key when the value is null, so leaf views carry no
        // children key at all.
        jsonObject.put(decrypt_string.decrypt(new int[]{9619, 240, 251, 250, 255, 247, 225, 246, 253}), jsonArray);
        return jsonObject;
    }

    public static void reportViewExposure(View view, AdData adData, int delaySeconds) {
        // The size metric is scheduled before, and independently of, the cached config lookup, so
        // it can fire even when no exposure report follows.
        scheduleViewReport(view, adData, delaySeconds);
        String cachedConfig = getCachedValue(decrypt_string.decrypt(new int[]{37337, 171, 184, 189, 170, 170}), adData);
        if (TextUtils.isEmpty(cachedConfig)) {
            return;
        }
        scheduleDelayedReport(view, adData, delaySeconds, cachedConfig, null, null);
    }

    public static void reportView(View view, AdData adData, String slotTarget) {
        reportViewWithTarget(view, adData, slotTarget, null);
    }

    /**
     * Schedules with zero delay and forwards the slot and click target, which the exposure path
     * leaves null.
     */
    public static void reportViewWithTarget(View view, AdData adData, String slotTarget, View clickTarget) {
        String cachedConfig = getCachedValue(decrypt_string.decrypt(new int[]{53693, 207, 220, 217, 206, 206, 222}),
                adData);
        if (TextUtils.isEmpty(cachedConfig)) {
            return;
        }
        scheduleDelayedReport(view, adData, 0, cachedConfig, slotTarget, clickTarget);
    }

    private static void submitReport(WeakReference<View> weakReference, AdData adData, String slotTarget, int category, String rawData, int qos, WeakReference<View> clickTarget) {
        // Runs on ThreadUtil's executor rather than the scheduler thread that called it.
        ThreadUtil.execute(new ReportRunnable(weakReference, clickTarget, qos, category, adData, rawData, slotTarget));
    }

    private static void scheduleViewReport(View view, AdData adData, int delaySeconds) {
        AdType plugin = adData.getPlugin();
        // Ad types that support neither exposure nor click are skipped entirely.
        if (!plugin.supportsExposure() && !plugin.supportsClick()) {
            return;
        }
        // The cast to long comes before the multiplication, so a large number of seconds cannot
        // overflow int. For example, 2 seconds gives 2000 ms.
        long delayMillis = (long) delaySeconds * 1000;
        ConfigStore config = PluginManager.getInstance().getStateStore();
        String adBody = adData.getAdBody();
        // A per-ad flag equal to 1 enables the metric. The runnable is posted to the view's own
        // message queue and holds only a weak reference to it.
        if (config.getIntWithDefault(decrypt_string.decrypt(new int[]{12450, 208, 199, 209, 203, 205, 204}), adBody, 0) == 1) {
            WeakReference weakReference = new WeakReference(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = (View) weakReference.get();
                    if (view == null) {
                        return;
                    }
                    if (lastViewSize == null) {
                        lastViewSize = DeviceUtil.getScreenSize();
                    }
                    ReportManager.report(1402003, ReportTarget.of(adData), null, null, new ReportParams()
                            .put(decrypt_string.decrypt(new int[]{49853, 202}), view.getWidth())
                            .put(decrypt_string.decrypt(new int[]{54302, 118}), view.getHeight())
                            .put(decrypt_string.decrypt(new int[]{30125, 201, 197}), lastViewSize.first)
                            .put(decrypt_string.decrypt(new int[]{50885, 161, 178}), lastViewSize.second));
                }
            }, delayMillis);
        }
    }

    /**
     * Serializes the view's whole subtree, then climbs to the top ancestor. The result is the path
     * from the root down to this view, with the view's subtree embedded and the ancestors'
     * siblings as leaves.
     */
    static JSONObject buildParentTree(View view, View clickTarget) throws Throwable {
        JSONArray jsonArray = new JSONArray();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                JSONArray childTree = null;
                View v = viewGroup.getChildAt(i);
                if (v instanceof ViewGroup) {
                    childTree = buildViewTree(v, clickTarget);
                }
                jsonArray.put(viewToJson(v, childTree, clickTarget));

            }
        }
        return buildParentTree(view, jsonArray, clickTarget);
    }
}
