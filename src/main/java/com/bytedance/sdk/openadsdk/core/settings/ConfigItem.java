/*
 * Holds one link entry (url, title, type and a params object) read from JSON, and writes it under
 * a fixed key of a caller's root object. A class-wide base URL set through setBaseUrl is shared by
 * every instance. It picks which entry of params getFullUrl appends to the url, and writeTo and
 * merge both use that full link rather than the raw url. merge overlays the non-empty fields of
 * another item onto this one.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigItem {
    /**
     * volatile so a value set on one thread is seen by getFullUrl on others; it acts as a key into
     * params, not as a URL prefix.
     */
    static private volatile String baseUrl;

    static public void setBaseUrl(String baseUrl) {
        ConfigItem.baseUrl = baseUrl;
    }

    public ConfigItem() {
    }

    /**
     * With null JSON every field keeps its default: null url, title and params, and type 0.
     */
    public ConfigItem(JSONObject json) {
        if (json == null) {
            return;
        }

        setUrl(json.optString(decrypt_string.decrypt(new int[]{63155, 215, 214, 214, 195, 223, 218, 221, 216, 236, 198, 193, 223})));
        setTitle(json.optString(decrypt_string.decrypt(new int[]{24161, 7, 0, 13, 13, 3, 0, 2, 10, 62, 20, 19, 13})));
        setType(json.optInt(decrypt_string.decrypt(new int[]{16692, 82, 85, 88, 88, 86, 85, 87, 95, 107, 64, 77, 68, 81})));
        params = json.optJSONObject(decrypt_string.decrypt(new int[]{51770, 91, 94, 94, 85, 84, 101, 74, 91, 72, 91, 87, 73}));
    }

    /**
     * Writes getFullUrl rather than the raw url. root.put comes last, so if any put throws, root
     * gets no entry at all.
     */
    public void writeTo(JSONObject root) {
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{38284, 232, 233, 233, 252, 224, 229, 226, 231, 211, 249, 254, 224}), getFullUrl());
            json.put(decrypt_string.decrypt(new int[]{46402, 36, 35, 46, 46, 32, 35, 33, 41, 29, 55, 48, 46}), getTitle());
            json.put(decrypt_string.decrypt(new int[]{27621, 131, 132, 137, 137, 135, 132, 134, 142, 186, 145, 156, 149, 128}), getType());
            json.put(decrypt_string.decrypt(new int[]{6058, 203, 206, 206, 197, 196, 245, 218, 203, 216, 203, 199, 217}), params);
            root.put(decrypt_string.decrypt(new int[]{57859, 103, 102, 102, 115, 92, 111, 106, 109, 104}), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFullUrl() {
        return appendParams(baseUrl);
    }


    /**
     * Looks up params under the base URL and appends that value after a separator. It returns the
     * plain url when params, the base URL or the url is missing, or when params has no non-empty
     * value under that key.
     */
    private String appendParams(String baseUrl) {
        String url = this.url;
        if (params == null || TextUtils.isEmpty(baseUrl) || this.url == null) {
            return url;
        }

        String param = params.optString(baseUrl);
        if (TextUtils.isEmpty(param)) {
            return url;
        }

        // Use the alternative separator when the url already contains the first one
        String token = decrypt_string.decrypt(new int[]{47905, 30});
        if (url.contains(token)) {
            token = decrypt_string.decrypt(new int[]{27992, 126});
        }

        // For example, url "u" with param "p" gives "u" + separator + "p".
        return this.url + token + param;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    /** The package of the app the data state's link opens; null when it names none. */
    public String getPackageName() {
        return params == null ? null : params.optString("package_name", null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    private JSONObject params;

    /**
     * Only url, title and type are taken from item, and params stay this item's own. The url
     * copied is item's full url, so item's appended parameter becomes part of this url and can be
     * appended again by this item's getFullUrl.
     */
    public void merge(ConfigItem item) {
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getFullUrl())) {
            setUrl(item.getFullUrl());
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            setTitle(item.getTitle());
        }

        // Type 0, the default for a missing value, counts as unset and does not overwrite.
        if (item.getType() != 0) {
            setType(item.getType());
        }
    }
}
