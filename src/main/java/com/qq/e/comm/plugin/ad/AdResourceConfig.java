/*
 * Maps integer ids to strings through two lists paired by index, loaded from a JSON object that
 * also carries a name. valueFor finds the position of an id in ids and returns the string at that
 * position in values, and falls back to the first string when the id is unknown. parse builds one
 * instance from a JSON object, and parseList builds them in array order.
 */
package com.qq.e.comm.plugin.ad;

import android.graphics.Point;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResourceConfig {
    private List<Integer> ids;
    private List<String> values;
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Example: ids [5, 7] and values ["a", "b"] give "b" for 7 and the fallback "a" for 9. With
     * values ["a"] only, 7 maps to index 1, which is out of range, so the result is also "a".
     */
    public String valueFor(Integer num) {
        int indexOf;

        List<Integer> ids = getIds();
        List<String> values = getValues();
        // When either list is null the index is forced to -1, so the range check below handles
        // that case too.
        if (ids == null || values == null) {
            indexOf = -1;
        } else {
            indexOf = ids.indexOf(num);
        }

        if (indexOf < 0 || indexOf >= values.size()) {
            // The null and empty check runs before values.get, so a missing or empty values list
            // returns null instead of throwing.
            if (values == null || values.size() <= 0) {
                return null;
            }
            indexOf = 0;
        }

        return values.get(indexOf);
    }

    /**
     * Returns null only for a null json. Otherwise missing keys give an empty name, and the lists
     * are whatever JsonListParser returns for a null array.
     */
    public static AdResourceConfig parse(JSONObject json) {
        if (json != null) {
            AdResourceConfig adResourceConfig = new AdResourceConfig();
            adResourceConfig.setName(json.optString(decrypt_string.decrypt(new int[]{23345, 85, 80, 69, 84})));
            adResourceConfig.setIds(JsonListParser.parseIntList(json.optJSONArray(decrypt_string.decrypt(new int[]{10854, 15, 8, 2, 3, 30}))));
            JSONArray pointArray = json.optJSONArray(decrypt_string.decrypt(new int[]{39226, 95, 92, 92, 95, 89, 78, 83, 76, 95, 78, 83, 87, 95}));
            List<Point> points = new ArrayList<>();
            if (pointArray != null && pointArray.length() > 0) {
                for (int i = 0; i < pointArray.length(); i++) {
                    JSONObject pointJson = pointArray.optJSONObject(i);
                    if (pointJson != null) {
                        Point point = new Point();
                        point.x = pointJson.optInt(decrypt_string.decrypt(new int[]{29692, 143, 136, 157, 142, 136}));
                        point.y = pointJson.optInt(decrypt_string.decrypt(new int[]{62141, 216, 211, 217}));
                        points.add(point);
                    }
                }
            }
            adResourceConfig.setPoints(points);
            adResourceConfig.setValues(JsonListParser.parseStringList(json.optJSONArray(decrypt_string.decrypt(new int[]{53530, 105, 127, 104, 108, 127, 104, 69, 126, 123, 110, 123}))));
            return adResourceConfig;
        }
        return null;
    }

    /**
     * Never returns null: a null array gives an empty list. Entries that are not JSON objects are
     * logged and skipped, and the others keep their array order.
     */
    public static List<AdResourceConfig> parseList(JSONArray array) {
        List<AdResourceConfig> arrayList = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final Object obj = array.opt(i);
                if (obj instanceof JSONObject) {
                    final AdResourceConfig parseOne = parse((JSONObject) obj);
                    if (parseOne != null) {
                        arrayList.add(parseOne);
                    }
                } else {
                    Logger.log(decrypt_string.decrypt(new int[]{22015, 172, 147, 144, 139, 209, 143, 158, 141, 140, 154, 179, 150, 140, 139, 223, 154, 141, 141, 144, 141, 223, 222}));
                }
            }
        }

        return arrayList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(List<Point> list) {}

    public List<Integer> getIds() {
        return this.ids;
    }

    /**
     * The list is stored as given, without a copy, and valueFor reads it again on each call.
     */
    public void setIds(List<Integer> list) {
        this.ids = list;
    }

    public List<String> getValues() {
        return this.values;
    }

    public void setValues(List<String> list) {
        this.values = list;
    }
}
