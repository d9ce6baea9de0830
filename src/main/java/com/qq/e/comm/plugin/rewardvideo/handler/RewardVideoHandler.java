/*
 * Bridges script calls from a web page to reward video ads. handle reads a method name, a target
 * and JSON params from each ActionRequest, then registers a new ad under a callback id, loads a
 * registered ad, or shows it. Each registered ad is a CachedRewardVideoAd paired with an
 * AdEventListener in adCache. The listener turns the ad's numeric events into JSON strings built
 * by buildResponse and posts them back through the page's ActionHandler against the original
 * request. A callback id must be registered before the load and show actions can find it;
 * otherwise they answer with code 4017.
 */
package com.qq.e.comm.plugin.rewardvideo.handler;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.config.load.PageLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.rewardvideo.BaseRewardVideoAD;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdErrorConvertor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each outcome is reported as an ActionEvent posted on the bridge. handle itself always returns a
 * Result with a null value, except for an unrecognised method name, which gets code 1000.
 */
public class RewardVideoHandler extends ActionProcessor {

    /**
     * Maps the page's callback id to its listener, which in turn holds the ad. Entries are only
     * added in this class, so the cap check in handle counts every ad registered so far. A
     * LinkedHashMap keeps registration order.
     */
    private final LinkedHashMap<String, AdEventListener> adCache = new LinkedHashMap<>();

    class CachedRewardVideoAd extends BaseRewardVideoAD {

        private final String placementId;
        private final String extraData;

        /**
         * Passes a fixed decoded string as the fourth argument to the base ad. It keeps
         * placementId and extraData so createRequest can add them to every load request.
         */
        public CachedRewardVideoAd(Context context, String appId, String posId, ADListener adListener, String placementId, String extraData) {
            super(context, appId, posId, decrypt_string.decrypt(new int[]{5840}), adListener);
            this.placementId = placementId;
            this.extraData = extraData;
        }

        /**
         * Starts from the base request and overrides three fields. extraData may be an empty
         * string, because handle reads it with optString.
         */
        @Override
        protected AdRequestParams createRequest() {
            AdRequestParams adRequestParams = super.createRequest();
            adRequestParams.setRequestType(1);
            adRequestParams.setPlacementId(this.placementId);
            adRequestParams.setExtraData(this.extraData);
            return adRequestParams;
        }

        /**
         * Logs a fixed message under PageLoader.TAG and returns false. The error code is not
         * included in the log.
         */
        @Override
        protected boolean handleLoadFailure(int errCode) {
            Logger.log(PageLoader.TAG, decrypt_string.decrypt(new int[]{52142, 203, 192, 207, 204, 194, 203, 254, 220, 203, 194, 193, 207,
                    202, 130, 142, 230, 155, 142, 107630, 104735, 82536, 86847, 99747, 99537, 114310, 86826, 104718,
                    83155, 104753, 84819}));
            return false;
        }
    }

    /**
     * Receives the ad's events and forwards each as a SUCCESS ActionEvent for the request that
     * registered the ad. The error case and extra data differ only in the fields filled by
     * buildResponse.
     */
    class AdEventListener implements ADListener {

        private final ActionHandler responder;

        /**
         * Keeping the original request means every later event, long after handle returned, is
         * delivered to the same page call.
         */
        private final ActionRequest request;

        /**
         * Set right after construction in handle. The ad's constructor needs this listener, so the
         * two objects can only be linked in that order.
         */
        private CachedRewardVideoAd rewardAd;

        public AdEventListener(ActionHandler responder, ActionRequest request) {
            this.responder = responder;
            this.request = request;
        }

