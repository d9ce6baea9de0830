/*
 * Extends BaseAdConfig with the link targets of an ad (a landing URL, package name, deeplink,
 * download URL and web URL) plus a click cap. The base constructor parses the shared fields first.
 * Each string lookup here is then given its own fallback value, and maxClicks defaults to 0. All
 * values are fixed after construction, since the class has only getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkConfig extends BaseAdConfig implements Serializable {

    private int maxClicks;
    private String landingUrl;
    private String packageName;
    private String deeplink;
    private String downloadUrl;
    private String webUrl;

    public AdLinkConfig(JSONObject jsonObject) {
        super(jsonObject);
        maxClicks = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37404,104,110,117,123,123,121,110,72,117,113,121}), jsonObject, 0);
        // The deeplink and package name lookups use the same fallback text.
        deeplink = JsonUtil.getString(decrypt_string.decrypt(new int[]{10187,169,174,173,164,185,174,159,174,179,191}), jsonObject, decrypt_string.decrypt(new int[]{53218,199,134,145,105452,114523,106009,109803,88908,105485,85077,105524,104116,105811}));
        landingUrl = JsonUtil.getString(decrypt_string.decrypt(new int[]{24874,75,76,94,79,88,126,79,82,94}), jsonObject, decrypt_string.decrypt(new int[]{2564,96957,89087,92429,106154,100787,88530,86866,88245}));
        downloadUrl = JsonUtil.getString(decrypt_string.decrypt(new int[]{37054,223,221,207,203,215,204,219,218,234,219,198,202}), jsonObject, decrypt_string.decrypt(new int[]{27130,78856,125517,80428,77996,80715}));
        packageName = JsonUtil.getString(decrypt_string.decrypt(new int[]{52147,209,214,213,220,193,214,225,214,199,214,221,199,218,220,221,231,214,203,199}), jsonObject, decrypt_string.decrypt(new int[]{53218,199,134,145,105452,114523,106009,109803,88908,105485,85077,105524,104116,105811}));
        webUrl = JsonUtil.getString(decrypt_string.decrypt(new int[]{43622,7,0,18,3,20,52,3,18,3,8,18,15,9,8,50,3,30,18}), jsonObject, decrypt_string.decrypt(new int[]{30253,76343,69895,128410,75259,77691,74908,100641,67220,75734,70948,123523,75102,75202,128410,75259,77691,74908}));
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * Example: maxClicks 5 with a base count of 3 yields 3. If maxClicks stays at its default of
     * 0, this always returns 0, because getCount is never negative in BaseAdConfig.
     */
    public int getLimitedClicks() {
        return Math.min(maxClicks, getCount());
    }
}
