/*
 * Reads a single url and a list of urls from a string map, where the list arrives as JSON array
 * text. Both fields get defaults first, so a failed read leaves the list empty and the url at its
 * default.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UrlConfig {
    private String url;
    private List<String> urls;

    public UrlConfig(Map<String, Object> map) {
        this.url = decrypt_string.decrypt(new int[]{30456});
        this.urls = new ArrayList();
        try {
            // A missing key stores null here. A non-string value or a null map throws, and the
            // early return then also skips the list.
            this.url = (String) map.get(decrypt_string.decrypt(new int[]{61067, 234, 254, 255, 228, 212, 255, 238, 248, 255, 212, 251, 234, 249, 234, 230}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            String str = (String) map.get(decrypt_string.decrypt(new int[]{44463, 206, 218, 219, 192, 240, 219, 202, 220, 219, 240, 199, 192, 220, 219, 220}));
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // Text that is not a valid array throws before the list is replaced, so the list stays
            // empty, and optString turns each element into a string.
            JSONArray jSONArray = new JSONArray(str);
            this.urls = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                this.urls.add(jSONArray.optString(i));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public String getUrl() {
        return this.url;
    }

    public List<String> getUrls() {
        return this.urls;
    }
}
