package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The details of the app a download ad offers, as the ad's JSON ("app_info") gives them: its id,
 * name, version, package, developer, description, permissions and privacy/permission pages (what
 * the compliance pop-up shows), its deep link and icon, the two parts applied onto the app's detail
 * page, and where the ad's page shows its items.
 */
public class AdExtraInfo {
    private final JSONObject json;

    public AdExtraInfo() {
        this(new JSONObject());
    }

    public AdExtraInfo(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject toJson() {
        return json;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public String getId() {
        return json.optString("id", null);
    }

    public String getName() {
        return json.optString("app_name", null);
    }

    public String getAppName() {
        return getName();
    }

    public String getVersion() {
        return json.optString("version_name", null);
    }

    public String getVersionName() {
        return getVersion();
    }

    public String getPackageName() {
        return json.optString("package_name", null);
    }

    public String getDeveloperName() {
        return json.optString("developer_name", null);
    }

    public String getDescription() {
        return json.optString("description", null);
    }

    public String getPrivacyUrl() {
        return json.optString("privacy_url", null);
    }

    public String getPermissionUrl() {
        return json.optString("permission_url", null);
    }

    /** The permissions the app asks for; null when the ad lists none. */
    public List<String> getPermissions() {
        JSONArray array = json.optJSONArray("permissions");
        if (array == null) {
            return null;
        }
        List<String> permissions = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            permissions.add(array.optString(i));
        }
        return permissions;
    }

    /** The app's page (its download or store page). */
    public String getUrl() {
        return json.optString("url", null);
    }

    public String getDeepLink() {
        return json.optString("deep_link", null);
    }

    public String getImageUrl() {
        return json.optString("icon_url", null);
    }

    public String getData() {
        return json.optString("data", null);
    }

    public String getExtra() {
        return json.optString("extra", null);
    }

    public String getSource() {
        return json.optString("source", null);
    }

    /** The parameters the app's page is opened with. */
    public Map<String, String> getParams() {
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, params.optString(key));
        }
        return map;
    }

    /** Where the ad's page shows the app's items (its weight on the app's detail page). */
    public float getPrimaryInfo() {
        return (float) json.optDouble("position", 0);
    }

    /** The items the ad's page shows (the extra array of the app's detail page); null when none. */
    public JSONArray getSecondaryInfo() {
        return json.optJSONArray("items");
    }

    public float getClickExtra() {
        return getPrimaryInfo();
    }

    public JSONArray getOpenType() {
        return getSecondaryInfo();
    }

    public void setPosition(int position) {
        put("position", position);
    }

    public void setItems(JSONArray items) {
        put("items", items);
    }

    public void setLabel(String label) {
        put("label", label);
    }
}
