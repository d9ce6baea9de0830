/*
 * Holds a plugin's descriptive fields as strings and moves them to and from a flat String map.
 * fillMap writes every non-empty field under its own key, and populateFrom reads fields back,
 * applying only non-empty values so existing ones survive. Tags travel as one joined string:
 * joinTags builds it and splitTags rebuilds the list. getParentName and getDescription resolve the
 * parent through the PluginManager singleton by parentId, so their results depend on what has been
 * registered there first.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fields are protected, so subclasses such as PluginInfo read and write them directly and bypass
 * the setters below.
 */
public class BaseInfo {
    protected String appId;
    protected String parentId;
    protected String name;
    protected String title;
    protected String description;
    protected String sign;
    protected String uid;
    protected String version;
    protected String token;
    protected String url;
    /**
     * Stored by reference as given to setTags; only non-empty entries survive a round trip through
     * the map.
     */
    protected ArrayList<String> tags;
    protected String iconUrl;
    protected String extra;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unlike the other setters, a null or empty title is ignored, so an earlier title is kept
     * rather than cleared.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Only non-empty fields are written, so absent values leave no key at all; put overwrites any
     * entry already under the same key. PluginInfo.toMap calls this after adding its own entries.
     */
    protected void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(appId)) {
            map.put(decrypt_string.decrypt(new int[]{13270, 185, 166, 179, 184, 159, 178}), appId);
        }

        if (!TextUtils.isEmpty(parentId)) {
            map.put(decrypt_string.decrypt(new int[]{4527, 223, 206, 221, 202, 193, 219, 224, 223, 202, 193, 230, 203}), parentId);
        }

        if (!TextUtils.isEmpty(sign)) {
            map.put(decrypt_string.decrypt(new int[]{4615, 114, 114, 110, 99}), sign);
        }

        if (!TextUtils.isEmpty(uid)) {
            map.put(decrypt_string.decrypt(new int[]{8440, 141, 139, 157, 138, 177, 156}), uid);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put(decrypt_string.decrypt(new int[]{51856, 241, 229, 228, 248, 196, 255, 251, 245, 254}), name);
        }

        if (!TextUtils.isEmpty(title)) {
            map.put(decrypt_string.decrypt(new int[]{19436, 159, 135}), title);
        }

        if (!TextUtils.isEmpty(description)) {
            map.put(decrypt_string.decrypt(new int[]{39117, 184, 190, 168, 191, 131, 172, 160, 168}), description);
        }

        if (!TextUtils.isEmpty(version)) {
            map.put(decrypt_string.decrypt(new int[]{65169, 225, 230, 245}), version);
        }

        if (!TextUtils.isEmpty(token)) {
            map.put(decrypt_string.decrypt(new int[]{42413, 195, 196, 206, 198, 227, 204, 192, 200}), token);
        }

        if (!TextUtils.isEmpty(url)) {
            map.put(decrypt_string.decrypt(new int[]{44679, 215, 239, 232, 233, 226, 201, 242, 234}), url);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            map.put(decrypt_string.decrypt(new int[]{51850, 239, 231, 235, 227, 230}), iconUrl);
        }

        // joinTags gives null for a null or empty list and an empty string when every tag is
        // empty, and the isEmpty check skips both.
        String joinedTags = joinTags(tags);
        if (!TextUtils.isEmpty(joinedTags)) {
            map.put(decrypt_string.decrypt(new int[]{17559, 230, 226, 242, 228, 227, 254, 248, 249, 228}), joinedTags);
        }

        // Returns early instead of nesting; extra is added last only when non-empty, like the
        // other fields.
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        map.put(decrypt_string.decrypt(new int[]{57767, 200, 215, 194, 201, 211, 200, 204, 194, 201}), extra);
    }

    /**
     * Returns the parent's name only when parentId is set, the manager knows that id, and that
     * parent's name is non-empty; otherwise returns this entry's own name. Example: parentId "p"
     * registered with an empty name falls back to this.name.
     */
    public String getParentName() {
        String pluginName = null;
        if (!TextUtils.isEmpty(parentId)) {
            BaseInfo parentPlugin = PluginManager.getInstance().getPluginById(parentId);
            if (parentPlugin != null) {
                pluginName = parentPlugin.getName();
                if (!TextUtils.isEmpty(pluginName)) {
                    return pluginName;
                }
            }
        }
        return this.name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Falls back to getDescription when url is empty, so the link may be the parent's description
     * rather than this entry's.
     */
    public String getLink() {
        if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        }
        return getDescription();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * When the parent resolves, its description is returned even if it is null, and this entry's
     * own description is not used. A parent with its own parentId is followed further in the same
     * way.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(parentId)) {
            BaseInfo parentPlugin = PluginManager.getInstance().getPluginById(parentId);
            if (parentPlugin != null) {
                return parentPlugin.getDescription();
            }
        }
        return description;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * A null or empty map leaves baseInfo unchanged; otherwise baseInfo must be non-null. Each
     * value is applied only when non-empty, so keys that are missing never clear an existing
     * field.
     */
    public static void populateFrom(Map<String, String> map, BaseInfo baseInfo) {
        String value;
        if (map != null && map.size() > 0) {
            value = map.get(decrypt_string.decrypt(new int[]{20108, 227, 252, 233, 226, 197, 232}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setAppId(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{21984, 144, 129, 146, 133, 142, 148, 175, 144, 133, 142, 169, 132}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setParentId(value);
            }
            
            value = map.get(decrypt_string.decrypt(new int[]{32640, 245, 245, 233, 228}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setSign(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{44042, 127, 121, 111, 120, 67, 110}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setUid(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{3559, 134, 146, 147, 143, 179, 136, 140, 130, 137}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setName(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{33936, 227, 251}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setTitle(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{20155, 206, 200, 222, 201, 245, 218, 214, 222}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setDescription(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{42300, 76, 75, 88}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setVersion(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{56886, 88, 95, 85, 93, 120, 87, 91, 83}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setToken(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{61387, 155, 163, 164, 165, 174, 133, 190, 166}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setUrl(value);
            }

            value = map.get(decrypt_string.decrypt(new int[]{54830, 75, 67, 79, 71, 66}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setIconUrl(value);
            }

            // Tags are set only when splitting yields at least one non-empty tag; otherwise the
            // existing list is kept.
            value = map.get(decrypt_string.decrypt(new int[]{41098, 251, 255, 239, 249, 254, 227, 229, 228, 249}));
            if (!TextUtils.isEmpty(value)) {
                ArrayList<String> arrayList = splitTags(value);
                if (arrayList != null && arrayList.size() > 0) {
                    baseInfo.setTags(arrayList);
                }
            }

            value = map.get(decrypt_string.decrypt(new int[]{48818, 221, 194, 215, 220, 198, 221, 217, 215, 220}));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setExtra(value);
            }
        }
    }

    /**
     * Appends the separator after every non-empty tag, so the result ends with it. Example: ["a",
     * "", "b"] gives "a", separator, "b", separator.
     */
    private static String joinTags(ArrayList<String> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (String s: arrayList) {
                if (!TextUtils.isEmpty(s)) {
                    str.append(s);
                    str.append(decrypt_string.decrypt(new int[]{41554, 119, 105}));
                }
            }
            return str.toString();
        }
        return null;
    }

    /**
     * String.split takes its argument as a regular expression and drops trailing empty strings.
     * Together with the empty check below, this means the trailing separator written by joinTags
     * adds no empty tag.
     */
    private static ArrayList<String> splitTags(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return null;
        }

        ArrayList<String> arrayList = new ArrayList<String>();
        String[] split = joined.split(decrypt_string.decrypt(new int[]{15567, 234, 244}));
        if(split != null && split.length > 0) {
            for(String s: split) {
                if (!TextUtils.isEmpty(s)) {
                    arrayList.add(s);
                }
            }
        }
        return arrayList;
    }
}
