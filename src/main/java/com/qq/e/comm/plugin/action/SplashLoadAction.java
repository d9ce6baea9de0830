/*
 * Handles a load request synchronously on the caller's thread, like the pooled action but with its
 * own report codes and result parsing. It reports a start event and builds a payload from three
 * request fields and the stored URL. CacheHelper.parseResult then turns the payload into a pair of
 * an integer code and a second value. The code is reported, logged with that second value, and
 * posted back through the bridge as the callback's only entry.
 */
package com.qq.e.comm.plugin.action;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache7.CacheHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashLoadAction extends AbstractAction {
    private final String url;
    private final int actionType;
    private final ReportTarget adData;

    SplashLoadAction(String url, int actionType, ReportTarget adData) {
        this.url = url;
        this.actionType = actionType;
        this.adData = adData;
    }

    /**
     * Three string fields are copied from the request, with empty text when a field is absent. The
     * URL goes under its own key, and putOpt leaves that key out when the URL is null.
     */
    private JSONObject buildPayload(JSONObject params) {
        JSONObject payload = new JSONObject();
        String thirdKey = decrypt_string.decrypt(new int[]{30325, 5, 20, 1, 29});
        String secondKey = decrypt_string.decrypt(new int[]{28868, 177, 183, 161, 182, 170, 165, 169, 161});
        String firstKey = decrypt_string.decrypt(new int[]{32170, 203, 206, 245, 222, 216, 203, 201, 207, 245, 206,
                203, 222, 203});
        try {
            payload.putOpt(firstKey, params.optString(firstKey));
            String urlKey = decrypt_string.decrypt(new int[]{1377, 22, 25, 62, 0, 17, 17, 8, 5});
            payload.putOpt(urlKey, this.url);
            payload.putOpt(secondKey, params.optString(secondKey));
            payload.putOpt(thirdKey, params.optString(thirdKey));
        } catch (JSONException e) {
            Logger.logMessage(decrypt_string.decrypt(new int[]{48602, 189, 191, 174, 150, 187, 175, 180, 185, 178,
                    147, 180, 188, 181, 250, 191, 168, 168, 181, 168}));
        }
        return payload;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{33795, 111, 98, 118, 109, 96, 107, 78, 106, 109, 106, 83, 113, 108,
                100, 113, 98, 110});
    }

    @Override
    public void handle(final AdWebView webView, ActionRequest request) {
        // Reported before the parameter check, so a request with no parameters counts as started
        // but gets neither a result report nor a callback.
        ReportManager.reportEvent(1142010, this.adData, actionType);
        JSONObject paramObject = request.getParams();
        if (paramObject == null) return;
        JSONObject payload = this.buildPayload(paramObject);

        Pair result = CacheHelper.parseResult(payload);
        // parseResult must put a non-null Integer first in the pair, or the unboxing throws before
        // anything is reported or posted.
        int resultValue = (Integer) result.first;
        ReportManager.reportResult(1142011, this.adData, actionType, resultValue, null);
        // No code is mapped to 0 here: the logged flag is resultValue == 0, and the same raw value
        // is reported and returned, so 18 stays 18.
        Object[] varargs = new Object[]{resultValue == 0, resultValue, result.second};
        String logString = decrypt_string.decrypt(new int[]{20708, 169, 141, 138, 141, 180, 150, 139, 131, 150, 133,
                137, 196, 78519, 69604, 68843, 76527, 69227, 79563, 66754, 78580, 66171, 222, 196, 193, 151, 200, 196,
                135, 139, 128, 129, 196, 217, 196, 193, 151, 200, 196, 79563, 66754, 116832, 73455, 122777, 73314,
                68843, 76527, 69227, 73223, 76005, 66529, 222, 196, 193, 151});
        Logger.logFormat(logString, varargs);

        JSONObject targetObject = new JSONObject();
        String returnKey = decrypt_string.decrypt(new int[]{7721, 74, 70, 77, 76});
        try {
            targetObject.putOpt(returnKey, resultValue);
        } catch (JSONException e) {
            Logger.logError(e.getMessage(), e);
        }

        // Posted on the thread that called handle, after the result report and the log line.
        webView.getBridge().postEvent(
                new ActionEvent(request, ActionEvent.EventType.CALLBACK, targetObject));
    }

}
