/*
 * Opens a URL through LiveManager for a bridge call and reports the outcome asynchronously.
 * register supplies a TaskFactory instead of one shared instance. execute checks the controller,
 * the data and the URL, then calls openUrl. openUrl opens the URL at once when LiveManager's init
 * state is 2; otherwise it starts LiveManager.init and continues from its callback. Outcomes go
 * back through deliverResult in a JSON object that carries a status, and non-success codes also
 * pass through reportError, which logs and shows a toast.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.widget.Toast;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsOpenUrlHandler extends ResponseTask<JSONObject, JSONObject> {
    /**
     * Weak, so a pending task does not keep the controller alive; onCancelled drops the reference
     * entirely.
     */
    private WeakReference<AdController> adControllerRef;

    public JsOpenUrlHandler(AdController adController) {
        adControllerRef = new WeakReference<>(adController);
    }

    public static void register(RequestManager requestManager, final AdController adController) {
        // Each incoming call gets its own JsOpenUrlHandler from this factory, so the response
        // object of one call is never shared with another.
        requestManager.register(decrypt_string.decrypt(new int[]{878, 3, 15, 2, 2, 58, 1, 30, 12, 15, 28, 45, 2, 7, 13, 5}), new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new JsOpenUrlHandler(adController);
            }
        });
    }

    @Override
    protected void execute(JSONObject data, JsCallback callback) throws Exception {

        // In debug mode the raw request JSON is logged before any check, with a fixed placeholder
        // in its place when data is null.
        if (SdkManager.getInstance().isDebugMode()) {
            final String msg = new StringBuilder().append(decrypt_string.decrypt(new int[]{7023, 52, 37, 60, 45, 66, 61, 42, 62, 50, 79, 2, 14, 3, 3, 59, 0, 31, 13, 14, 29, 44, 3, 6, 12, 4, 85, 79, 11, 14, 27, 14, 82})).append((data != null) ? data.toString() : decrypt_string.decrypt(new int[]{29657})).toString();
            LogUtils.debug(decrypt_string.decrypt(new int[]{38645, 184, 148, 153, 153, 161, 154, 133, 183, 148, 135, 182, 153, 156, 150, 158, 184, 144, 129, 157, 154, 145}), msg);
        }
        // Once onCancelled has nulled the reference, the task returns here without delivering
        // anything.
        if (this.adControllerRef == null) {
            return;
        }
        AdController adController = adControllerRef.get();
        // A collected controller or missing data ends the call with deliverNull rather than a
        // status object.
        if (adController == null || data == null) {
            deliverNull();
            return;
        }
        String url = data.optString(decrypt_string.decrypt(new int[]{62241, 82, 66, 73, 68, 76, 64}));
        // optString yields an empty string for a missing key, so a call without the URL also ends
        // with deliverNull.
        if (url.isEmpty()) {
            deliverNull();
            return;
        }
        // This flag defaults to false when absent and is passed unchanged to LiveManager.init.
        boolean isTranslate = data.optBoolean(decrypt_string.decrypt(new int[]{22689, 210, 216, 207, 194, 254, 192, 212, 213, 201}), false);
        openUrl(url, isTranslate);
    }

    /**
     * One response object is created here and may be filled either now or later from the init
     * callback; the anonymous LiveAdEvent captures it together with url.
     */
    private void openUrl(final String url, final boolean isTranslate) throws JSONException {
        final JSONObject response = new JSONObject();

        int liveState = LiveManager.getInstance().getInitState();
        // State 2 sends the URL straight to checkUrlStatus; any other state goes through init
        // first.
        if (2 == liveState) {
            checkUrlStatus(url, response);
        } else {
            // the url is opened only after the live component reports a successful init
            int code = LiveManager.getInstance().init(new LiveAdEvent() {
                // The callback expects a Map whose status value is a String. For example, "1"
                // parses to 1 and leads on to checkUrlStatus.
                @Override
                protected void onResult(Object obj) {
                    String statusKey = decrypt_string.decrypt(new int[]{57945, 58, 54, 61, 60});
                    String errMsg = decrypt_string.decrypt(new int[]{9219, 83851, 82752, 97586, 108838});
                    // A non-Map result, a missing key, a non-String value or an unparsable number
                    // all fall through to the -1 response below.
                    if (obj instanceof Map) {
                        Map map = (Map) obj;
                        if (map.containsKey(statusKey)) {
                            Object s = map.get(statusKey);
                            if (s instanceof String) {
                                try {
                                    // Any parsed status other than 1, such as "3", is stored as 3,
                                    // reported and delivered; the return that follows skips the -1
                                    // fallback.
                                    int status = Integer.parseInt((String) s);
                                    if (status == 1) {
                                        checkUrlStatus(url, response);
                                    } else {
                                        try {
                                            response.putOpt(statusKey, status);
                                        } catch (JSONException e) {
                                        }
                                        reportError(status, errMsg);
                                        deliverResult(response);
                                    }
                                    return;
                                } catch (NumberFormatException ignore) {
                                }
                            }
                        }
                    }
                    try {
                        response.putOpt(statusKey, -1);
                    } catch (JSONException e) {
                    }
                    reportError(-1, errMsg);
                    deliverResult(response);
                }
            }, isTranslate);
            // The code returned by init is stored in the response before it is checked.
            response.putOpt(decrypt_string.decrypt(new int[]{15337, 138, 134, 141, 140}), code);
            // Only code 1 leaves delivery to onResult; any other code is reported and the response
            // is delivered here straight away.
            if (code != 1) {
                reportError(code, decrypt_string.decrypt(new int[]{29385, 69806, 129669, 69953, 71050, 76792, 131052}));
                deliverResult(response);
            }
        }
    }

    /**
     * Asks LiveManager to open the URL and stores the returned status in the response. A status
     * other than 1 is reported first, and the response is then delivered in every case.
     */
    private void checkUrlStatus(final String url, final JSONObject response) {
        int status = LiveManager.getInstance().openUrl(url);
        String statusKey = decrypt_string.decrypt(new int[]{47118, 109, 97, 106, 107});
        try {
            response.putOpt(statusKey, status);
        } catch (JSONException e) {
        }
        if (status != 1) {
            reportError(status, decrypt_string.decrypt(new int[]{34392, 43, 59, 48, 61, 53, 57, 120, 69563, 123336, 122729, 68477}));
        }
        deliverResult(response);
    }

    /**
     * Logs an error line built from the status and the message, then shows a long toast with a
     * fixed text using the context from SdkContext.
     */
    private void reportError(int status, String msg) {
        String errMsg = decrypt_string.decrypt(new int[]{15604, 151, 155, 144, 145, 212, 201, 212}) + status + decrypt_string.decrypt(new int[]{11064, 20, 24, 85, 75, 95, 24, 5, 24}) + msg;
        LogUtils.error(decrypt_string.decrypt(new int[]{30264, 117, 89, 84, 84, 108, 87, 72, 122, 89, 74, 123, 84, 81, 91, 83, 117, 93, 76, 80, 87, 92}), errMsg);

        String tipMsg = decrypt_string.decrypt(new int[]{34206, 120628, 120581, 120638, 68323, 117683, 96914, 69225, 130963, 119184, 119827, 69195});
        Toast.makeText(SdkContext.getContext(), tipMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Clearing the reference makes any later execute on this task stop at its null check.
     */
    @Override
    protected void onCancelled() {
        adControllerRef = null;
    }
}
