/*
 * Adds app-download details to the shared BaseAd fields, parsing them from the same JSON object.
 * These cover naming, branding, images, links, package name, flags, rating, permissions and
 * display settings. The constructor calls BaseAd first, then reads each key in turn; adKind
 * changes only the fallback used for flags. getTitle returns the separately parsed title5.
 * toString prints a subset of the fields, with the description already HTML-stripped by
 * getDescription.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAppInfo extends BaseAd {

    private String name;

    private long duration;
    private int type;
    private String brand;

    private String label;
    private String link;

    private String packageName;
    private List<Permission> permissions;
    private String tag;
    private int flags;
    private float rating;
    private String cover;
    private int level;
    /**
     * -1 is used both here and as the parse fallback in the constructor.
     */
    private int index = -1;
    private int gravity;
    /**
     * Stored as an int. isEnabled treats any nonzero value, such as 2 or -1, as true.
     */
    private int enabled;
    private String source;
    private String appIcon;
    private String banner;
    private String title5;
    private String clickUrl;

    /**
     * Only the value 1 counts for isStyleOne. The parse fallback 0, and every other value, give
     * false.
     */
    private int style;

    public DownloadAppInfo(JSONObject jsonObject, int adKind) {
        // Must come first in the constructor; it fills the BaseAd fields from the same JSON
        // object.
        super(jsonObject);
        name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6631, 131, 136, 144, 137, 139, 136, 134, 131, 178, 149, 139}), jsonObject);
        duration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{62668, 191, 165, 182, 169}), jsonObject);
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24989, 244, 243, 238, 233, 252, 241, 241, 248, 249, 206, 245, 242, 234}), jsonObject);
        brand = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{42703, 172, 167, 174, 161, 161, 170, 163, 155, 166, 172, 164, 170, 187}), jsonObject);
        link = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38073, 220, 215, 218, 203, 192, 201, 205, 233, 216, 203, 216, 212}), jsonObject);

        JsonParserUtil.getString(decrypt_string.decrypt(new int[]{62045, 44, 40, 52, 62, 54, 18, 45, 56, 51, 24, 51, 62, 47, 36, 45, 41, 13, 60, 47, 60, 48}), jsonObject);

        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23017, 157, 129, 128, 155, 141, 186, 157, 185, 136, 155, 136, 132}), jsonObject);
        // ad kind 2 uses a narrower default flag mask
        int def = 511;
        // 511 has the low nine bits set and 127 the low seven, so for adKind 2 the fallback clears
        // the top two of those bits. Any other adKind, including 0, keeps 511.
        if (adKind == 2) {
            def = 127;
        }
        flags = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17348, 160, 168, 160, 134, 173, 176, 135, 176, 168}), jsonObject, def);
        // rating falls back to 0f. It is a float, so fractional values such as 4.5 are kept.
        rating = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{58690, 49, 33, 45, 48, 39}), jsonObject, 0f);
        cover = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{36069, 129, 138, 146, 139, 137, 138, 132, 129, 166, 138, 144, 139, 145}), jsonObject);
        level = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26487, 22, 7, 7, 24, 30, 25, 3, 26, 18, 25, 3, 62, 19}), jsonObject);

        label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{32712, 169, 184, 184, 167, 161, 166, 188, 165, 173, 166, 188, 152, 169, 171, 163, 169, 175, 173}), jsonObject);

        index = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2113, 37, 40, 51, 36, 34, 53, 40, 46, 47}), jsonObject, -1);
        gravity = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7961, 115, 108, 116, 105, 81, 44}), jsonObject, 0);
        enabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34906, 61, 53, 53, 61, 54, 63, 30, 54, 62}), jsonObject, 0);
        source = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{40403, 163, 161, 186, 165, 178, 176, 170, 131, 188, 191, 186, 176, 170, 134, 161, 191}), jsonObject);
        tag = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{13938, 2, 23, 0, 31, 27, 1, 1, 27, 29, 28, 39, 0, 30}), jsonObject);
        appIcon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{25137, 85, 84, 66, 82, 67, 88, 65, 69, 88, 94, 95, 100, 67, 93}), jsonObject);
        banner = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{28161, 101, 100, 119, 100, 109, 110, 113, 100, 115}), jsonObject);
        title5 = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39396, 138, 133, 137, 129}), jsonObject);
        clickUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23312, 102, 117, 98, 99, 121, 127, 126, 94, 113, 125, 117}), jsonObject);
        // Always a fresh list, so getPermissions never returns null, even when the array key is
        // absent.
        permissions = new ArrayList<>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{44549, 117, 96, 119, 104, 108, 118, 118, 108, 106, 107}), jsonObject);
        // Skipped entirely when the array is absent, which leaves permissions empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The try sits inside the loop, so each bad element is skipped on its own. For an
                // array of three whose second element is not an object, getJSONObject throws, and
                // the list ends up holding the first and third permissions.
                try {
                    JSONObject permissionObject = jsonArray.getJSONObject(i);
                    Permission permission = new Permission(permissionObject);
                    permissions.add(permission);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
        style = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42828, 46, 62, 35, 59, 63, 41, 62, 8, 32, 40}), jsonObject, 0);
    }

    @Override
    public String getTitle() {
        return title5;
    }

    public String getLabel() {
        return label;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getBanner() {
        return banner;
    }

    public int getIndex() {
        return index;
    }

    public int getFlags() {
        return flags;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Returns the live list built in the constructor, so callers that add to it change this
     * object.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public float getRating() {
        return rating;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // Includes name, duration, type, link, packageName, flags, rating, cover, level, label and
        // gravity, then the description through getDescription. The description is therefore
        // HTML-stripped, and an empty one prints the fallback constant. tag, source, banner and
        // clickUrl are not included.
        return decrypt_string.decrypt(new int[]{64354, 44, 13, 16, 15, 3, 14, 35, 18, 18, 43, 12, 4, 13, 25, 78, 66, 6, 13, 21, 12, 14, 13, 3, 6, 55, 16, 14, 95, 69}) +
                name + '\'' +
                decrypt_string.decrypt(new int[]{13275, 247, 251, 168, 178, 161, 190, 230}) +
                duration +
                decrypt_string.decrypt(new int[]{26841, 245, 249, 176, 183, 170, 173, 184, 181, 181, 188, 189, 138, 177, 182, 174, 228}) +
                type +
                decrypt_string.decrypt(new int[]{20606, 82, 94, 27, 16, 29, 12, 7, 14, 10, 46, 31, 12, 31, 19, 67, 89}) +
                link + '\'' +
                decrypt_string.decrypt(new int[]{22862, 98, 110, 58, 38, 39, 60, 42, 29, 58, 30, 47, 60, 47, 35, 115, 105}) +
                packageName + '\'' +
                decrypt_string.decrypt(new int[]{25525, 153, 149, 209, 217, 209, 247, 220, 193, 246, 193, 217, 136})
                + flags +
                decrypt_string.decrypt(new int[]{38288, 188, 176, 227, 243, 255, 226, 245, 173})
                + rating + decrypt_string.decrypt(new int[]{3580, 208, 220, 152, 147, 139, 146, 144, 147, 157, 152, 191, 147, 137, 146, 136, 193})
                + cover + decrypt_string.decrypt(new int[]{43889, 93, 81, 16, 1, 1, 30, 24, 31, 5, 28, 20, 31, 5, 56, 21, 76})
                + level + decrypt_string.decrypt(new int[]{1924, 168, 164, 229, 244, 244, 235, 237, 234, 240, 233, 225, 234, 240, 212, 229, 231, 239, 229, 227, 225, 185})
                + label + decrypt_string.decrypt(new int[]{44719, 131, 143, 197, 218, 194, 223, 231, 154, 146}) + gravity + decrypt_string.decrypt(new int[]{44719, 131, 143, 197, 218, 194, 223, 231, 154, 146}) + getDescription() + "}";
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnabled() {
        return enabled != 0;
    }

    public boolean isStyleOne() {
        return style == 1;
    }

    /** The app's privacy policy page; no response key carries it, so it stays null. */
    private String privacyUrl;

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
