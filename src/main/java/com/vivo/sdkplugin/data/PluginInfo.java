/*
 * Extends the base fields with an enabled flag and an extraInfo string, and converts both
 * directions to a string map. fromMap reads enabled and extraInfo first, then lets
 * BaseInfo.populateFrom fill the shared fields; toMap writes enabled as "1" or "0" and extraInfo,
 * then calls fillMap. toString lists every field only when LOG.DEBUG is set.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends BaseInfo {
    /**
     * Defaults to false, which fromMap keeps when its key is missing or empty.
     */
    protected boolean enabled;
    private String extraInfo;

    /**
     * Returns null and logs an error for a null or empty map, so callers must check the result.
     */
    public static PluginInfo fromMap(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            PluginInfo pluginInfo = new PluginInfo();
            String value = map.get(decrypt_string.decrypt(new int[]{27777, 247, 232, 242, 232, 245, 238, 243}));
            if (!TextUtils.isEmpty(value)) {
                // Only the exact string "1" yields true; any other non-empty value, such as "true"
                // or "0", yields false.
                pluginInfo.setEnabled(String.valueOf(1).equals(value));
            }

            value = map.get(decrypt_string.decrypt(new int[]{33008, 156, 159, 151, 153, 158, 164, 153, 157, 149}));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setExtraInfo(value);
            }

            BaseInfo.populateFrom(map, pluginInfo);
            return pluginInfo;
        }

        LOG.e(decrypt_string.decrypt(new int[]{42766, 91, 125, 107, 124, 71, 96, 104, 97}),
                decrypt_string.decrypt(new int[]{41004, 66, 73, 91, 121, 95, 73, 94, 101, 66, 74, 67, 106,
                        94, 67, 65, 102, 95, 67, 66, 12, 73, 94, 94,
                        67, 94, 0, 12, 65, 77, 92, 12, 69, 95, 12, 66, 89, 64, 64, 13}));
        return null;
    }

    /**
     * Returns an id, not a name: parentId when it is set, otherwise appId.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(parentId)) {
            return parentId;
        }
        return appId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Converts this plugin into a string map.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Always written, even when false, as "1" or "0", which is the form fromMap compares
        // against.
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(decrypt_string.decrypt(new int[]{44205, 219, 196, 222, 196, 217, 194, 223}), value);
        if (!TextUtils.isEmpty(extraInfo)) {
            value = extraInfo;
            map.put(decrypt_string.decrypt(new int[]{58923, 71, 68, 76, 66, 69, 127, 66, 70, 78}), value);
        }
        fillMap(map);
        return map;
    }

    public boolean hasParent() {
        return !TextUtils.isEmpty(parentId);
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        // When LOG.DEBUG is false this falls back to Object.toString, so field values such as
        // token and sign appear in the output only with debug logging on.
        if (LOG.DEBUG) {
            return decrypt_string.decrypt(new int[]{63661, 248, 222, 200, 223, 228, 195, 203, 194, 214, 192, 251, 196, 222, 196, 217, 194, 223, 144}) +
                    enabled +
                    decrypt_string.decrypt(new int[]{61697, 45, 33, 108, 77, 110, 102, 104, 111, 85, 104, 108, 100, 60, 38}) +
                    extraInfo + '\'' +
                    decrypt_string.decrypt(new int[]{37953, 109, 97, 44, 14, 49, 36, 47, 8, 37, 124, 102}) +
                    appId + '\'' +
                    decrypt_string.decrypt(new int[]{19977, 37, 41, 100, 89, 104, 123, 108, 103, 125, 70, 121, 108, 103, 64, 109, 52, 46}) +
                    parentId + '\'' +
                    decrypt_string.decrypt(new int[]{24638, 18, 30, 83, 107, 75, 87, 90, 3, 25}) +
                    sign + '\'' +
                    decrypt_string.decrypt(new int[]{56846, 34, 46, 99, 91, 125, 107, 124, 71, 74, 51, 41}) +
                    uid + '\'' +
                    decrypt_string.decrypt(new int[]{33233, 253, 241, 188, 144, 164, 165, 185, 133, 190, 186, 180, 191, 236, 246}) +
                    name + '\'' +
                    decrypt_string.decrypt(new int[]{39391, 243, 255, 178, 140, 148, 226, 248}) +
                    title + '\'' +
                    decrypt_string.decrypt(new int[]{56789, 249, 245, 184, 128, 166, 176, 167, 155, 180, 184, 176, 232, 242}) +
                    description + '\'' +
                    decrypt_string.decrypt(new int[]{4757, 185, 181, 248, 197, 226, 241, 168, 178}) +
                    version + '\'' +
                    decrypt_string.decrypt(new int[]{37835, 231, 235, 166, 133, 162, 168, 160, 133, 170, 166, 174, 246, 236}) +
                    token + '\'' +
                    decrypt_string.decrypt(new int[]{425, 133, 137, 196, 249, 193, 198, 199, 204, 231, 220, 196, 148, 142}) +
                    url + '\'' +
                    decrypt_string.decrypt(new int[]{6018, 174, 162, 239, 199, 239, 227, 235, 238, 191, 165}) +
                    iconUrl + '\'' +
                    decrypt_string.decrypt(new int[]{64314, 22, 26, 87, 107, 79, 95, 73, 78, 83, 85, 84, 73, 7}) +
                    tags +
                    decrypt_string.decrypt(new int[]{60579, 143, 131, 206, 236, 211, 198, 205, 247, 204, 200, 198, 205, 158, 132}) +
                    extra + '\'' +
                    '}';
        } else {
            return super.toString();
        }
    }
}
