package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;

/**
 * Parses the SDK server's answers.
 */
public class YDDataParser {

    /**
     * Real-name answer: {"code":0,"data":{"realNameAuthStatus":2,"age":20}}; status 2 or 3 is authenticated.
     * Any other code, an empty answer or a broken one goes to onFailed.
     */
    public static void parseAuthRealNameResponse(String response, IYDEventResponse<URealNameInfo> callback) {
        if (TextUtils.isEmpty(response)) {
            callback.onFailed(28, "real name auth: no response");
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.optInt("code", -1);
            if (code != 0) {
                callback.onFailed(code, obj.optString("msg"));
                return;
            }
            JSONObject data = obj.optJSONObject("data");
            int status = data == null ? 0 : data.optInt("realNameAuthStatus");
            int age = data == null ? 0 : data.optInt("age");
            callback.onSucceed(new URealNameInfo(status == 2 || status == 3, status, age));
        } catch (Exception e) {
            callback.onFailed(28, "real name auth: " + e.getMessage());
        }
    }
}
