/*
 * Reads one primary GridSpec and a list of further GridSpec entries from JSON. Any exception is
 * caught and logged. positions starts empty and is never reassigned, so it is never null even
 * after a failure.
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

public class PositionBundle implements Serializable {
    private GridSpec primaryPosition;
    private List<GridSpec> positions = new ArrayList();

    public PositionBundle(JSONObject jsonObject) {
        try {
            JSONObject positionJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{41905,210,221,216,210,218,242,222,223,215,216,214}), jsonObject);
            // primaryPosition stays null when its object key is absent.
            if (positionJson != null) {
                this.primaryPosition = new GridSpec(positionJson);
            }

            JSONArray array = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{26633,123,96,122,98,74,101,96,106,98,74,102,103,111,96,110}), jsonObject);
            if (array != null && array.length() > 0) {
                for(int i = 0; i < array.length(); ++i) {
                    // getJSONObject throws for a non-object entry. The catch then ends the loop,
                    // keeping only the entries added before it.
                    JSONObject itemJson = array.getJSONObject(i);
                    if (itemJson != null) {
                        this.positions.add(new GridSpec(itemJson));
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{39,98,68,72,73,100,75,78,68,76,100,72,73,65,78,64}), decrypt_string.decrypt(new int[]{11402,250,235,248,249,239,170,239,248,248,229,248,176,170}) + e.getMessage());
        }

    }

    public GridSpec getPrimaryPosition() {
        return this.primaryPosition;
    }

    public List<GridSpec> getPositions() {
        return this.positions;
    }
}
