/*
 * Holds a position, a weight and a label parsed from JSON, and orders instances by weight. Sorting
 * a list of them therefore puts the lightest item first.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {

    private int position;
    private int weight;
    private String label;

    public RankedItem(JSONObject jsonObject) {
        position = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47930, 78, 67, 74, 95}), jsonObject);
        weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33486, 162, 171, 184, 171, 162}), jsonObject);
        label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{24803, 150, 145, 143}), jsonObject);
    }

    public int getWeight() {
        return weight;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{5211, 26, 63, 22, 52, 53, 50, 47, 52, 41, 14, 41, 55, 32, 47, 34, 43, 62, 102}) +
                position +
                decrypt_string.decrypt(new int[]{12808, 36, 40, 100, 109, 126, 109, 100, 53, 47}) +
                weight + '\'' +
                decrypt_string.decrypt(new int[]{57845, 217, 213, 128, 135, 153, 200, 210}) +
                label + '\'' +
                "}";
    }

    /**
     * Subtracts weights. Comparing weight 3 with weight 7 gives -4, so the weight-3 item sorts
     * earlier. Equal weights give 0 whatever the position or label.
     */
    @Override
    public int compareTo(RankedItem o) {
        return this.getWeight() - o.getWeight();
    }
}
