/*
 * Runs one load request off the calling thread: handle submits work to a shared cached thread
 * pool. That work reports a start event, copies three request fields plus the stored URL into a
 * payload, asks CacheHelper for an integer result and reports it. The outcome is logged and posted
 * back to the web view's bridge as a callback event with a single entry. The URL, action type and
 * report target come from the dispatcher and are only read here.
 */
package com.qq.e.comm.plugin.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache7.CacheHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoadAction extends AbstractAction {
    private final String url;
    private final int actionType;
    private final ReportTarget adData;

    AsyncLoadAction(String url, int actionType, ReportTarget adData) {
        this.url = url;
        this.actionType = actionType;
        this.adData = adData;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{53125, 245, 247, 224, 233, 234, 228, 225, 200, 236, 235, 236, 213,
                247, 234, 226, 247, 228, 232});
    }

    /**
     * Three entries are copied by name from the request parameters, and the stored URL goes under
     * its own key. optString gives empty text for a missing key, so those three entries are always
     * present. putOpt skips a null value, so a null url leaves its key out.
     */
    private JSONObject buildPayload(JSONObject params) {
        JSONObject payload = new JSONObject();
        String thirdKey = decrypt_string.decrypt(new int[]{28775, 23, 6, 19, 15});
        String secondKey = decrypt_string.decrypt(new int[]{15488, 245, 243, 229, 242, 238, 225, 237, 229});
        String firstKey = decrypt_string.decrypt(new int[]{4432, 49, 52, 15, 36, 34, 49, 51, 53, 15, 52, 49, 36,
                49});
        try {
            payload.putOpt(firstKey, params.optString(firstKey));
            String urlKey = decrypt_string.decrypt(new int[]{51018, 61, 50, 21, 43, 58, 58, 35, 46});
            payload.putOpt(urlKey, this.url);
            payload.putOpt(secondKey, params.optString(secondKey));
            payload.putOpt(thirdKey, params.optString(thirdKey));
        } catch (JSONException e) {
            Logger.logMessage(decrypt_string.decrypt(new int[]{8629, 210, 208, 193, 249, 212, 192, 219, 214, 221,
                    252, 219, 211, 218, 149, 208, 199, 199, 218, 199}));
        }
        return payload;
    }

    /**
     * The start event is reported before the null check, so a request without parameters is
     * counted but gets no result report and no callback.
     */
    private void processAction(ActionRequest request, AdWebView webView) {
        ReportManager.reportEvent(1142000, adData, actionType);
        JSONObject params = request.getParams();
        if (params == null) {
            return;
        }
        JSONObject payload = this.buildPayload(params);
        int defaultValue = 1;
        // The request's own integer parameter, defaulting to 1 when absent, is passed to
        // CacheHelper as the second argument with the payload.
        int intResult = CacheHelper.getIntValue(payload, params.optInt(
                decrypt_string.decrypt(new int[]{47137, 81, 83, 68, 77, 78, 64, 69, 126, 85, 88, 81, 68}),
                defaultValue));
        // codes 18 and 19 are reported and returned as 0
        final boolean startError = intResult == 18 || intResult == 19;
        // The log gets the raw code next to the flag. For example, 18 gives flag true and logs 18
        // while the report and callback carry 0, and 5 gives flag false and 5 everywhere.
        Object[] varargs = new Object[]{startError, intResult};
        String logString = decrypt_string.decrypt(new int[]{43232, 173, 137, 142, 137, 176, 146, 143, 135, 146, 129,
                141, 192, 77924, 129600, 75677, 128239, 119531, 128623, 118479, 130246, 117488, 129663, 218, 192, 197,
                147, 204, 192, 131, 143, 132, 133, 192, 221, 192, 197, 147});
        Logger.logFormat(logString, varargs);
        int targetType = 1142001;
        ReportManager.reportResult(targetType, this.adData, actionType, startError ? 0 : intResult, null);
        JSONObject targetObject = new JSONObject();
        String returnKey = decrypt_string.decrypt(new int[]{37168, 83, 95, 84, 85});
        try {
            targetObject.putOpt(returnKey, startError ? 0 : intResult);
        } catch (JSONException e) {
            Logger.logError(e.getMessage(), e);
        }
        // The callback is posted from the pool thread, not the thread that called handle, and only
        // after the result report.
        webView.getBridge().postEvent(
                new ActionEvent(request, ActionEvent.EventType.CALLBACK, targetObject));
    }

    @Override
    public void handle(final AdWebView webView, final ActionRequest request) {
        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            public void run() {
                processAction(request, webView);
            }
        });
    }

}
