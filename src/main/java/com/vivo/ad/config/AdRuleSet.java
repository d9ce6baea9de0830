/*
 * Parses a default list of AdItemListConfig and a list of ClickConfig rules from JSON. findAds
 * then chooses between them for a given rectangle. Both lists start empty and are never
 * reassigned, so they are never null. Any exception during parsing is caught and logged. That
 * leaves whatever entries were added before the failure, and the rule array is skipped entirely if
 * the ad array fails.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRuleSet implements Serializable {
    private List<AdItemListConfig> adList = new ArrayList();
    private List<ClickConfig> rules = new ArrayList();

    public AdRuleSet(JSONObject jsonObject) {
        try {
            JSONArray adArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{21019,105,114,104,112,73,126,120,111,104}), jsonObject);
            if (adArray != null && adArray.length() > 0) {
                for(int i = 0; i < adArray.length(); ++i) {
                    // org.json's getJSONObject throws for a non-object entry. Control then jumps
                    // to the catch, so the remaining items and all rules go unparsed.
                    JSONObject itemJson = adArray.getJSONObject(i);
                    if (itemJson != null) {
                        this.adList.add(new AdItemListConfig(itemJson));
                    }
                }
            }

            JSONArray ruleArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{32863,62,59,13,58,49,59,58,45,13,54,44,52,13,58,60,43,44}), jsonObject);
            if (ruleArray != null && ruleArray.length() > 0) {
                for(int i = 0; i < ruleArray.length(); ++i) {
                    JSONObject ruleJson = ruleArray.getJSONObject(i);
                    if (ruleJson != null) {
                        this.rules.add(new ClickConfig(ruleJson));
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{17313,228,194,206,207,243,200,210,202,243,196,194,213,226,206,207,197,200,213,200,206,207}), decrypt_string.decrypt(new int[]{57780,196,213,198,199,209,148,209,198,198,219,198,142,148}) + e.getMessage());
        }

    }

    // Returns the items of the first rule whose click area contains the given rectangle (or has no area), else the default list.
    public List<AdItemListConfig> findAds(int x1, int y1, int x2, int y2) {
        // An inverted rectangle (x2 < x1 or y2 < y1) bypasses the rules and gets the default list.
        if (x2 >= x1 && y2 >= y1) {
            if (this.rules != null && !this.rules.isEmpty()) {
                Iterator<ClickConfig> rulesIterator = this.rules.iterator();

                ClickConfig clickConfig;
                // The loop stops at the first rule that is null, has no click area, or whose area
                // contains the rectangle. A null rule yields null, not the default list. Example:
                // for rules [A not containing, B without area], the result is B.getItems().
                do {
                    // If the rules run out with no match, the default list is returned.
                    if (!rulesIterator.hasNext()) {
                        return this.adList;
                    }
                    clickConfig = rulesIterator.next();
                } while (clickConfig != null && clickConfig.getClickArea() != null && !clickConfig.getClickArea().contains(x1, y1, x2, y2));

                return clickConfig != null ? clickConfig.getItems() : null;
            } else {
                return this.adList;
            }
        } else {
            return this.adList;
        }
    }
}
