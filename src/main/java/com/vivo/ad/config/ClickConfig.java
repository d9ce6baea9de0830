/*
 * Builds a ClickArea from a nested JSON object and a list of AdItemListConfig entries from a JSON
 * array, both in the constructor. The getters return these parsed objects.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickConfig implements Serializable {
    /**
     * 点击区域
     */
    private ClickArea area;

    private List<AdItemListConfig> items = new ArrayList<>();

    public ClickConfig(JSONObject jsonObject) {
        JSONObject areaObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{21627, 26, 31, 41, 30, 21, 31, 30, 9, 41, 30, 24, 15}), jsonObject);

        // The area is parsed outside the try block below, so a failure here propagates out of the
        // constructor.
        area = new ClickArea(areaObject);

        String arrayKey =decrypt_string. decrypt(new int[]{ 25828, 150, 141, 151, 143, 182,129, 135, 144, 151});
        // On any Throwable the loop stops and the error is logged. Entries added before the
        // failure stay in items, so a bad fourth element leaves three items.
        try {
            JSONArray array = JsonParserUtil.getJSONArray(arrayKey, jsonObject);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        items.add(new AdItemListConfig(object));
                    }
                }
            }
        } catch (Throwable e) {
            String log = decrypt_string.decrypt(new int[]{ 49446, 86, 71, 84, 85, 67, 6, 67, 84, 84, 73, 84, 28, 6}) + e.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{ 3415, 22, 51, 5, 50, 57, 51, 50, 37, 5, 62, 36, 60, 5, 50, 52, 35}), log);
        }
    }


    public ClickArea getClickArea() {
        return area;
    }

    /**
     * Returns the live list, never null. It is empty when the array is absent or has no elements.
     */
    public List<AdItemListConfig> getItems() {
        return items;
    }
}
