/*
 * Assembles a small JSON object from an event tag, an optional key, an ad flag and a package name,
 * using keys decoded at call time, and returns it as a string.
 */
package com.ss.android.downloadlib.jump;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder {
    public static String buildEventJson(String eventTag, String eventKey, boolean isAd, String mUnityPackageName) {
        JSONObject jsonObject = new JSONObject();
        String tagKey = decrypt_string.decrypt(new int[]{39909, 128, 157, 145, 151, 132});
        try {
            jsonObject.put(tagKey, eventTag);
            // The key is only written when present.
            if (!TextUtils.isEmpty(eventKey)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{56379, 85, 84, 79, 82, 93, 82, 88, 90, 79, 82, 84, 85, 100, 81, 78, 86, 75, 100, 78, 73, 87}), eventKey);
            }
            String isAdKey = decrypt_string.decrypt(new int[]{2640, 35, 56, 63, 39, 15, 36, 63, 49, 35, 36});
            // Stored as a JSON boolean, not as 0 or 1.
            jsonObject.put(isAdKey, isAd);
            jsonObject.put(decrypt_string.decrypt(new int[]{60265, 11, 28, 26, 0, 7, 12, 26, 26, 54, 29, 16, 25, 12}), mUnityPackageName);
        } catch (JSONException e) {
            // The exception is only printed, so the method still returns a string holding the
            // entries added before the failure.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
