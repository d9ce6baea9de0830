package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;

/**
 * Parses the SDK server's answers.
 */
public class YDDataParser {

    /**
     * Real-name answer, read under the names YDVerify reads the server's answers (the same hidden
     * strings): status 0 with the data's real-name status and age; status 2 or 3 is authenticated.
     * Any other status, an empty answer or a broken one goes to onFailed.
     */
    public static void parseAuthRealNameResponse(String response, IYDEventResponse<URealNameInfo> callback) {
        if (TextUtils.isEmpty(response)) {
            callback.onFailed(28, "real name auth: no response");
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(decrypt_string.decrypt(new int[]{2200, 236, 249, 234, 235, 199, 234, 253, 236}), -1);
            if (code != 0) {
                callback.onFailed(code, "real name auth: status " + code);
                return;
            }
            JSONObject data = json.optJSONObject(decrypt_string.decrypt(new int[]{35872, 68, 65, 84, 65}));
            int status = data == null ? 0 : data.optInt(decrypt_string.decrypt(new int[]{23704, 241, 252, 253, 246, 236, 241, 236, 225, 203, 236, 249, 236, 237, 235}));
            int age = data == null ? 0 : data.optInt(decrypt_string.decrypt(new int[]{41351, 230, 224, 226}));
            callback.onSucceed(new URealNameInfo(status == 2 || status == 3, status, age));
        } catch (Exception e) {
            callback.onFailed(28, "real name auth: " + e.getMessage());
        }
    }
}
