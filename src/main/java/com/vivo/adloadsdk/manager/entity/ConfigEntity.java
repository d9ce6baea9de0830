/*
 * Carries a mode, a count, a list of ids, a path and a name, built either empty or from a
 * JSONObject through org.json's optional getters.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.loader.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigEntity extends ComponentBase {
    public int mode;
    public int count;
    public List<Integer> idList;
    public String path;
    public String name;

    public ConfigEntity() {
        super();
    }

    /**
     * Missing keys never throw here: the ints fall back to 0, path and name share one default from
     * decrypt_string, idList stays null when the array is absent, and non-numeric array entries
     * become 0.
     */
    public ConfigEntity(JSONObject jsonObject) {
        mode = jsonObject.optInt(decrypt_string.decrypt(new int[]{29604, 212, 200, 209, 195, 205, 202, 247, 210}), 0);
        count = jsonObject.optInt(decrypt_string.decrypt(new int[]{4586, 154, 134, 159, 141, 131, 132, 171, 154, 131, 188, 143, 152, 153, 131, 133, 132}), 0);
        String pathKey = decrypt_string.decrypt(new int[]{19322, 15, 8, 22});
        String defaultValue = decrypt_string.decrypt(new int[]{3379});
        path = jsonObject.optString(pathKey, defaultValue);
        name = jsonObject.optString(decrypt_string.decrypt(new int[]{15793, 220, 213, 132}), defaultValue);
        JSONArray idListArr = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{14116, 69, 84, 84, 72, 93, 106, 65, 80, 112, 93, 84, 65}));
        if (idListArr != null) {
            idList = new ArrayList<>();
            for (int i = 0; i < idListArr.length(); i++) {
                idList.add(idListArr.optInt(i));
            }
        }
    }
}