        /**
         * Error code and message go into the response; a zero or empty value is dropped by
         * buildResponse.
         */
        private void reportError(AdError error) {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{9659, 212, 213, 254, 201, 201, 212, 201}), error.getErrorCode(), error.getErrorMsg(), 0L), 1));
        }

        /**
         * The reported values go into the response's data object, beside its type.
         */
        private void reportEvent(Map<String, Object> reportData) {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{37725, 50, 51, 15, 56, 42, 60, 47, 57}), 0, null, 0L, reportData), 1));
        }

        /**
         * This and the next few senders each post a response that differs only in its fixed type
         * string, with no message, time or extra values.
         */
        private void onAdLoaded() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{29683, 156, 157, 178, 183, 176, 159, 154, 144, 152}), 0, null, 0L), 1));
        }

        private void onAdExposed() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{27864, 183, 182, 153, 156, 155, 180, 183, 171, 189}), 0, null, 0L), 1));
        }

        private void onAdClicked() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{36034, 173, 172, 131, 134, 135, 186, 178, 173, 177, 167}), 0, null, 0L), 1));
        }

        /**
         * Each term is truncated to whole seconds separately. Example: wall clock 50,000 ms and
         * expiry at 9,000 ms of elapsed time with 3,000 ms elapsed now gives 50 + 6 = 56. A null
         * ad, or a result of zero or less, leaves the time out of the response.
         */
        private void reportExpireTime() {
            long expireTime = 0;
            if (this.rewardAd != null) {
                // Converts the ad's remaining lifetime into an absolute expiry value
                expireTime = System.currentTimeMillis() / 1000 + (this.rewardAd.getExpireTimestamp() - SystemClock.elapsedRealtime()) / 1000;
            }
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{57635, 76, 77, 98, 103, 111, 76, 66, 71}), 0, null, expireTime), 1));
        }

        private void onAdClosed() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{15105, 110, 111, 64, 69, 82, 105, 110, 118}), 0, null, 0L), 1));
        }

        private void onAdVideoComplete() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{29516, 35, 34, 26, 37, 40, 41, 35, 15, 45, 47, 36, 41, 40}), 0, null, 0L), 1));
        }

        private void onAdError() {
            this.responder.postEvent(new ActionEvent(this.request, ActionEvent.EventType.SUCCESS, RewardVideoHandler.this.buildResponse(decrypt_string.decrypt(new int[]{10225, 158, 159, 167, 152, 149, 148, 158, 178, 158, 156, 129, 157, 148, 133, 148}), 0, null, 0L), 1));
        }

        public CachedRewardVideoAd getRewardAd() {
            return this.rewardAd;
        }

        public void setRewardAd(CachedRewardVideoAd rewardAd) {
            this.rewardAd = rewardAd;
        }

        /**
         * Dispatches on the integer event type; every handled case posts at most one response.
         */
        @Override
        public void onADEvent(ADEvent adEvent) {
            switch(adEvent.getType()) {
                case 100: {
                    this.reportExpireTime();
                    return;
                }
                // Type 101 and any unlisted type produce no response.
                case 101:
                default: {
                    return;
                }
                case 102: {
                    this.onAdClosed();
                    return;
                }
                case 103: {
                    this.onAdClicked();
                    return;
                }
                case 104: {
                    // Only a non-null first String parameter is forwarded, under a single key;
                    // otherwise the event is dropped silently.
                    String message = adEvent.getParam(0, String.class);
                    if (message != null) {
                        Map<String, Object> reportData = new HashMap<>();
                        reportData.put(decrypt_string.decrypt(new int[]{51296, 20, 18, 1, 14, 19, 41, 4}), message);
                        this.reportEvent(reportData);
                        return;
                    }
                    return;
                }
                case 105: {
                    this.onAdLoaded();
                    return;
                }
                case 106: {
                    this.onAdExposed();
                    return;
                }
                case 107: {
                    // The integer is converted to an AdError first, so the page receives that
                    // error's code and message rather than the raw number.
                    Integer errorCode = adEvent.getParam(0, Integer.class);
                    if (errorCode != null) {
                        this.reportError(AdErrorConvertor.formatErrorCode(errorCode));
                        return;
                    }
                    return;
                }
                case 201: {
                    this.onAdVideoComplete();
                    return;
                }
                case 206: {
                    this.onAdError();
                    return;
                }
            }
        }
    }

    /**
     * Returns a fixed decoded string as the name this processor is known by.
     */
    public String getTypeName() {
        return decrypt_string.decrypt(new int[]{16503, 31, 66, 37, 18, 0, 22, 5, 19, 33, 30, 19, 18, 24});
    }

    /**
     * Builds an object holding errCode plus a nested data object with the type. The message is
     * added only when it is non-empty, ts only when it is greater than 0, and the values, when
     * given, beside them. A JSONException is logged and whatever was already put is still returned.
     */
    private String buildResponse(String type, int errCode, String errorMsg, long ts) {
        return buildResponse(type, errCode, errorMsg, ts, null);
    }

    /**
     * Values are put after the standard keys, so a value whose key matches one of them replaces
     * it. Per JSONObject.put, a null value removes its key.
     */
    private String buildResponse(String type, int errCode, String errorMsg, long ts, Map<String, Object> values) {
        JSONObject json = new JSONObject();
        try {
            // errCode sits at the top level; everything else goes inside the nested data object.
            json.put(decrypt_string.decrypt(new int[]{41506, 65, 77, 70, 71}), errCode);
            JSONObject jsonData = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{25329, 149, 144, 133, 144}), jsonData);
            jsonData.put(decrypt_string.decrypt(new int[]{1269, 148, 150, 129, 156, 154, 155}), type);
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonData.put(decrypt_string.decrypt(new int[]{64841, 36, 44, 58, 58, 40, 46, 44}), errorMsg);
            }
            // A zero or negative ts is omitted, so callers pass 0L to leave it out.
            if (ts > 0) {
                jsonData.put(decrypt_string.decrypt(new int[]{12132, 1, 28, 20, 13, 22, 1, 0, 48, 13, 9, 1, 23, 16, 5, 9, 20}), ts);
            }
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    jsonData.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Validates the request, then branches on the method name. Each branch also records a
     * ReportManager counter: 21012, 21022 or 21032 on entry, and 21072 with a branch-specific code
     * when input is missing.
     */
    @Override
    public Result<String> handle(AdWebView context, ActionRequest jsAction) {
        String actionName = jsAction.getMethod();
        JSONObject jsonArg = jsAction.getParams();
        String callbackId = jsAction.getTarget();
        ActionHandler responder = context.getBridge();
        // Without a method or target, nothing can be routed. An ERROR event is posted, the failure
        // is logged, and the report code is 1.
        if (TextUtils.isEmpty(actionName) || TextUtils.isEmpty(callbackId)) {
            responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.ERROR, decrypt_string.decrypt(new int[]{28349, 237, 220, 207, 220, 208, 206, 157, 248, 208, 205, 201, 196, 157, 156}), 1));
            Logger.log(actionName + decrypt_string.decrypt(new int[]{38975, 5, 31, 111, 94, 77, 94, 82, 76, 31, 122, 82, 79, 75, 70, 31, 30}));
            ReportManager.report(21072, (ReportTarget) null, 1);
            return new Result<String>(null);
        } else if (jsonArg == null) {
            responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.PARAM_ERROR, decrypt_string.decrypt(new int[]{40343, 221, 228, 248, 249, 183, 70772, 129543, 123716, 129547, 119725, 124909, 183, 182}), 1));
            Logger.log(actionName + decrypt_string.decrypt(new int[]{57744, 170, 176, 218, 227, 255, 254, 176, 92275, 99840, 106307, 99852, 110506, 105450, 176, 177}));
            ReportManager.report(21072, (ReportTarget) null, 4);
            return new Result<String>(null);
        } else {
            // optString yields an empty string for absent keys, which the TextUtils.isEmpty checks
            // below catch.
            String jsonCallback = jsonArg.optString(decrypt_string.decrypt(new int[]{34278, 143, 136, 149, 146, 135, 136, 133, 131, 185, 143, 130}));
            String adPosID = jsonArg.optString(decrypt_string.decrypt(new int[]{19246, 94, 66, 79, 77, 75, 67, 75, 64, 90, 113, 71, 74}));
            String placementId = jsonArg.optString(decrypt_string.decrypt(new int[]{760, 157, 128, 140, 167, 141, 138, 148}));
            String extraData = jsonArg.optString(decrypt_string.decrypt(new int[]{37391, 119, 105, 99, 96, 120, 80, 127, 96, 124, 80, 102, 107}));
            // One report target, tagged with the ad type and position id, is reused for every
            // report in the branches below.
            ReportTarget actionEvent = new ReportTarget().setAdType(AdType.REWARDVIDEOAD).setPosId(adPosID);
            // Registration branch. It needs the callback id, position id and placement id;
            // extraData is optional.
            if (decrypt_string.decrypt(new int[]{53607, 21, 2, 0, 14, 20, 19, 2, 21, 53, 2, 16, 6, 21, 3, 49, 14, 3, 2, 8, 38, 35}).equals(actionName)) {
                ReportManager.report(21012, actionEvent);
                // Any missing required value returns code 4001 with report code 6, and nothing is
                // cached.
                if (TextUtils.isEmpty(jsonCallback) || TextUtils.isEmpty(adPosID) || TextUtils.isEmpty(placementId)) {
                    responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.SUCCESS, buildResponse(decrypt_string.decrypt(new int[]{44964, 203, 202, 225, 214, 214, 203, 214}), 4001, decrypt_string.decrypt(new int[]{11020, 91180, 96873, 89480, 96462, 85628, 84997, 114197, 106723}), 0), 1));
                    ReportManager.report(21072, actionEvent, 6);
                    return new Result<String>(null);
                }
                // The listener is created first and passed to the ad as its ADListener;
                // setRewardAd then closes the loop.
                AdEventListener adEventListener = new AdEventListener(responder, jsAction);
                adEventListener.setRewardAd(new CachedRewardVideoAd(PluginManager.getInstance().getContext(), PluginManager.getInstance().getLoader().getAppId(), adPosID, adEventListener, placementId, extraData));
                // The number of cached ads is capped by a configurable limit
                if (this.adCache.size() >= PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{63958, 187, 183, 174, 132, 179, 161, 183, 164, 178, 128, 191, 178, 179, 185, 151, 178, 165, 134, 179, 164, 129, 179, 180, 160, 191, 179, 161}), 100)) {
                    responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.SUCCESS, buildResponse(decrypt_string.decrypt(new int[]{62929, 190, 191, 148, 163, 163, 190, 163}), 4001, decrypt_string.decrypt(new int[]{53882, 105818, 99103, 107774, 98744, 112394, 111987, 83811, 88469}), 0), 1));
                    ReportManager.report(21002, actionEvent);
                    return new Result<String>(null);
                }
                // A repeated callback id replaces the earlier listener without changing the map
                // size.
                this.adCache.put(jsonCallback, adEventListener);
                responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.SUCCESS, buildResponse(decrypt_string.decrypt(new int[]{33267, 156, 157, 161, 150, 148, 154, 128, 135, 150, 129, 160, 134, 144, 144, 150, 128, 128}), 0, null, 0L), 1));
                return new Result<String>(null);
            } else if (decrypt_string.decrypt(new int[]{53381, 233, 234, 228, 225, 215, 224, 242, 228, 247, 225, 211, 236, 225, 224, 234, 196, 193}).equals(actionName)) {
                ReportManager.report(21022, actionEvent);
                if (TextUtils.isEmpty(jsonCallback)) {
                    ReportManager.report(21072, actionEvent, 2);
                    Logger.log(decrypt_string.decrypt(new int[]{62533, 41, 42, 36, 33, 23, 32, 50, 36, 55, 33, 19, 44, 33, 32, 42, 4, 1, 101, 127, 101, 44, 43, 54, 49, 36, 43, 38, 32, 12, 1, 101, 44, 54, 101, 32, 40, 53, 49, 60, 101, 100}));
                    return new Result<String>(null);
                }
                // An unknown id or a listener without an ad gives code 4017. Otherwise loadAD
                // runs, and its outcome arrives later through the listener's onADEvent.
                AdEventListener adEventListener = this.adCache.get(jsonCallback);
                CachedRewardVideoAd rewardAd = adEventListener != null ? adEventListener.getRewardAd() : null;
                if (rewardAd != null) {
                    rewardAd.loadAD();
                } else {
                    responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.SUCCESS, buildResponse(decrypt_string.decrypt(new int[]{62090, 229, 228, 207, 248, 248, 229, 248}), 4017, decrypt_string.decrypt(new int[]{45629, 126018, 124535, 125347, 130486, 126503, 120087, 123899, 125754, 125760}), 0), 1));
                }
                return new Result<String>(null);
            } else if (decrypt_string.decrypt(new int[]{53008, 99, 120, 127, 103, 66, 117, 103, 113, 98, 116, 70, 121, 116, 117, 127, 81, 84}).equals(actionName)) {
                ReportManager.report(21032, actionEvent);
                if (TextUtils.isEmpty(jsonCallback)) {
                    ReportManager.report(21072, actionEvent, 3);
                    Logger.log(decrypt_string.decrypt(new int[]{7411, 128, 155, 156, 132, 161, 150, 132, 146, 129, 151, 165, 154, 151, 150, 156, 178, 183, 211, 201, 211, 154, 157, 128, 135, 146, 157, 144, 150, 186, 183, 211, 154, 128, 211, 150, 158, 131, 135, 138, 211, 210}));
                    return new Result<String>(null);
                }
                AdEventListener adEventListener = this.adCache.get(jsonCallback);
                CachedRewardVideoAd rewardAd = adEventListener != null ? adEventListener.getRewardAd() : null;
                if (rewardAd != null) {
                    rewardAd.showAD();
                } else {
                    responder.postEvent(new ActionEvent(jsAction, ActionEvent.EventType.SUCCESS, buildResponse(decrypt_string.decrypt(new int[]{39529, 6, 7, 44, 27, 27, 6, 27}), 4017, decrypt_string.decrypt(new int[]{62521, 109126, 106611, 110503, 113586, 108579, 103187, 108031, 109886, 109892}), 0), 1));
                }
                return new Result<String>(null);
            } else {
                ReportManager.report(21072, actionEvent, 5);
                return new Result<String>(1000, decrypt_string.decrypt(new int[]{2744, 237, 214, 203, 205, 200, 200, 215, 202, 204, 221, 220, 152, 217, 219, 204, 209, 215, 214}));
            }
        }
    }
}
