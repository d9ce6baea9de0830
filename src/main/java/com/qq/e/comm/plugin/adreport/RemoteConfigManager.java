/*
 * Keeps one process-wide ad configuration that is seeded from local storage and then refreshed
 * from a remote endpoint. The constructor builds the config from the stored string, reads the
 * retry settings from the plugin state store and calls refresh. refresh reaches fetch, which sends
 * a JSON body through TaskExecutor. In the response callback, a status of zero with a data object
 * replaces the config and saves it on a background thread, while failed responses go to
 * retryFetch. The fetching flag and lastFetchTime stop overlapping or too-frequent requests, and
 * isPlacementValid and getPlacementMap read whichever config is current.
 */
package com.qq.e.comm.plugin.adreport;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adconfig.AdConfig;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network.useragent.UserAgentProvider;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.http2.BaseHttpRequest;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.http2.StringRequestBody;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkFeatureGate;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    /**
     * Written once under the class lock in getInstance; volatile makes the finished instance
     * visible to threads that skip the lock.
     */
    private static volatile RemoteConfigManager instance;
    /**
     * Holds the application context rather than the caller's context, and is used for the storage
     * writes in saveAsync and persistConfig.
     */
    private Context appContext;
    /**
     * Replaced as a whole by updateConfig on the callback thread and read elsewhere without locks,
     * so readers see either the old object or the new one.
     */
    private volatile AdConfig config;
    /**
     * Holds the elapsedRealtime of the last parsed response, starting at 0. It is compared
     * directly with config.getTimeout(), so that timeout is treated as milliseconds.
     */
    private long lastFetchTime;
    /**
     * Set only inside the synchronized block in fetch and cleared on every callback exit path.
     */
    private boolean fetching;
    /**
     * Derived from a state-store value in seconds: the default 30 becomes 30000 ms.
     */
    private int retryDelayMs;
    /**
     * Counts the retries left. Only retryFetch changes it, by decrementing it, so the budget is
     * shared by every fetch over the instance's life.
     */
    private AtomicInteger retryCount;

    private RemoteConfigManager(Context context) {
        appContext = context.getApplicationContext();
        // On an unsupported version the constructor stops here: config stays null, the retry
        // fields are not set and no fetch starts. isPlacementValid and getPlacementMap treat a
        // null config explicitly.
        if (!SdkFeatureGate.isVersionSupported()) {
            return;
        }
        // A stored value that fails to parse is logged and replaced by an empty JSON object, so
        // config is always set past this point.
        String loadStoredValue = LocalStorage.loadStoredValue(context);
        if (!TextUtils.isEmpty(loadStoredValue)) {
            try {
                updateConfig(new JSONObject(loadStoredValue));
            } catch (Exception e) {
                Logger.error(decrypt_string
                        .decrypt(new int[]{2881, 53, 41, 51, 46, 54, 97, 36, 57, 34, 36, 49, 53, 40, 46, 47}), e);
                updateConfig(new JSONObject());
            }
        } else {
            updateConfig(new JSONObject());
        }
        // For example, a stored value of 10 gives a delay of 10000 ms.
        retryDelayMs = PluginManager.getInstance().getStateStore()
                .getInt(decrypt_string
                        .decrypt(new int[]{48209, 61, 54, 14, 50, 55, 35, 37, 62}), 30) * 1000;
        retryCount = new AtomicInteger(PluginManager.getInstance().getStateStore()
                .getInt(decrypt_string
                        .decrypt(new int[]{18577, 253, 246, 206, 242, 247, 227, 229, 226}), 2));
        // This first refresh is unforced, so it passes the timeout check in fetch. Because
        // lastFetchTime is 0, fetch skips it only if the time since boot is still within the
        // config's timeout.
        refresh(false);
    }

    /**
     * The context argument matters only for the call that creates the instance; later calls ignore
     * it.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * force bypasses the timeout window but not the in-flight check. isPost chooses both the
     * request form and the URL.
     */
    private void fetch(final boolean force, final boolean isPost) {
        synchronized (this) {
            if (fetching) return;
            // Example: a timeout of 600000, a last fetch at 100000 and now at 500000 give a
            // difference of 400000, which is ≤ 600000, so the call returns unless it is forced.
            if (SystemClock.elapsedRealtime() - lastFetchTime <= config.getTimeout() && !force) {
                return;
            }
            // The flag is set inside the lock so that two threads cannot both pass the checks and
            // send requests.
            fetching = true;
        }
        ReportManager.report(1231001, null);
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                String rspJsonKey = decrypt_string.decrypt(new int[]{12870, 37, 41, 34, 35});
                String responseBody;
                try {
                    int statusCode = response.getStatusCode();
                    // responseBody is read only when the status is 200, through short-circuiting;
                    // every other path returns before it is used. A non-200 status and an empty
                    // body report different event codes, but both lead to a retry.
                    if (statusCode != 200 || TextUtils.isEmpty(responseBody = response.getBodyString())) {
                        if (statusCode != 200) {
                            ReportManager.report(70022, null);
                        } else {
                            ReportManager.report(70032, null);
                        }
                        fetching = false;
                        retryFetch(force, isPost);
                        return;
                    }
                } catch (Exception e) {
                    // A failure while reading the status or body is handled like a bad response:
                    // the flag is cleared and a retry is scheduled.
                    Logger.error(decrypt_string.decrypt(new int[]{45265, 165, 185, 163, 190, 166, 241, 180, 169, 178, 180, 161, 165, 184, 190, 191}), e);

                    fetching = false;
                    retryFetch(force, isPost);
                    return;
                }
                JSONObject json;
                int status;
                try {
                    json = new JSONObject(responseBody);
                    // getInt throws if the status key is missing. That sends control to the
                    // JSONException handler below, which logs the error without updating
                    // lastFetchTime and without retrying.
                    status = json.getInt(rspJsonKey);
                    // Long responses are logged in chunks of 4000 characters.
                    if (!TextUtils.isEmpty(responseBody) && responseBody.length() > 4000) {
                        // Example: a 9500-character body gives segmentCount 2, so three chunks are
                        // logged: 0–4000, 4000–8000 and 8000–9500. A body of exactly 8000
                        // characters logs an empty third chunk.
                        int segmentCount = responseBody.length() / 4000;
                        for (int i = 0; i < segmentCount + 1; i++) {
                            Logger.debug(new StringBuilder()
                                    .append(decrypt_string
                                            .decrypt(new int[]{23161, 52, 28, 29, 16, 24, 13, 16, 22, 23, 89, 26, 22, 23, 31, 16, 30, 89, 31, 28, 13, 26, 17, 89, 26, 22, 23, 31, 16, 30, 67, 89, 9, 24, 11, 13, 89}))
                                    .append(i)
                                    .append(decrypt_string.decrypt(new int[]{29560, 88}))
                                    .append(responseBody.substring(i * 4000, Math.min((i + 1) * 4000, responseBody.length())))
                                    .toString(), new Object[0]);

                        }
                    } else {
                        Logger.debug(new StringBuilder()
                                .append(decrypt_string
                                        .decrypt(new int[]{52447, 146, 186, 187, 182, 190, 171, 182, 176, 177, 255, 188, 176, 177, 185, 182, 184, 255, 185, 186, 171, 188, 183, 255, 188, 176, 177, 185, 182, 184, 229, 255}))
                                .append(responseBody)
                                .toString(), new Object[0]);

                    }
                    // The status is reported for every parsed response, whether or not it is zero.
                    ReportParams params = new ReportParams();
                    params.put(rspJsonKey, status);
                    ReportManager.reportWithParams(1231002, null, null, null, params);
                    if (status == 0) {
                        JSONObject pjos = json.optJSONObject(
                                decrypt_string
                                        .decrypt(new int[]{9847, 19, 22, 3, 22}));
                        // Only a present data object replaces the config and is saved to
                        // storage; without one the current config stays.
                        if (pjos != null) {
                            updateConfig(pjos);
                            saveAsync(pjos.toString());
                        }
                    } else if (status == 110) {
                        // Status 110 reloads ConfigManager instead of changing this config.
                        ConfigManager.getInstance().load();
                    }
                    // Any parsed status, including non-zero ones, restarts the timeout window; a
                    // parse failure before this line leaves the window unchanged.
                    lastFetchTime = SystemClock.elapsedRealtime();
                } catch (JSONException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{34832, 100, 120, 98, 127, 103, 48, 90, 67, 95, 94, 85, 104, 115, 117, 96, 100, 121, 127, 126}), e);
                }
                // Reached after both success and a JSON error, so a malformed body ends the fetch
                // without a retry.
                fetching = false;
            }

            @Override
            public void handleException(HttpRequest request, Exception e) {
                // The flag is cleared before the retry is scheduled; otherwise the delayed fetch
                // would return at the in-flight check.
                fetching = false;
                Logger.error(decrypt_string.decrypt(new int[]{44539, 182, 158, 159, 146, 154, 143, 146, 148, 149, 219, 152, 148, 149, 157, 146, 156, 219, 157, 158, 143, 152, 147, 219, 158, 137, 137, 148, 137}), e);

                retryFetch(force, isPost);
            }
        };
        BaseHttpRequest request;
        // When isPost is false, a BytesRequest with the POST method goes to the non-take URL; when
        // it is true, a StringRequestBody goes to the take URL. refresh always passes true, and
        // retries keep the flag they were given.
        if (!isPost) {
            request = new BytesRequest(buildUrl(false), HttpRequest.HttpMethod.POST,
                    buildRequestBody(force, false).getBytes(CharsetConstants.charset));
        } else {
            request = new StringRequestBody(buildUrl(true),
                    buildRequestBody(force, true).getBytes(CharsetConstants.charset));
        }
        Logger.debug(decrypt_string
                .decrypt(new int[]{6127, 136, 139, 155, 176, 155, 142, 136, 176, 129, 138, 155}), Logger.describe(request));
        // The request runs asynchronously, so fetch returns at once and the callbacks run later on
        // the executor's thread.
        TaskExecutor.getInstance().execute(request, RequestPriority.NORMAL, httpCallback);
    }

    private boolean isMediationToolEnabled() {
        // Controls whether persistConfig writes its plain summary.
        return GlobalSetting.isEnableMediationTool();
    }

    private String buildUrl(boolean isTake) {
        // In alternate mode, a fixed template is returned with its placeholder replaced by
        // ConfigManager's trace id. Both isTake branches fetch the same trace id and differ only
        // in the template.
        if (DeviceIdUtil.isAlternateMode()) {
            String tid;
            if (isTake) {
                tid = ConfigManager.getInstance().getTraceId();
                return decrypt_string
                        .decrypt(new int[]{40200, 115, 108, 103, 101, 105, 97, 102, 117, 39, 101, 109, 108, 97, 105, 124, 97, 103, 102, 55, 126, 109, 122, 123, 97, 103, 102, 53, 57}).replace(
                        decrypt_string
                                .decrypt(new int[]{35655, 60, 35, 40, 42, 38, 46, 41, 58}),
                        tid
                );
            } else {
                tid = ConfigManager.getInstance().getTraceId();
                return decrypt_string
                        .decrypt(new int[]{30755, 88, 71, 76, 78, 66, 74, 77, 94, 12, 78, 70, 71, 74, 66, 87, 74, 76, 77, 28, 85, 70, 81, 80, 74, 76, 77, 30, 17}).replace(
                        decrypt_string
                                .decrypt(new int[]{35655, 60, 35, 40, 42, 38, 46, 41, 58}),
                        tid
                );
            }
        } else {
            // Outside alternate mode the URL is a fixed string, and no trace id is inserted.
            return isTake ? decrypt_string
                    .decrypt(new int[]{58644, 124, 96, 96, 100, 103, 46, 59, 59, 103, 112, 127, 58, 113, 58, 101, 101, 58, 119, 123, 121, 59, 121, 113, 112, 125, 117, 96, 125, 123, 122, 43, 98, 113, 102, 103, 125, 123, 122, 41, 37}) : decrypt_string
                    .decrypt(new int[]{18648, 176, 172, 172, 168, 171, 226, 247, 247, 171, 188, 179, 246, 189, 246, 169, 169, 246, 187, 183, 181, 247, 181, 189, 188, 177, 185, 172, 177, 183, 182, 231, 174, 189, 170, 171, 177, 183, 182, 229, 234});
        }
    }

    /**
     * hasLoop receives fetch's force flag, and isPost receives fetch's isPost.
     */
    private String buildRequestBody(boolean hasLoop, boolean isPost) {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{16230, 7, 22, 22, 57, 15, 2}),
                    PluginManager.getInstance().getLoader().getAppId());

            object.put(decrypt_string
                            .decrypt(new int[]{620, 31, 8, 7, 51, 26, 9, 30}),
                    DeviceIdUtil.getDeviceId());

            object.put(
                    decrypt_string
                            .decrypt(new int[]{4522, 218, 198, 223, 205, 195, 196, 245, 220, 207, 216}),
                    String.valueOf(
                            PluginManager.getInstance().getVersionInfo().getVersionCode()));
            // Holds DeviceIdUtil.getId() as returned. Only the alternate branch below passes an id
            // through Md5Util.
            String md5 = DeviceIdUtil.getId();

            // When no location is available, both coordinate keys are left out of the body.
            Pair location = JsonUtil.getLocation();
            // Alternate mode sends an MD5 of the DeviceInfoUtil id under its own key. Otherwise
            // the MD5 of the device id is sent, although it is computed either way.
            if (DeviceIdUtil.isAlternateMode()) {
                object.put(decrypt_string
                                .decrypt(new int[]{44554, 109, 107, 99, 110}),
                        Md5Util.stringMd5(DeviceIdUtil.getId()));
            } else {
                object.put(decrypt_string
                                .decrypt(new int[]{31449, 189, 188, 175, 176, 186, 188, 134, 176, 189}), md5);
            }
            object.put(decrypt_string
                            .decrypt(new int[]{26075, 186, 171, 171, 132, 173, 190, 169, 132, 181, 186, 182, 190}),
                    PluginManager.getInstance().getLoader().getAppName());
            if (DeviceIdUtil.isAlternateMode()) {
                // The session id is sent only in alternate mode.
                object.put(decrypt_string
                                .decrypt(new int[]{12049, 99, 116, 118, 120, 126, 127}),
                        ConfigManager.getInstance().getSessionId());
            }
            if (location != null) {
                object.put(decrypt_string
                        .decrypt(new int[]{21342, 42, 63, 55, 58}), location.first);
                object.put(decrypt_string
                        .decrypt(new int[]{35491, 204, 194, 202, 199}), location.second);
            }
            object.put(decrypt_string
                    .decrypt(new int[]{51600, 241, 254, 244, 226, 255, 249, 244, 207, 249, 244}),
                    UserAgentProvider.getInstance().getUserAgent(PluginManager.getInstance().getContext()));
            // Repeats the isPost flag as 1 or 0, so the body records which request form was used.
            object.put(decrypt_string
                    .decrypt(new int[]{26583, 178, 185, 180, 165, 174, 167, 163}), isPost ? 1 : 0);

            // A forced request sends a fixed one-character value instead of the current config
            // content. An unforced request sends config.getConfigContent(), which needs config to
            // be non-null.
            String configJson = hasLoop
                    ? decrypt_string
                    .decrypt(new int[]{34727})
                    : config.getConfigContent();
            object.put(decrypt_string
                    .decrypt(new int[]{32450, 161, 173, 172, 164, 171, 165, 157, 180, 167, 176, 177, 171, 173, 172}), configJson);
            String configVersion = config.getAppId();
            // The key is added only when config.getAppId() is non-empty.
            if (!TextUtils.isEmpty(configVersion)) {
                object.put(decrypt_string
                        .decrypt(new int[]{12119, 36, 34, 62, 51}), configVersion);
            }
            object.put(
                    decrypt_string
                            .decrypt(new int[]{52543, 79, 77, 80, 75, 80, 92, 80, 83, 96, 73, 90, 77, 76, 86, 80, 81}), 2);
            object.put(decrypt_string
                    .decrypt(new int[]{58956, 35, 63}), 2);
            Logger.debug(new StringBuilder().append(decrypt_string
                    .decrypt(new int[]{64380, 49, 25, 24, 21, 29, 8, 21, 19, 18, 92, 14, 25, 13, 9, 25, 15, 8, 70, 92})).append(object).toString(), new Object[0]);
        } catch (JSONException e) {
            Logger.error(decrypt_string
                    .decrypt(new int[]{3784, 188, 160, 186, 167, 191, 232, 130, 155, 135, 134, 141, 176, 171, 173, 184, 188, 161, 167, 166}), e);
        }
        return object.toString();
    }

    private void persistConfig() {
        // Runs only when the mediation tool setting is on and a config exists. It writes a plain
        // JSON summary with a timestamp and, for each slot, its title and an array of its ads
        // (name, title, source and landing URL).
        if (isMediationToolEnabled()) {
            if (config != null) {
                JSONObject rootJo = new JSONObject();
                try {
                    rootJo.put(decrypt_string
                            .decrypt(new int[]{43098, 47, 42, 62, 59, 46, 63, 14, 51, 55, 63}), System.currentTimeMillis());
                    List<AdSlot> placementList = config.getSlots();
                    JSONArray placementArray = new JSONArray();
                    // A null or empty slot list still writes a root object, with an empty array;
                    // an ad list that is null or empty likewise gives an empty array.
                    if (placementList != null && placementList.size() > 0) {
                        for (AdSlot placement : placementList) {
                            JSONObject placementJo = new JSONObject();
                            placementJo.put(decrypt_string
                                            .decrypt(new int[]{17212, 76, 84, 69, 108, 83, 79, 117, 88}),
                                    placement.getTitle());
                            List<AdItem> posList = placement.getAds();
                            JSONArray posArray = new JSONArray();
                            if (posList != null && posList.size() > 0) {
                                for (AdItem item : posList) {
                                    JSONObject itemJo = new JSONObject();
                                    itemJo.put(decrypt_string
                                                    .decrypt(new int[]{60403, 157, 146, 158, 150}),
                                            item.getName());
                                    itemJo.put(decrypt_string
                                            .decrypt(new int[]{55347, 67, 92, 64, 122, 87}), item.getTitle());
                                    itemJo.put(decrypt_string
                                            .decrypt(new int[]{24370, 87, 74, 70}), item.getAdSource());
                                    itemJo.put(decrypt_string
                                                    .decrypt(new int[]{15881, 106, 101, 104, 122, 122, 71, 104, 100, 108}),
                                            item.getLandingUrl());

                                    posArray.put(itemJo);
                                }
                            }
                            placementJo.put(decrypt_string
                                            .decrypt(new int[]{28467, 93, 86, 71, 68, 92, 65, 88}),
                                    posArray);
                            placementArray.put(placementJo);
                        }
                    }
                    rootJo.put(
                            decrypt_string
                                    .decrypt(new int[]{63612, 16, 29, 5, 25, 14, 63, 19, 18, 26, 21, 27, 15}),
                            placementArray);
                    // Stored with savePlain, separately from the saveEncrypted write of the raw
                    // response in saveAsync.
                    LocalStorage.savePlain(appContext, rootJo.toString());
                } catch (JSONException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{14614, 98, 126, 100, 121, 97, 54, 92, 69, 89, 88, 83, 110, 117, 115, 102, 98, 127, 121, 120}), e);
                }
            }
        }
    }

    /**
     * Keeps disk writes off the network callback thread. The callback calls updateConfig before
     * this method, so persistConfig summarises the same data that saveEncrypted writes.
     */
    private void saveAsync(String result) {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                LocalStorage.saveEncrypted(appContext, result);
                persistConfig();
            }
        });
    }

    // Schedules another fetch after the configured delay while retries remain.
    private void retryFetch(final boolean force, final boolean isPost) {
        ReportManager.report(1231003, null);
        // getAndDecrement compares the value before the decrement. With the default of 2, calls
        // see 2 and then 1 and retry; the third call sees 0 and does not, and the counter then
        // goes negative.
        if (retryCount.getAndDecrement() > 0) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetch(force, isPost);
                }
            }, retryDelayMs);
        }
    }

    /**
     * Performs a linear search for an exact title match, and the first match wins. A null or empty
     * id, or a missing or empty slot list, returns null. It reads config without a null check, so
     * callers must check config first, as isPlacementValid does.
     */
    AdSlot findPlacement(String posId) {
        if (!TextUtils.isEmpty(posId)) {
            List<AdSlot> slotList = config.getSlots();
            if (slotList != null && slotList.size() > 0) {
                for (AdSlot slot : slotList) {
                    if (TextUtils.equals(posId, slot.getTitle())) {
                        return slot;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A fresh AdConfig is built and assigned in one volatile write; the result of toString is not
     * kept.
     */
    public void updateConfig(JSONObject configJson) {
        configJson.toString();
        config = new AdConfig(configJson);
    }

    public void refresh(final boolean force) {
        // In alternate mode the fetch waits for a ConfigManager change, and each call registers
        // one more listener. Otherwise the fetch starts at once. Both paths use the post form.
        if (DeviceIdUtil.isAlternateMode()) {
            ConfigManager.getInstance().addListener(new ConfigManager.Listener() {
                @Override
                public void onChanged() {
                    fetch(force, true);
                }
            });
        } else {
            fetch(force, true);
        }
    }

    public HashMap<String, String> getPlacementMap() {
        // When config is null a new empty map is returned instead.
        return config != null ? config.getExtraMap() : new HashMap<String, String>();
    }

    public boolean isPlacementValid(String posId) {
        // In alternate mode with ConfigManager disabled, the method returns false before any
        // reporting or lookup.
        if (DeviceIdUtil.isAlternateMode() && !ConfigManager.getInstance().isEnabled()) {
            return false;
        }
        // Only ids accepted by SdkFeatureGate.isShortText produce the report events below; the
        // validity result does not depend on that check.
        boolean isDw = SdkFeatureGate.isShortText(posId);
        ReportTarget target = new ReportTarget();
        target.setPosId(posId);
        if (isDw) {
            ReportManager.report(1231004, target);
        }
        // A null config happens only when the constructor stopped at the version gate. It gives
        // false without calling findPlacement.
        if (config == null) {
            if (isDw) {
                ReportManager.report(1231005, target);
            }
            return false;
        }
        // The result is true only when a slot title equals posId exactly.
        boolean exists = findPlacement(posId) != null;
        if (isDw && !exists) {
            ReportManager.report(1231011, target);
        }
        return exists;
    }

}
