/*
 * Converts one ActivityConfig to and from JSON object text for JsonListCodec, which joins and
 * splits many of them. decodeItem reads a class name, five integer settings and a process name
 * into a fresh ActivityConfig. encodeItem writes the same fields into a HashMap that org.json's
 * JSONObject renders. A failed decode returns null, which makes parseList drop that entry instead
 * of giving up on the whole list.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.loader.ActivityConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderInfoCodec extends JsonListCodec<ActivityConfig> {

    public LoaderInfoCodec() {
    }

    @Override
    public ActivityConfig decodeItem(String info) {
        // A new ActivityConfig is built on each call. Any JSONException in the reads below, for
        // example from text that is not a JSON object, abandons it after a warning and yields
        // null.
        ActivityConfig hostInfo = new ActivityConfig();
        try {
            JSONObject json = new JSONObject(info);
            hostInfo.className = JsonUtils.getString(decrypt_string.decrypt(new int[]{11314, 92, 83, 95, 87}), json);
            hostInfo.launchMode = JsonUtils.getInt(decrypt_string.decrypt(new int[]{63052, 32, 45, 57, 34, 47, 36, 1, 35, 40, 41}), json);
            hostInfo.theme = JsonUtils.getInt(decrypt_string.decrypt(new int[]{18226, 70, 90, 87, 95, 87}), json);
            hostInfo.softInputMode = JsonUtils.getInt(decrypt_string.decrypt(new int[]{42653, 238, 242, 251, 233, 212, 243, 237, 232, 233, 208, 242, 249, 248}), json);
            hostInfo.configChanges = JsonUtils.getInt(decrypt_string.decrypt(new int[]{39634, 177, 189, 188, 180, 187, 181, 145, 186, 179, 188, 181, 183, 161}), json);
            hostInfo.screenOrientation = JsonUtils.getInt(decrypt_string.decrypt(new int[]{35686, 21, 5, 20, 3, 3, 8, 41, 20, 15, 3, 8, 18, 7, 18, 15, 9, 8}), json);
            hostInfo.processName = JsonUtils.getString(decrypt_string.decrypt(new int[]{16702, 78, 76, 81, 93, 91, 77, 77, 112, 95, 83, 91}), json);
        } catch (JSONException e) {
            AdLog.warn(decrypt_string.decrypt(new int[]{19134, 238, 210, 203, 217, 215, 208, 255, 221, 202, 215, 200, 215, 202, 199, 247, 208, 216, 209, 253, 209, 208, 200, 219, 204, 202, 219, 204}), decrypt_string.decrypt(new int[]{21565, 91, 79, 82, 80, 119, 78, 82, 83, 29, 88, 79, 79, 82, 79}), e);
            return null;
        }
        return hostInfo;
    }

    @Override
    public String encodeItem(ActivityConfig item) {
        Map<String, Object> info = new HashMap<>();
        info.put(decrypt_string.decrypt(new int[]{29401, 183, 184, 180, 188}), item.className);
        info.put(decrypt_string.decrypt(new int[]{36815, 163, 174, 186, 161, 172, 167, 130, 160, 171, 170}), item.launchMode);
        info.put(decrypt_string.decrypt(new int[]{48190, 74, 86, 91, 83, 91}), item.theme);
        info.put(decrypt_string.decrypt(new int[]{17398, 133, 153, 144, 130, 191, 152, 134, 131, 130, 187, 153, 146, 147}), item.softInputMode);
        info.put(decrypt_string.decrypt(new int[]{22678, 245, 249, 248, 240, 255, 241, 213, 254, 247, 248, 241, 243, 229}), item.configChanges);
        info.put(decrypt_string.decrypt(new int[]{21935, 220, 204, 221, 202, 202, 193, 224, 221, 198, 202, 193, 219, 206, 219, 198, 192, 193}), item.screenOrientation);
        // processName is added only when non-empty, so a config with a null or empty name gives a
        // map of six entries instead of seven.
        if (!TextUtils.isEmpty(item.processName)) {
            info.put(decrypt_string.decrypt(new int[]{3930, 42, 40, 53, 57, 63, 41, 41, 20, 59, 55, 63}), item.processName);
        }
        return new JSONObject(info).toString();
    }
}
