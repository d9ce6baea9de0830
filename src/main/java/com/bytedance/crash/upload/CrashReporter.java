/*
 * Sends one report per sendReport call: it takes the app parameters from the collector held by
 * ConfigManager, builds a JSON payload, encodes it to bytes and posts it to a URL made from those
 * parameters. The payload holds a device header, a timestamp in seconds and a one-element list
 * with a single event carrying a fresh random id. The device header is built only on the first
 * payload and then kept in a static field, so every later report reuses the parameters seen on
 * that first call. buildPayload is synchronized, so only one thread fills the cache at a time.
 */
package com.bytedance.crash.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.u.f.ConfigManager;
import com.bytedance.crash.core.net.HttpClient;
import com.bytedance.crash.core.net.Request;
import com.bytedance.crash.core.net.Response;
import com.bytedance.u.f.ci.AppInfoCollector;
import com.bytedance.device.DebugLog;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a device-and-event payload and posts it once per call. The listener hears the result, or
 * false when the request throws.
 */
public class CrashReporter {

    /**
     * Filled once by buildPayload and never cleared; volatile so other threads see the filled
     * object.
     */
    static volatile JSONObject deviceInfoCache;

    public static void sendReport(MonitorListener listener) {
        Map<String, Object> params = ConfigManager.getAppInfoCollector().buildParams();
        String requiredParamKey = decrypt_string.decrypt(new int[]{64098,3,11,6});
        // Without the required parameter no request is made and the listener hears false straight
        // away.
        if (params == null || params.get(requiredParamKey) == null) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        try {
            String payload = buildPayload(params).toString();
            byte[] data = payload.getBytes(decrypt_string.decrypt(new int[]{8527,26,27,9,98,119}));

            // The URL is the query built from params, followed by fixed fragments, the literal 134
            // and the required parameter's value.
            StringBuilder builder = new StringBuilder(HttpClient.buildQuery(params));
            builder.append(decrypt_string.decrypt(new int[]{5247,64,27,26,9,22,28,26,32,15,19,30,11,25,16,13,18,66,30,17,27,13,16,22,27})).append(decrypt_string.decrypt(new int[]{29877,147,195,208,199,198,220,218,219,234,214,218,209,208,136})).append(134)
                    .append(decrypt_string.decrypt(new int[]{20422,224,175,175,162,251,175,175,162,224,167,175,162,251})).append(params.get(requiredParamKey));
            // The encoded payload is the POST body.
            Request request = new Request.Builder().url(builder.toString()).setPost(true).body(data).build();
            Response response = HttpClient.execute(request);
            if (listener != null) {
                // When an exception is thrown, the listener gets false instead.
                listener.onResult(response.getResult());
            }
        } catch (Throwable tr) {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    private static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        // A release string that already contains the marker is returned as is; any other gets a
        // fixed suffix appended.
        if (version.contains(decrypt_string.decrypt(new int[]{17090,236}))) {
            return version;
        }
        return version + decrypt_string.decrypt(new int[]{39949,35,61});
    }

    private static synchronized JSONObject buildPayload(Map params) throws JSONException {
        // These keys name entries copied from params into the device header; the last value is
        // stored under three header keys.
        String lastParamKey = decrypt_string.decrypt(new int[]{57407,92,87,94,81,81,90,83});
        String copiedParamKey = decrypt_string.decrypt(new int[]{12643,22,19,7,2,23,6,60,21,6,17,16,10,12,13,60,0,12,7,6});
        String directParamKey = decrypt_string.decrypt(new int[]{57826,131,146,146,189,148,135,144,145,139,141,140});
        String stringParamKey = decrypt_string.decrypt(new int[]{54261,148,156,145});
        String sharedParamKey = decrypt_string.decrypt(new int[]{7474,68,87,64,65,91,93,92,109,81,93,86,87});
        String repeatedValue = decrypt_string.decrypt(new int[]{28809,200,231,237,251,230,224,237});
        JSONObject payload = new JSONObject();
        payload.put(decrypt_string.decrypt(new int[]{46300,177,189,187,181,191,131,168,189,187}),decrypt_string.decrypt(new int[]{27870,173,173,129,191,174,174,129,178,177,185}));
        // Only the first call builds the header; later calls skip this block even if their params
        // differ.
        if (deviceInfoCache == null) {
            Context context = ConfigManager.getContext();
            try {
                // The new object is assigned before it is filled, so if a put fails part-way the
                // partial object stays non-null and is never rebuilt.
                deviceInfoCache = new JSONObject();
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{15771,244,232}), repeatedValue);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{43493,149,137,132,145,131,138,151,136}), repeatedValue);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{11860,39,48,63,11,56,61,54}), repeatedValue);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{46281,166,186,150,191,172,187,186,160,166,167}), getOsVersion());
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{36513,206,210,254,192,209,200}), Build.VERSION.SDK_INT);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{22355,38,32,54,12,50,35,62,12,32,55,56}), decrypt_string.decrypt(new int[]{64735,238}));
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{39912,155,140,131,183,158,141,154,155,129,135,134}), 134);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{6060,223,200,199,243,218,201,222,223,197,195,194,243,207,195,200,201}), 134);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{33010,129,150,153,173,132,151,128,129,155,157,156,173,156,147,159,151}), decrypt_string.decrypt(new int[]{23750,246,232,246,232,247,235,167,170,182,174,167,232,247,242,235,165,170,169,179,162}));
                String model = Build.MODEL;
                String brand = Build.BRAND;
                // Model and brand are merged so the brand shows once: brand "B" with model "M1"
                // gives "B M1", model "B M1" stays as is, and a null model falls back to the
                // brand.
                if (model == null) {
                    model = brand;
                } else if (brand != null && !model.contains(brand)) {
                    model = brand + " " + model;
                }
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{13470,250,251,232,247,253,251,193,243,241,250,251,242}), model);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{32933,193,192,211,204,198,192,250,199,215,196,203,193}), Build.BRAND);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{41791,91,90,73,86,92,90,96,82,94,81,74,89,94,92,75,74,77,90,77}), Build.MANUFACTURER);
                if (params != null) {
                    // String.valueOf turns a missing value into the text "null", so this key is
                    // always present, unlike the others copied below.
                    String value = String.valueOf(params.get(stringParamKey));
                    deviceInfoCache.put(stringParamKey, value);
                    // A null value makes JSONObject.put drop the key, so missing params are simply
                    // absent from the header.
                    deviceInfoCache.put(directParamKey, params.get(directParamKey));
                    deviceInfoCache.put(sharedParamKey, params.get(sharedParamKey));
                    deviceInfoCache.put(copiedParamKey, params.get(copiedParamKey));
                    // The same shared parameter is stored again under a second key.
                    deviceInfoCache.put(decrypt_string.decrypt(new int[]{49096,165,169,166,161,174,173,187,188,151,190,173,186,187,161,167,166,151,171,167,172,173}), params.get(sharedParamKey));
                    deviceInfoCache.put(lastParamKey, params.get(lastParamKey));
                }
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{1137,19,21,46,21,24,21}), ConfigManager.getConfig().getSdkVersion());

                String packageName = context.getPackageName();
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{61568,240,225,227,235,225,231,229}), packageName);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{28329,205,192,218,217,197,200,208,246,199,200,196,204}), context.getApplicationInfo().name);
                // Extra app parameters are attached last, as a nested object inside the cached
                // header.
                attachExtras(deviceInfoCache);
            } catch (Exception e) {
                // the cache keeps whatever was collected before the failure
            }
        }
        // Whole seconds for the header, e.g. 12345678 ms gives 12345; the event below keeps full
        // milliseconds from a separate clock read.
        long timestamp = System.currentTimeMillis() / 1000l;
        JSONObject deviceInfo = deviceInfoCache;
        payload.put(decrypt_string.decrypt(new int[]{21434,210,223,219,222,223,200}), deviceInfo);
        payload.put(decrypt_string.decrypt(new int[]{27771,23,20,24,26,23,36,15,18,22,30}), timestamp);
        JSONArray items = new JSONArray();
        JSONObject item = new JSONObject();
        long now = System.currentTimeMillis();
        item.put(decrypt_string.decrypt(new int[]{47293,209,210,222,220,209,226,201,212,208,216,226,208,206}), now);
        int INTERNAL_EVENT_TYPE_LAUNCH1 = 10001;
        item.put(decrypt_string.decrypt(new int[]{33978,206,223,219,229,223,204,223,212,206,229,211,212,222,223,194}), INTERNAL_EVENT_TYPE_LAUNCH1);
        // A new random id each call, so two reports are never the same event.
        String randomId = UUID.randomUUID().toString();
        item.put(decrypt_string.decrypt(new int[]{4655,92,74,92,92,70,64,65,112,70,75}), randomId);
        // Locale.US keeps the formatted digits and separators the same whatever the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat(decrypt_string.decrypt(new int[]{17343,198,198,198,198,146,242,242,146,219,219,159,247,247,133,210,210,133,204,204}), Locale.US);
        String ts = formatter.format(new Date(now));
        item.put(decrypt_string.decrypt(new int[]{10531,71,66,87,70,87,74,78,70}), ts);
        // The event list always holds exactly this one item.
        items.put(item);
        payload.put(decrypt_string.decrypt(new int[]{36361,101,104,124,103,106,97}), items);
        return payload;
    }

    private static void attachExtras(JSONObject deviceInfo) {
        AppInfoCollector appInfoCollector = ConfigManager.getAppInfoCollector();
        // Without a collector or a target object nothing is attached, and no error is raised.
        if (appInfoCollector == null || deviceInfo == null) {
            return;
        }
        // These come from getParams, not the buildParams used in sendReport, so they can differ
        // from the query parameters.
        Map<String, Object> extras = appInfoCollector.getParams();
        if (extras != null) {
            try {
                JSONObject info = new JSONObject();
                for (String key : extras.keySet()) {
                    // Empty keys and null values are skipped, so only usable pairs reach the
                    // nested object.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    Object value = extras.get(key);
                    if (value != null) {
                        info.put(key, value);
                    }
                }
                deviceInfo.put(decrypt_string.decrypt(new int[]{39757,46,56,62,57,34,32}), info);
            } catch (Exception e) {
                // On failure the nested object is not attached, and the header keeps its other
                // fields.
                DebugLog.logWarning(e);
            }
        }
    }

}
