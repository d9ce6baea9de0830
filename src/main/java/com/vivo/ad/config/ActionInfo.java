/*
 * Reads one action entry from a JSON object into an integer type, a URL and a deeplink. Getters
 * expose the two strings, and isActive reports whether the type is 1.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ActionInfo implements Serializable {
    private int actionType;
    private String url;
    private String deeplink;

    public ActionInfo(JSONObject jsonObject) {
        // Only this read passes a trailing 0. isActive counts the value 1 alone as active, so 0 or
        // any other number is inactive.
        this.actionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27707,82,72,116,77,94,73,93,87,84,76}), jsonObject, 0);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39093,215,210,246,218,217,218,199}), jsonObject);
        this.deeplink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{42708,161,166,184}), jsonObject);
    }

    public String getUrl() {
        return this.url;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public boolean isActive() {
        return this.actionType == 1;
    }
}
