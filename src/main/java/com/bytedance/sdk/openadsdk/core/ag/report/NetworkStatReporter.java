/*
 * Keeps a single shared reporter that classifies the current connection and records the result per
 * hour of the day. It checks whether the device is on Wi-Fi or cellular, picks the matching block
 * of the config, and reads a version, a max count and an interval from that block's first array
 * entry. classifyNetwork turns these into a code from 0 to 4 and posts a diagnostic report.
 * recordCount then writes the code into a key-value store and into a JSON map in SettingsCache,
 * both under an hour key, and posts a second report. reportIfDue repeats the recording from
 * settings, at most once a minute and never by two callers at once.
 */
package com.bytedance.sdk.openadsdk.core.ag.report;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.net.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.monitor.BaseManager;
import com.bytedance.sdk.openadsdk.core.monitor.FrequencyCapping;
import com.bytedance.sdk.openadsdk.core.mediation.ResultHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.ag.diagnostics.DeviceInfoReporter;
import com.common.decrypt_string;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStatReporter extends BaseManager implements FrequencyCapping {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile NetworkStatReporter instance;
    /**
     * Guard for reportIfDue, so that a second caller skips the work while one run is in progress.
     */
    private AtomicBoolean reporting = new AtomicBoolean(false);
    /**
     * Epoch millis of the last recordCount call that got past the -1 check; 0 until then, so the
     * first reportIfDue call is never throttled.
     */
    private long lastReportTime = 0;

    private NetworkStatReporter() {}

    public static NetworkStatReporter getInstance() {
        if (instance == null) {
            synchronized (NetworkStatReporter.class) {
                if (instance == null) {
                    instance = new NetworkStatReporter();
                }
            }
        }
        return instance;
    }

    /**
     * On a JSON error, or with no usable array, result stays -1 and recordCount does nothing. The
     * early returns skip recordCount entirely. Without Wi-Fi or a mobile or cellular connection,
     * neither branch runs and -1 is passed on.
     */
    public void reportFromConfig(JSONObject configObject) {
        if (configObject == null) {
            return;
        }
        int result = -1;
        boolean isWifi = StringUtils.isWifi(SdkContext.getContext());
        String intervalKey = decrypt_string.decrypt(new int[]{7076, 208, 205, 201, 193, 203, 209, 208});
        String maxCountKey = decrypt_string.decrypt(new int[]{41543, 36, 40, 50, 41, 51});
        String versionKey = decrypt_string.decrypt(new int[]{12142, 26, 15, 28, 9, 11, 26});
        String arrayKey = decrypt_string.decrypt(new int[]{4938, 57, 62, 47, 58, 57});
        String tag = decrypt_string.decrypt(new int[]{46943, 17, 58, 43, 12, 43, 62, 43, 58, 12, 43, 45, 62, 43, 58, 56, 38});

        if (isWifi) {
            String wifiKey = decrypt_string.decrypt(new int[]{21515, 124, 98, 109, 98});
            try {
                JSONObject wifiObj = configObject.optJSONObject(wifiKey);
                if (wifiObj == null) {
                    return;
                }
                JSONArray wifiArray = wifiObj.optJSONArray(arrayKey);
                if (wifiArray != null && wifiArray.length() > 0) {
                    // Only the first array entry is used; any later entries are ignored.
                    JSONObject wifiConfig = wifiArray.getJSONObject(0);
                    // getString and getInt throw JSONException when a key is missing, so an
                    // incomplete entry lands in the catch below.
                    String version = wifiConfig.getString(versionKey);
                    int maxCount = wifiConfig.getInt(maxCountKey);
                    // The configured interval is scaled by 1000 before it is passed as the
                    // maxHourCount argument, so 30 becomes 30000.
                    int interval = wifiConfig.getInt(intervalKey) * 1000;
                    WifiInfo wifiInfo = AppInfo.getWifiInfo();
                    String wifiBssid = decrypt_string.decrypt(new int[]{48941});
                    if (wifiInfo != null) {
                        // getBSSID may return null; string concatenation then appends the text
                        // "null" to the config key.
                        wifiBssid = wifiInfo.getBSSID();
                    }
                    result = classifyNetwork(version, 2, maxCount, interval, decrypt_string.decrypt(new int[]{43673, 238, 240, 255, 240, 198}) + wifiBssid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(tag, decrypt_string.decrypt(new int[]{2959, 232, 234, 251, 175, 225, 234, 251, 175, 252, 251, 238, 251, 234, 175, 248, 230, 233, 230, 175, 233, 238, 230, 227, 234, 235, 181, 175}) + e.getMessage());
            }
        } else if (StringUtils.isMobileConnected(SdkContext.getContext()) || StringUtils.isCellularConnected(SdkContext.getContext())) {
            String cellularKey = decrypt_string.decrypt(new int[]{61859, 192, 198, 207, 207, 214, 207, 194, 209});
            try {
                JSONObject cellularObj = configObject.optJSONObject(cellularKey);
                if (cellularObj == null) {
                    return;
                }
                JSONArray cellularArray = cellularObj.optJSONArray(arrayKey);
                if (cellularArray != null && cellularArray.length() > 0) {
                    JSONObject cellularConfig = cellularArray.getJSONObject(0);
                    String version = cellularConfig.getString(versionKey);
                    int maxCount = cellularConfig.getInt(maxCountKey);
                    int interval = cellularConfig.getInt(intervalKey) * 1000;
                    // On cellular, the config key combines the network type name with the operator
                    // info instead of a BSSID.
                    result = classifyNetwork(version, 2, maxCount, interval, StringUtils.getNetworkTypeName(SdkContext.getContext()) + AppInfo.getOperatorInfo());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(tag, decrypt_string.decrypt(new int[]{61091, 196, 198, 215, 131, 205, 198, 215, 131, 208, 215, 194, 215, 198, 131, 206, 204, 193, 202, 207, 198, 131, 197, 194, 202, 207, 198, 199, 153, 131}) + e.getMessage());
            }
        }
        recordCount(result);
    }

    // Always reads the entry for the current hour; the key argument is not used.
    @Override
    public String readCache(String key) {
        String hourKey = buildHourKey();
        return StoreFactory.getStore(getCacheName(), SdkContext.getContext()).getString(hourKey, decrypt_string.decrypt(new int[]{61418}));
    }

    /**
     * Stores under the key it is given, unlike readCache. Both use the same store, named by
     * getCacheName.
     */
    @Override
    public void writeCache(String key, String value) {
        StoreFactory.getStore(getCacheName(), SdkContext.getContext()).putString(key, value);
    }

    /**
     * The hour comes from HOUR_OF_DAY in the default time zone (0–23), followed by a suffix that
     * differs between Wi-Fi and other connections. At 14:xx on Wi-Fi the key is prefix + "14" +
     * Wi-Fi suffix. The key repeats every day, so each write replaces the same hour's entry from
     * an earlier day.
     */
    public static String buildHourKey() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String networkTag = StringUtils.isWifi(SdkContext.getContext())
                ? decrypt_string.decrypt(new int[]{1199, 216})
                : decrypt_string.decrypt(new int[]{59045, 198});
        return decrypt_string.decrypt(new int[]{3481, 232, 198}) + hour + networkTag;
    }

    private void recordCount(int count) {
        String tag = decrypt_string.decrypt(new int[]{18255, 1, 42, 59, 28, 59, 46, 59, 42, 28, 59, 61, 46, 59, 42, 40, 54});
        // -1 is the "no classification" sentinel from reportFromConfig, so nothing is stored or
        // reported for it.
        if (count == -1) {
            return;
        }
        lastReportTime = System.currentTimeMillis();
        String key = buildHourKey();
        // The per-hour store write happens before the try, so it persists even if the
        // SettingsCache update below fails.
        writeCache(key, String.valueOf(count));
        try {
            String stored = SettingsCache.getInstance().getNetStatCounts();
            JSONObject hourlyCounts;
            if (TextUtils.isEmpty(stored)) {
                hourlyCounts = new JSONObject();
            } else {
                // Malformed stored text makes this constructor throw, which the catch handles; the
                // map is then not updated and no report is posted.
                hourlyCounts = new JSONObject(stored);
            }
            // Gives the previous value for this hour key, or -1 when this hour has no entry yet.
            int lastCount = hourlyCounts.optInt(key, -1);
            hourlyCounts.put(key, count);
            SettingsCache.getInstance().setNetStatCounts(hourlyCounts.toString());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{4615, 115, 110, 106, 98}), key);
            jsonObject.put(decrypt_string.decrypt(new int[]{18697, 103, 108, 126, 88, 125, 112}), count);
            jsonObject.put(decrypt_string.decrypt(new int[]{37035, 196, 199, 207, 250, 223, 210}), lastCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{54186, 217, 218, 198, 248, 207, 205, 195, 197, 196}), DeviceInfoReporter.isWithinWindow());
            Log.d(tag, decrypt_string.decrypt(new int[]{27614, 171, 174, 186, 191, 170, 187, 144, 187, 170, 143, 171, 191, 178, 183, 170, 167, 228, 254, 176, 187, 169, 143, 170, 167, 228, 254}) + count + decrypt_string.decrypt(new int[]{40567, 87, 24, 27, 19, 38, 3, 14, 77, 87}) + lastCount);
            ReportManager.getInstance().reportPost(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, decrypt_string.decrypt(new int[]{6026, 255, 250, 238, 235, 254, 239, 196, 239, 254, 219, 255, 235, 230, 227, 254, 243, 170, 236, 235, 227, 230, 239, 238, 176, 170}) + e.getMessage());
        }
    }

    /**
     * Level 1–49 yields 0. Otherwise levels below 100 yield 2 or 4, and levels of 100 or more
     * yield 3 or 1, depending on whether fVal is positive. Examples: level 30 gives 0; level 70
     * with fVal 0.5 gives 2; level 120 with fVal 0 gives 1. The diagnostic report is sent even if
     * building the JSON failed partway, and the code is returned regardless.
     */
    private int classifyNetwork(String version, int inc, int maxCount, int maxHourCount, String configKey) {
        String tag = decrypt_string.decrypt(new int[]{37036, 226, 201, 216, 255, 216, 205, 216, 201, 255, 216, 222, 205, 216, 201, 203, 213});
        int level = NetworkUtils.parseIntVersion(version, inc, maxCount, maxHourCount);
        float fVal = NetworkUtils.parseFloatVersion(version, maxCount, maxHourCount);
        int value;
        // A level of 0 or below also falls into this branch and is then treated like 50–99.
        if ((level <= 0 || level >= 50)) {
            if (level < 100) {
                if (fVal > 0) {
                    value = 2;
                } else {
                    value = 4;
                }
            } else {
                if (fVal > 0) {
                    value = 3;
                } else {
                    value = 1;
                }
            }
        } else {
            value = 0;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{20629, 252, 241, 240, 251, 225, 252, 243, 252, 240, 231}), configKey);
            jsonObject.put(decrypt_string.decrypt(new int[]{24684, 2, 9, 24, 27, 3, 30, 7, 51, 29, 25, 13, 0, 5, 24, 21}), value);
            jsonObject.put(decrypt_string.decrypt(new int[]{30881, 211, 213, 213}), level);
            jsonObject.put(decrypt_string.decrypt(new int[]{58184, 36, 39, 59, 60}), fVal);
            String hourKey = buildHourKey();
            jsonObject.put(decrypt_string.decrypt(new int[]{27185, 69, 88, 92, 84, 107, 94, 95, 84}), hourKey);
            Log.d(tag, decrypt_string.decrypt(new int[]{41131, 204, 206, 223, 229, 206, 223, 220, 196, 217, 192, 248, 223, 202, 223, 206, 139}) + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, decrypt_string.decrypt(new int[]{60564, 243, 241, 224, 218, 241, 224, 227, 251, 230, 255, 199, 224, 245, 224, 241, 180, 242, 245, 253, 248, 241, 240}) + e.getMessage());
        }
        ReportManager.getInstance().reportPlain(jsonObject);
        return value;
    }

    /**
     * Empty implementation: state changes have no effect on this reporter.
     */
    @Override
    public void onStateChange(int eventType, ResultHolder resultHolder) {
    }

    /**
     * Throttles to one run per 60 000 ms since lastReportTime. That time only moves when
     * recordCount accepts a value, so runs with the setting disabled are not throttled.
     */
    public void reportIfDue() {
        if (System.currentTimeMillis() - lastReportTime < 60000L) {
            return;
        }
        // compareAndSet lets exactly one caller in; others return at once instead of waiting.
        if (reporting != null && reporting.compareAndSet(false, true)) {
            try {
                if (SdkContext.getSettings().isNetworkStatEnabled()) {
                    // The level comes straight from settings, with no classification, and is
                    // recorded just like a classified result.
                    recordCount(SdkContext.getSettings().getNetworkStatLevel());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(decrypt_string.decrypt(new int[]{46019, 141, 166, 183, 144, 183, 162, 183, 166, 144, 183, 177, 162, 183, 166, 164, 186}),
                        decrypt_string.decrypt(new int[]{29098, 216, 223, 196, 239, 220, 203, 198, 223, 203, 222, 207, 254, 203, 217, 193, 138, 204, 203, 195, 198, 207, 206}) + e.getMessage());
            }
            // Throwable is caught above, so the guard is always released after a run.
            reporting.set(false);
        }
    }

    /**
     * Returns no extra information for any context.
     */
    @Override
    public JSONObject getExtraInfo(Context context) {
        return null;
    }

    /**
     * Always reports itself as enabled. Whether reportIfDue actually records anything depends on
     * the settings flag.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Store name shared by readCache and writeCache.
     */
    @Override
    public String getCacheName() {
        return decrypt_string.decrypt(new int[]{28291, 237, 230, 247, 244, 236, 241, 232});
    }
}
