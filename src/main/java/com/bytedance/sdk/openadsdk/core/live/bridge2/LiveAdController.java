/*
 * Links the SDK with a live-streaming ad plug-in through Bridge calls. The constructor runs init,
 * which reads the plug-in version and an app id, registers a LiveBridge that wraps this
 * controller, and may move status from 0 to 1. onReset then sends the load parameters over bridge
 * call 5 at most once, and only when status, config and a per-entry limit allow it.
 * onStatusChanged and onResult set status, refresh the plug-in's config and report outcomes.
 * Plug-in events use bridge call 7 and are sent only while status is 2. onUrlCallback sends
 * requests only for URLs that pass a prefix or allowed-set check.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.provider.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config.ExtraSettings;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveBridge;
import com.bytedance.sdk.openadsdk.core.live.util.LiveLogHelper;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdData;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ApiStatus;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.tools.AppLogger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge, entryTag, extraJson, cachedRequest, requestId and liveUrl fields used below are not
 * declared here, so they are inherited from AbstractLiveAdHandler.
 */
public class LiveAdController extends AbstractLiveAdHandler {

    /**
     * Guards onReset so that its load call runs at most once per instance; this class never sets
     * it back to false.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    protected String appId;
    /**
     * Set only from non-empty values, so a later empty report keeps the version reported earlier.
     */
    private volatile String pluginVersion;
    /**
     * Null until the first isWhitelisted call builds it; later calls reuse it.
     */
    private volatile Set<String> allowedHosts;
    /**
     * Current SDK status.
     */
    private volatile int status = 0;

    /**
     * Construction runs init, so building a controller already registers it with the bridge and
     * may set status to 1.
     */
    public LiveAdController() {
        init();
    }

    /**
     * Order matters here. The plug-in version and app id are read first, then the event is
     * recorded with that app id, then the LiveBridge is registered. Status moves to 1 only if
     * main-bridge call 6 answers true for the same key, and a status already at 2 is never
     * lowered.
     */
    public void init() {
        this.loadAppIdFromBridge();
        // Overwrites appId on every init; it becomes null when the meta-data entry is missing or
        // cannot be parsed.
        appId = getAppIdFromMetaData(SdkContext.getContext());
        String eventKey = decrypt_string.decrypt(new int[]{31229, 158, 146, 144, 211, 159, 132, 137, 152, 153, 211, 145, 148,
                139, 152, 211, 145, 148, 137, 152});
        SdkManager.getInstance().recordEvent(eventKey, appId, entryTag, null);

        // Fetches bridge type 2 only when no bridge is set yet, so an earlier bridge is kept.
        if (bridge == null) {
            bridge = SdkManager.getInstance().getBridge(2);
        }
        if (bridge != null) {
            // Call 9 hands the plug-in a LiveBridge built around this controller.
            bridge.call(9, BridgeHelper.create()
                    .put(0, new LiveBridge(this))
                    .build(), Void.class);
        } else {
            LogUtils.e(decrypt_string.decrypt(new int[]{28230,8,41,102,36,52,47,34,33,35,102,32,41,52,102,42,47,48,35}));
        }
        Bridge mainBridge = SdkManager.getInstance().getMainBridge();
        ValueSet valueSet = BridgeHelper.create().put(0, eventKey).build();
        // Status 1 is the lowest value at which onReset will go on to load the plug-in.
        if ((mainBridge != null ? mainBridge.call(6, valueSet, Boolean.class) : Boolean.FALSE) && status != 2) {
            status = 1;
        }
    }

    /**
     * Despite its name, this stores the String answer of main-bridge call 8 as the plug-in
     * version. onStatusChanged calls it again when status reaches 2, which refreshes the version.
     */
    private void loadAppIdFromBridge() {
        Bridge mainBridge = SdkManager.getInstance().getMainBridge();
        if (mainBridge == null) {
            return;
        }
        applyBridgeResult(callBridge(mainBridge, 8, String.class));
    }

    /** Keeps the live plug-in's version name its host reported. */
    private void applyBridgeResult(String version) {
        // A null or empty answer leaves the previous version in place.
        if (!TextUtils.isEmpty(version)) {
            pluginVersion = version;
        }
    }

