/*
 * Holds one ad error as an integer code plus optional text fields and an optional sub code, built
 * from explicit values or read from a JSON object. hasError reports a real error only when the sub
 * code key was present or the reason text is non-empty.
 */
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/*
  广告错误信息
*/
public class AdErrorInfo {
    public final int errorCode;
    public final String title;
    public final String description;
    public final String url;
    public final String reason;
    public final Integer subCode;

    public AdErrorInfo(int errorCode) {
        // Title and description are null here, and so are url, reason and subCode, so hasError
        // returns false.
        this(errorCode, null, null);
    }

    public AdErrorInfo(int errorCode, String title, String description) {
        this.errorCode = errorCode;
        this.title = title;
        this.description = description;
        this.url = null;
        this.reason = null;
        this.subCode = null;
    }

    public AdErrorInfo(int errorCode, JSONObject json) {
        // A null json becomes an empty object, so every string field reads as "" and subCode stays
        // null instead of throwing.
        if (json == null) {
            json = new JSONObject();
        }
        this.errorCode = errorCode;
        this.title = json.optString(decrypt_string.decrypt(new int[]{50347, 200, 199, 194, 200, 192, 194, 207}));
        this.description = json.optString(decrypt_string.decrypt(new int[]{2740, 208, 199, 192, 216, 221, 218, 223}));
        this.url = json.optString(decrypt_string.decrypt(new int[]{31318, 48, 59, 53, 38, 62, 57, 56, 51}));
        this.reason = json.optString(decrypt_string.decrypt(new int[]{28974, 89, 86, 113, 93, 77, 70, 75, 67, 75, 113, 74, 93, 90, 66, 71, 64, 69}));
        String sub_cd = decrypt_string.decrypt(new int[]{42629, 242, 253, 218, 246, 230, 237, 224, 232, 224, 218, 224, 247, 247, 234, 247});
        // json.has separates an absent key (null) from a stored value; optInt alone would give 0
        // for both, and a present non-numeric value still becomes 0.
        this.subCode = json.has(sub_cd) ? Integer.valueOf(json.optInt(sub_cd)) : null;
    }

    public boolean hasError() {
        return subCode != null || !TextUtils.isEmpty(this.reason);
    }
}
