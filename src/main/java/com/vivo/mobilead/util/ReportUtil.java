package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.TrackTouchInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.network.RequestUrlHelper;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the SDK's reports. Each report is one signed GET to the report address (a setting, see
 * RequestUrls) with the event's name, the ad's position, scene and type, the event's values and
 * the device's info. Third-party events also call the ad's own tracking URL with its macros
 * filled. Sending runs on the SDK's pool; a failure is logged and dropped.
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    public static void reportLightComponentsError(AdInfo adInfo, String arg1, int arg2, int arg3) {
        send("lightComponentsError", adInfo, arg1, arg2, arg3);
    }

    public static void reportPrivacyPolicyDialogClose(AdInfo adInfo, String arg1) {
        send("privacyPolicyDialogClose", adInfo, arg1);
    }

    public static void reportPrivacyPolicyDialogShow(AdInfo adInfo, String arg1) {
        send("privacyPolicyDialogShow", adInfo, arg1);
    }

    public static void reportPrivacyPolicyDialogClick(AdInfo adInfo, String arg1) {
        send("privacyPolicyDialogClick", adInfo, arg1);
    }

    public static void reportWebViewDownload(AdInfo adInfo, String arg1, int arg2) {
        send("webViewDownload", adInfo, arg1, arg2);
    }

    public static void reportJSEvent(AdInfo adInfo, String arg1, String arg2) {
        send("jSEvent", adInfo, arg1, arg2);
    }

    public static void reportAdDeepLink(AdInfo adInfo, int arg1, int arg2, String arg3, String arg4, int arg5, int arg6, String arg7) {
        send("adDeepLink", adInfo, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public static void reportPromoteActivation(AdInfo adInfo, boolean arg1, int arg2) {
        send("promoteActivation", adInfo, arg1, arg2);
    }

    public static void reportPlayerBehavior(String arg0, String arg1, String arg2, String arg3, int arg4, String arg5, String arg6, String arg7, Object arg8, String arg9) {
        send("playerBehavior", null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    public static void reportZkDownLoad(AdInfo adInfo, String arg1, String arg2, long arg3, long arg4, String arg5, int arg6) {
        send("zkDownLoad", adInfo, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public static void reportApplist() {
        send("applist", null);
    }

    public static void reportMaterialRequest(String arg0, AdInfo adInfo, String arg2, long arg3, int arg4) {
        send("materialRequest", adInfo, arg0, arg2, arg3, arg4);
    }

    public static void reportStyleDownload(String arg0, AdInfo adInfo, int arg2, int arg3, String arg4) {
        send("styleDownload", adInfo, arg0, arg2, arg3, arg4);
    }

    public static void reportStyleLoad(String arg0, AdInfo adInfo, int arg2, int arg3, String arg4) {
        send("styleLoad", adInfo, arg0, arg2, arg3, arg4);
    }

    public static void reportAdClick(AdInfo adInfo, AdModel adModel) {
        send("adClick", adInfo, adModel);
    }

    public static void reportModuleClick(AdInfo adInfo, AdModel adModel) {
        send("moduleClick", adInfo, adModel);
    }

    public static void reportStartDownload(AdInfo adInfo, int arg1, int arg2, String arg3) {
        send("startDownload", adInfo, arg1, arg2, arg3);
    }

    public static void reportCompleteDownload(AdInfo adInfo, int arg1, int arg2, String arg3) {
        send("completeDownload", adInfo, arg1, arg2, arg3);
    }

    public static void reportResumeDownload(AdInfo adInfo, int arg1, String arg2) {
        send("resumeDownload", adInfo, arg1, arg2);
    }

    public static void reportInstallUp(AdInfo adInfo, int arg1) {
        send("installUp", adInfo, arg1);
    }

    public static void reportStartInstall(AdInfo adInfo) {
        send("startInstall", adInfo);
    }

    public static void reportPauseDownload(AdInfo adInfo, String arg1) {
        send("pauseDownload", adInfo, arg1);
    }

    public static void reportCompleteInstall(AdInfo adInfo, int arg1) {
        send("completeInstall", adInfo, arg1);
    }

    public static void reportFloatLayerShow(AdInfo adInfo) {
        send("floatLayerShow", adInfo);
    }

    public static void reportFloatLayerShow(AdInfo adInfo, boolean arg1, int arg2) {
        send("floatLayerShow", adInfo, arg1, arg2);
    }

    public static void reportFeedback(AdInfo adInfo, String arg1, String arg2) {
        send("feedback", adInfo, arg1, arg2);
    }

    public static void reportBidResultForServer(AdInfo adInfo, boolean arg1, int arg2, int arg3, Object arg4) {
        send("bidResultForServer", adInfo, arg1, arg2, arg3, arg4);
    }

    public static void reportBidResult(AdInfo adInfo, boolean arg1, int arg2, int arg3, int arg4, String arg5, Object arg6) {
        send("bidResult", adInfo, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public static void reportAdClosed(AdInfo adInfo, Object arg1, String arg2, int arg3, int arg4, int arg5) {
        send("adClosed", adInfo, arg1, arg2, arg3, arg4, arg5);
    }

    public static void reportAdShow(AdModel adModel, AdInfo adInfo, int arg2, int arg3, int arg4, int arg5, String arg6, Object arg7, int arg8) {
        send("adShow", adInfo, adModel, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public static void reportAdDsp(AdModel adModel, AdInfo adInfo, int arg2, int arg3, int arg4, int arg5, String arg6, Object arg7, int arg8) {
        send("adDsp", adInfo, adModel, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public static void reportAdThirdPartyEvent(AdInfo adInfo, int arg1, Object arg2, Object arg3) {
        send("adThirdPartyEvent", adInfo, arg1, arg2, arg3);
    }

    public static void reportAdThirdPartyEvent(AdInfo adInfo, int arg1, int arg2, int arg3, int arg4, int arg5, TrackTouchInfo trackTouchInfo, int arg7, int arg8, int arg9, int arg10, Object arg11, AdConfig.AdSlot adSlot, String arg13) {
        sendThirdParty(adInfo, arg1, arg2, arg3, arg4, arg5, trackTouchInfo, arg13);
        send("adThirdPartyEvent", adInfo, arg1, arg2, arg3, arg4, arg5, trackTouchInfo, arg7, arg8, arg9, arg10, arg11, adSlot, arg13);
    }

    public static void reportAdThirdPartyEvent(AdInfo adInfo, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, String arg10, Object arg11, String arg12) {
        send("adThirdPartyEvent", adInfo, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
    }

    public static void reportSdkError(String error, boolean caught, String arg2, String arg3, String arg4) {
        send("sdkError", null, error, caught, arg2, arg3, arg4);
    }

    public static void reportThirdSdkInit(int arg0, String arg1, String arg2, String arg3, String arg4) {
        send("thirdSdkInit", null, arg0, arg1, arg2, arg3, arg4);
    }

    public static void reportGdtAdClick(String arg0, int arg1) {
        send("gdtAdClick", null, arg0, arg1);
    }

    public static void reportGdtAdExposure(String arg0, int arg1) {
        send("gdtAdExposure", null, arg0, arg1);
    }

    public static void reportVideoAdClick(AdInfo adInfo, Object arg1, AdModel adModel, String arg3, boolean arg4, String arg5) {
        send("videoAdClick", adInfo, arg1, adModel, arg3, arg4, arg5);
    }

    public static void reportAdRequest(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, boolean arg12) {
        send("adRequest", null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
    }

    public static void reportAdRequestSuccess(List<AdInfo> arg0, String arg1, String arg2, int arg3, int arg4, int arg5, int arg6, int arg7, boolean arg8) {
        send("adRequestSuccess", null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public static void reportAdRequestFailed(AdError adError, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, boolean arg10) {
        send("adRequestFailed", null, adError, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    public static void reportModuleExposure(AdInfo adInfo, AdModel adModel, int arg2) {
        send("moduleExposure", adInfo, adModel, arg2);
    }

    public static void reportKsAdRequest(String arg0, int arg1) {
        send("ksAdRequest", null, arg0, arg1);
    }

    static void send(String event, AdInfo adInfo, Object... values) {
        String base = RequestUrls.REPORT_URL;
        if (TextUtils.isEmpty(base)) {
            VADLog.d(TAG, "no report address, dropped: " + event);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        RequestUrlHelper.addDeviceInfo(params);
        if (adInfo != null) {
            params.put("posId", String.valueOf(adInfo.getPosId()));
            params.put("sceneId", String.valueOf(adInfo.getSceneId()));
            params.put("adType", String.valueOf(adInfo.getAdType()));
        }
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value instanceof AdModel ? ((AdModel) value).toJsonString() : String.valueOf(value));
        }
        params.put("values", array.toString());
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        get(HttpUtils.fetchUrl(builder.build().toString()));
    }

    /** Calls the ad's tracking URL for a click or an exposure, with the touch macros filled in. */
    static void sendThirdParty(AdInfo adInfo, int eventType, int downX, int downY, int upX, int upY,
                               TrackTouchInfo touchInfo, String extra) {
        if (adInfo == null) {
            return;
        }
        String url = eventType == RequestUrls.EventType.CLICK_EVENT ? adInfo.getClickUrl() : adInfo.getLandingUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // replaceMacros puts the video time and duration in as given (a null one throws), so a
        // click or exposure here, which has neither, gives them as its other absent values (-999).
        String none = String.valueOf(-999);
        get(HttpUtils.replaceMacros(url, System.currentTimeMillis(), downX, downY, -999, -999, upX, upY, -999, -999,
                -999, touchInfo, 0, adInfo.getPosId(), null, null, null, none, none, null, extra, null));
    }

    static void get(final String url) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    VADLog.d(TAG, "report " + connection.getResponseCode());
                } catch (Exception e) {
                    VADLog.w(TAG, "report failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
