/*
 * Builds a list of rectangles from a JSON array of four-number arrays, one AdRectItem per accepted
 * inner array. All parsing happens once in the constructor. getItems then returns the list filled
 * there, which stays empty if the key is missing or no entry qualifies.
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

public class AdItemListConfig implements Serializable {
    private List<AdRectItem> items = new ArrayList<>();

    public AdItemListConfig(JSONObject json) {
         // value is read but not used
         JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48898,118,123,114,103}), json);
         String nomalTag = decrypt_string.decrypt(new int[]{41246,108,123,125,106});
        try {
            JSONArray nomalArray = JsonParserUtil.getJSONArray(nomalTag, json);
            if (nomalArray != null && nomalArray.length() > 0) {
                for (int i = 0; i < nomalArray.length(); i++) {
                    JSONArray jsonArray = nomalArray.getJSONArray(i);
                    // Inner arrays whose length is not exactly 4 are skipped without a log. Values
                    // are taken in the order x, y, height, width, so height comes before width.
                    if (jsonArray != null && jsonArray.length() == 4) {
                        AdRectItem item = new AdRectItem();
                        item.setX(jsonArray.getInt(0));
                        item.setY(jsonArray.getInt(1));
                        item.setHeight(jsonArray.getInt(2));
                        item.setWidth(jsonArray.getInt(3));
                        this.items.add(item);
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, such as an entry that is not an array, ends the loop and lands here.
            // Rectangles added before the failure stay in the list, and the error is only logged.
            String errorMessage = decrypt_string.decrypt(new int[]{23909,21,4,23,22,0,69,0,23,23,10,23,95,69}) + e.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{64815,106,76,64,65,108,67,70,76,68,108,64,65,73,70,72}), errorMessage);
        }

    }

    public List<AdRectItem> getItems() {
        return items;
    }
}