    @Override
    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Reads one entry from the app's manifest meta-data, parses it as JSON and formats one int
     * field from it. Any Throwable, such as a missing package entry, a null meta-data bundle or
     * invalid JSON, is caught, and the method returns null.
     */
    private String getAppIdFromMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return null;
            }
            Bundle bundle = appInfo.metaData;
            String value = bundle.getString(decrypt_string.decrypt(new int[]{39933,167,184,168,174,162,173,177,168,186,180,179,162,177,180,171,184}));
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            JSONObject json = new JSONObject(value);
            // optInt gives 0 when the field is absent or not numeric, so such input yields "0"
            // rather than null.
            return formatWithSeparators(json.optInt(decrypt_string.decrypt(new int[]{54592,33,48,41,22,37,50,51,41,47,46,3,47,36,37})));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a fixed string under index 0 with the given call type and returns the answer as
     * returnType.
     */
    private <T> T callBridge(Bridge bridge, int type, Class<T> returnType) {
        return bridge.call(type,
                BridgeHelper.create()
                        .put(0, decrypt_string.decrypt(new int[]{1613,46,34,32,99,47,52,57,40,41,99,33,36,59,40,99,33,36,57,40}))
                        .build(), returnType);
    }

    /**
     * Inserts the separator between neighbouring characters of the decimal form. For example, 123
     * becomes 1, separator, 2, separator, 3; a single digit has no separator; and -5 puts one
     * between the minus sign and the 5.
     */
    private String formatWithSeparators(int input) {
        char[] chars = String.valueOf(input).toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            builder.append(chars[i]);
            if (i < chars.length - 1) {
                builder.append(decrypt_string.decrypt(new int[]{20025,23}));
            }
        }
        return builder.toString();
    }

    /**
     * The checks run in a fixed order: already started, status too low, already loaded, config not
     * ready, entry limit reached. Each one logs and returns before anything is sent.
     */
    @Override
    public void onReset() {
        final String tag = decrypt_string.decrypt(new int[]{34981,241,241,233,204,211,192,246,225,206,231,215,204,193,194,192});
        if (started.get()) {
            // avoid duplicated task
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{53629,28,17,15,24,28,25,4,93,20,19,20,9,92}));
            return;
        }
        // Status 0 means init never got a true answer from main-bridge call 6.
        if (status < 1) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{29649,161,189,164,182,184,191,241,191,190,165,241,157,190,176,181,240}));
            return;
        }
        // Status 2 means the plug-in is already loaded, so it is not loaded a second time.
        if (status == 2) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{2468,205,202,205,208,132,215,208,197,214,208,193,192,132,203,214,132,215,209,199,199,193,215,215,193,192,158})
                    + status);
            return;
        }
        if (!isConditionMet()) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{60853,220,219,220,193,149,217,220,195,208,149,211,212,220,217,208,209,70324,149,219,218,193,149,195,212,217,220,209,149,208,219,195,70324}));
            return;
        }
        // A rejected attempt still raises the count, so every retry past the limit keeps adding to
        // it.
        if (!LiveLogHelper.isUnderLimit(this.entryTag)) {
            LogUtils.e(tag, decrypt_string.decrypt(new int[]{42336,12,9,22,5,64,19,4,11,64,9,14,9,20,64,3,18,1,19,8,64,13,15,18,5,64,20,8,1,14,64,3,15,14,19,5,3,21,20,9,22,5,64,85,64,20,9,13,5,19,64,76,64,12,9,22,5,64,16,12,21,7,9,14,64,8,1,4,64,21,
                    14,9,14,19,20,1,12,12,5,4,64,65,64,33,16,16,64,3,15,12,4,64,19,20,1,18,20,64,23,9,12,12,64,18,5,17,21,5,19,20,64,14,5,23,64,12,9,22,5,64,16,12,21,7,9,14,64,88673}));
            LiveLogHelper.increaseCount(this.entryTag);
            return;
        }

        // Marks the start and sets status to 4 before calling the bridge, so any later onReset
        // returns at the first check.
        started.set(true);
        LiveLogHelper.increaseCount(this.entryTag);
        status = 4;

        // Without a bridge, the count is still raised and the event still reported, and status
        // stays at 4.
        if (bridge != null) {
            LogUtils.i(tag, decrypt_string.decrypt(new int[]{59084,160,165,186,169,159,136,167,142,190,165,168,171,169,236,165,162,165,184,236,165,162,186,163,167,169,236,249,249,252,252}));
            bridge.call(5, BridgeHelper.create().put(0, buildParams()).build(), null);
        }
        LiveLogHelper.reportEvent(this.entryTag);
    }

    /**
     * Requires a successful API status, an available config provider, and a live state other than
     * 4 or 5.
     */
    private boolean isConditionMet() {
        AdConfigProvider configProvider = SdkContext.getConfigProvider();
        ApiStatus apiStatus = configProvider.getApiStatus();
        int value = SdkManager.getInstance().getLiveState();
        return apiStatus != null && apiStatus.isSuccess() && configProvider.isAvailable() && value != 4 && value != 5;
    }

    /**
     * Builds the untyped map that is sent with bridge call 5. The API status message, data and
     * code are added only when a status exists, and the code is stored as a String. The
     * extra-settings flag is added only when those settings exist, and the ad config is put as is,
     * even if null.
     */
    private Map buildParams() {
        Map loadParams = new HashMap();
        loadParams.put(decrypt_string.decrypt(new int[]{1559,118,103,103,72,121,118,122,114}), SdkContext.getContext().getPackageName());
        ApiStatus apiStatus = SdkContext.getConfigProvider().getApiStatus();
        if (apiStatus != null) {
            loadParams.put(decrypt_string.decrypt(new int[]{51266,50,35,48,54,44,39,48}), apiStatus.getMessage());
            loadParams.put(decrypt_string.decrypt(new int[]{61845,229,202,230,240,246,231,240,225}), apiStatus.getData());
            loadParams.put(decrypt_string.decrypt(new int[]{62083,228,220,226,243,243,234,231}), String.valueOf(apiStatus.getCode()));
        }

        loadParams.put(decrypt_string.decrypt(new int[]{8505,90,81,88,87,87,92,85}),
                decrypt_string.decrypt(new int[]{39555,224,240,233,220,224,235,226,237,237,230,239}));
        // The debug flag is stored as a Boolean, unlike the other values, which are Strings.
        boolean debug = LogUtils.isDebug();
        loadParams.put(decrypt_string.decrypt(new int[]{34177,229,228,227,244,230}), debug);
        loadParams.put(decrypt_string.decrypt(new int[]{38282,239,233,213,226,229,249,254,213,235,250,250,227,238}), decrypt_string.decrypt(new int[]{28533,68,70,66,68}));
        ExtraSettings extraSettings = SdkContext.getConfigProvider().getExtraSettings();
        if (extraSettings != null) {
            boolean extraEnabled = extraSettings.isEnabled();
            LogUtils.e(decrypt_string.decrypt(new int[]{26431,107,107,115,86,73,90,108,123,84,125,77,86,91,88,90}), decrypt_string.decrypt(new int[]{31872,201,206,201,212,223,211,213,194,223,208,210,207,195,197,211,211,189}), extraEnabled);
            loadParams.put(decrypt_string.decrypt(new int[]{28027,8,14,25,36,11,9,20,24,30,8,8}), extraEnabled);
        }
        PrivacyConfig adConfig = SdkManager.getInstance().getAdConfig();
        loadParams.put(decrypt_string.decrypt(new int[]{23310,109,81,109,97,96,122,124,97,98}), adConfig);
        return loadParams;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public void onStarted() {
        // Only an active controller, meaning status 2, sends the start event.
        if (bridge == null || !isActive()) {
            return;
        }
        sendEvent(decrypt_string.decrypt(new int[]{1534,137,159,140,147,151,144,153,171,142,188,155,152,145,140,155,187,144,138,155,140}));
    }

    /**
     * Sends one named event through bridge call 7 and returns the plug-in's answer. If status is
     * not 2 it only logs and returns null, and it also returns null when there is no bridge.
     */
    private Object sendEvent(String event) {
        if (status != 2) {
            String msg = decrypt_string.decrypt(new int[]{19305,10,8,5,5,58,0,4,25,5,12,44,17,25,8,7,13,36,12,29,1,6,13,73}) + event + decrypt_string.decrypt(new int[]{16601,249,191,184,176,181,188,189,249,191,182,171,249,169,181,172,190,176,183,249,170,173,184,173,188,249,228,249}) + status;
            LogUtils.d(decrypt_string.decrypt(new int[]{28792,44,44,52,17,14,29,43,60,19,58,10,17,28,31,29}), msg);
            return null;
        }
        Map eventParams = new HashMap();
        eventParams.put(decrypt_string.decrypt(new int[]{8212,113,108,100,117,122,112,75,121,113,96,124,123,112,75,122,117,121,113}), event);
        return bridge != null ? bridge.call(7, BridgeHelper.create().put(0, eventParams).build(), null) : null;
    }

    /**
     * Returns 2 only when the plug-in answers Boolean true. An inactive controller, a null answer,
     * a non-Boolean answer or a false answer all give 1.
     */
    @Override
    public int getShowType() {
        if (bridge != null && isActive()) {
            Object object = sendEvent(decrypt_string.decrypt(new int[]{26267,243,250,232,218,238,239,243,254,245,239,242,248,250,239,254,255}));
            // instanceof already rules out null, so a null answer falls through to 1.
            if (object != null && object instanceof Boolean) {
                return (Boolean) object ? 2 : 1;
            }
        }
        return 1;
    }

    @Override
    public boolean isActive() {
        return status == 2;
    }

    /**
     * Replaces extraJson only when the plug-in answers with a JSONObject; any other answer keeps
     * the previous config.
     */
    private void loadConfig() {
        Object object = sendEvent(decrypt_string.decrypt(new int[]{5040,215,213,196,252,217,198,213,227,212,219,243,223,222,214,217,215}));
        if (object != null && object instanceof JSONObject) {
            this.extraJson = (JSONObject) object;
        }
    }

    @Override
    public JSONObject getConfig() {
        return extraJson;
    }

    /**
     * Stores the new status before the switch, so loadConfig in case 2 finds status 2 and can
     * reach the plug-in. Values with no case are stored without further action. isReported stops
     * the reports from being sent again, but the other steps in case 2 still run.
     */
    public void onStatusChanged(int status, String extra, boolean isReported) {
        this.status = status;
        switch (status) {
            case -3:
                if (!isReported) {
                    ReportManager.reportPlacement(extra, decrypt_string.decrypt(new int[]{60578,193,205,207,140,192,219,214,199,198,140,206,203,212,199,140,206,203,214,199}));
                }
                break;
            case 2:
                if (!isReported) {
                    ReportManager.getInstance().reportBoolean(true);
                }
                final String tag = decrypt_string.decrypt(new int[]{32000,49});
                AppLogger.log(21, tag);
                AppLogger.log(20, tag);
                // Once the plug-in reports status 2, the version and the plug-in config are
                // fetched again.
                loadAppIdFromBridge();
                loadConfig();
                break;
            case 1:
                AppLogger.log(21, decrypt_string.decrypt(new int[]{32000,49}));
                break;
        }
    }

    /**
     * Logs the result, queues a config reload, and reports status 2 for success or 1 for failure
     * against the cached ad. On success it also passes the reason to the handler stored under
     * requestId and marks an image entry of the cached ad.
     */
    public void onResult(boolean value, String disableReason) {
        final String tag = decrypt_string.decrypt(new int[]{53959,147,147,139,174,177,162,148,131,172,133,181,174,163,160,162});
        String msg = decrypt_string.decrypt(new int[]{60835,204,205,226,214,215,203,224,194,207,207,193,194,192,200,131,202,208,226,214,215,203,158}) + value + decrypt_string.decrypt(new int[]{59574,154,150,217,198,211,216,227,223,210,139})
                + disableReason + decrypt_string.decrypt(new int[]{14869,53,121,124,102,97,94,112,108,40,53}) + requestId;
        LogUtils.e(tag, msg);

        // The reload runs later on the main thread, after the rest of onResult, and sendEvent
        // still requires status 2 at that time.
        ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{32331,44,46,63,7,34,61,46,24,47,32})) {
            @Override
            public void run() {
                LiveAdController.this.loadConfig();
            }
        });

        // The holder's get may return null, so both the holder and its content are checked.
        if (cachedRequest != null && cachedRequest.get() != null) {
            AdModel adModel = cachedRequest.get();
            AdEventReporter.reportStatus(adModel,
                    liveUrl != null ? liveUrl : decrypt_string.decrypt(new int[]{10114}), value ? 2 : 1);
        }
        if (value && requestId != null) {
            AdRecordHandler handler = AdRecordStore.get(requestId, AdRecordHandler.class);
            // A missing handler ends the method, so markPrimaryItem is skipped too.
            if (handler == null) {
                LogUtils.e(tag, decrypt_string.decrypt(new int[]{51633,222,223,240,196,197,217,242,208,221,221,211,208,210,218,145,221,216,194,197,212,223,212,195,145,216,194,145,223,196,221,221}));
                return;
            }
            Map info = new HashMap();
            info.put(decrypt_string.decrypt(new int[]{41214,145,142,155,144,161,139,151,154}), disableReason);
            handler.handle(1, info);
            markPrimaryItem();
        }
    }

    /**
     * Edits the cached ad's image JSON in place. It proceeds only when the ad's signature key
     * equals requestId, then sets 1 under a second key on the first entry whose int field is 10002
     * and stops there.
     */
    private void markPrimaryItem() {
        if (cachedRequest == null || cachedRequest.get() == null) {
            return;
        }
        AdModel adModel = cachedRequest.get();
        if (!TextUtils.equals(adModel.getSignatureKey(), requestId)) {
            return;
        }

        AdData adData = adModel.getSdkInfo();
        if (adData == null) {
            return;
        }
        JSONArray array = adData.getImages();
        if (array == null || array.length() == 0) {
            return;
        }
        try {
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject.optInt(decrypt_string.decrypt(new int[]{27515,15,2,11,30})) == 10002) {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{61725,110,105,124,105,104,110}), 1);
                    return;
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns 1 after sending the state change, 11 when a bridge exists but status is not 2, and
     * 12 when there is no bridge. It uses bridge call 7 directly, and its own isActive check takes
     * the place of sendEvent's status check.
     */
    @Override
    public int handleStateChange(LiveAdEvent event, boolean value) {
        if (bridge != null) {
            if (this.isActive()) {
                Map info = new HashMap();
                info.put(decrypt_string.decrypt(new int[]{24888,93,64,72,89,86,92,103,85,93,76,80,87,92,103,86,89,85,93}),
                        decrypt_string.decrypt(new int[]{23900,46,57,45,41,57,47,40,24,37,29,41,40,52}));
                final String key = decrypt_string.decrypt(new int[]{58497,228,249,241,224,239,229,222,236,228,245,233,238,229,222,241,224,243,224,236});
                // The arguments go as one Object array: the SDK version, then the event, then the
                // value.
                info.put(key, new Object[]{SdkConstants.VERSION, event, value});
                bridge.call(7, BridgeHelper.create().put(0, info).build(), null);
                return 1;
            }
            return 11;
        }
        return 12;
    }

    /**
     * Ignores empty URLs and logs URLs that fail isWhitelisted. Otherwise it sends a request
     * tagged with liveUrl and labelled with the URL, adding the cached ad's signature and raw JSON
     * when a cached ad exists. It reports a detail event when there is no cached ad, or when the
     * ad's progress info differs from the given id.
     */
    public void onUrlCallback(Map<String, String> info) {
        final String url = info.get(decrypt_string.decrypt(new int[]{10619,23,26,25,30,23}));
        final String id = info.get(decrypt_string.decrypt(new int[]{17306,232,255,235,197,243,254}));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isWhitelisted(url)) {
            String msg = decrypt_string.decrypt(new int[]{62410,164,165,190,234,188,171,166,163,174,234,166,171,168,175,166,234}) + url;
            LogUtils.d(decrypt_string.decrypt(new int[]{61992,124,124,100,65,94,77,123,108,67,106,90,65,76,79,77}), msg);
            return;
        }
        AdModel materialMeta = null;
        if (cachedRequest != null) {
            materialMeta = cachedRequest.get();
        }
        final String extraJsonStr = info.get(decrypt_string.decrypt(new int[]{31972,133,128,187,129,156,144,150,133,187,128,133,144,133}));
        // The extra JSON is parsed only when the request fills its params. A malformed string
        // makes fillParams throw JSONException to its caller, and in that case no extra object is
        // added.
        JsonCallback cb = new JsonCallback() {
            @Override
            public void fillParams(JSONObject obj) throws JSONException {
                if (!TextUtils.isEmpty(extraJsonStr)) {
                    JSONObject extra = new JSONObject(extraJsonStr);
                    extra.put(decrypt_string.decrypt(new int[]{60445,111,120,108,66,116,121}), id);
                    obj.put(decrypt_string.decrypt(new int[]{49641,136,141,182,140,145,157,155,136,182,141,136,157,136}), extra);
                }
            }
        };
        if (materialMeta != null) {
            new AdRequestBuilder().setSignature(materialMeta.getSignature()).setRawJson(materialMeta.getRawJson()).setTag(liveUrl).setLabel(url).send(cb);
            final String otherProgressInfo = materialMeta.getProgressInfo();
            // TextUtils.equals treats two nulls as equal, so a missing id together with missing
            // progress info sends no report.
            if (!TextUtils.equals(otherProgressInfo, id)) {
                String msg = decrypt_string.decrypt(new int[]{20003,78,66,87,70,3,81,70,82,3,74,80,3}) + otherProgressInfo;
                sendEventJson(id, url, msg);
            }
        } else {
            new AdRequestBuilder().setTag(liveUrl).setLabel(url).send(cb);
            sendEventJson(id, url, decrypt_string.decrypt(new int[]{46559,178,190,171,186,255,182,172,255,177,170,179,179}));
        }
    }

    /**
     * putOpt skips null values, so a null id, url or extra leaves that key out of the reported
     * JSON.
     */
    private void sendEventJson(String id, String url, String extra) {
        JSONObject callback = new JSONObject();
        try {
            callback.putOpt(decrypt_string.decrypt(new int[]{26429,79,88,76,98,84,89}), id);
            callback.putOpt(decrypt_string.decrypt(new int[]{65488,188,177,178,181,188}), url);
            callback.putOpt(decrypt_string.decrypt(new int[]{25944,53,61,43,57,63,61}), extra);
        } catch (JSONException e) {
        }
        ReportManager.getInstance()
                .reportErrorDetail(decrypt_string.decrypt(new int[]{28453,87,64,85,74,87,81,117,68,75,66,73,64,96,83,64,75,81}), callback, null);
    }

    /**
     * A URL with the fixed prefix passes at once. Any other URL must match a set entry as a whole
     * string, so a URL with an extra path or query does not pass.
     */
    private boolean isWhitelisted(String url) {
        if (url.startsWith(decrypt_string.decrypt(new int[]{48623,140,156,133,176,156,142,142,156}))) {
            return true;
        }
        if (allowedHosts == null) {
            allowedHosts = new HashSet<>(11);
            allowedHosts.add(decrypt_string.decrypt(new int[]{60837,214,196,196,214,250,192,196,214,220,213,201,196,220,196,199,201,192}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{10937,203,220,216,213,230,216,204,205,209,230,202,205,216,205,204,202}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{31978,134,131,156,143,181,154,139,132,143,134}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{21633,237,232,247,228,222,228,249,232,245}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{9788,81,82,76,80,99,73,79,89,78,99,95,80,83,79,89}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{16475,56,55,50,56,48,58,41,62,58}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{41683,182,189,167,182,161,128,182,176,167,186,188,189}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{25196,1,5,2,5,51,28,0,13,21,13,14,0,9,51,30,9,13,0,51,31,4,3,27}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{9788,81,82,76,80,99,73,79,89,78,99,95,80,83,79,89}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{55161,20,23,9,21,38,10,29,18,38,21,16,31,28,26,0,26,21,28,38,10,13,24,13,12,10}));
        }
        // Matching is exact and case-sensitive against the whole URL; no host is extracted from
        // it.
        return allowedHosts.contains(url);
    }
}
