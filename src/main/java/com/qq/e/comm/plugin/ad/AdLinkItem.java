package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The link lists of an ad: each item is a URL string, or an object whose url field holds it. */
final class AdLinkItem {
    static List<String> parseLinkItems(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String url = item != null ? item.optString("url") : array.optString(i);
            if (url != null && url.length() > 0) {
                list.add(url);
            }
        }
        return list;
    }
}
