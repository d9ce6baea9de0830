/*
 * Converts a ConfigEntity to and from flat JSON object text holding its five fields. serialize
 * fills a HashMap and lets org.json's JSONObject render it. decode reads the same five fields with
 * JsonUtils getters into a fresh entity. It plugs into JsonCodec, whose parse and encode deal with
 * empty text and null entities before these methods run.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntityCodec extends JsonCodec<ConfigEntity> {

    @Override
    public String serialize(ConfigEntity entity) {
        // A new map is built on each call, so calls share nothing; idList goes in as the List
        // itself, not as prebuilt JSON text.
        Map<String, Object> info = new HashMap<>();
        info.put(decrypt_string.decrypt(new int[]{7558, 246, 234, 243, 225, 239, 232, 213, 240}), entity.mode);
        info.put(decrypt_string.decrypt(new int[]{22028, 124, 96, 121, 107, 101, 98, 77, 124, 101, 90, 105, 126, 127, 101, 99, 98}), entity.count);
        info.put(decrypt_string.decrypt(new int[]{29777, 48, 33, 33, 61, 40, 31, 52, 37, 5, 40, 33, 52}), entity.idList);
        info.put(decrypt_string.decrypt(new int[]{505, 140, 139, 149}), entity.path);
        info.put(decrypt_string.decrypt(new int[]{14985, 228, 237, 188}), entity.name);

        return new JSONObject(info).toString();
    }

    @Override
    public ConfigEntity decode(String json) {
        // The entity is created before parsing, but a JSONException discards it and returns null,
        // so that path never hands out a half-filled entity.
        ConfigEntity entity = new ConfigEntity();
        try {
            JSONObject object = new JSONObject(json);
            entity.mode = JsonUtils.getInt(decrypt_string.decrypt(new int[]{62764, 92, 64, 89, 75, 69, 66, 127, 90}), object);
            entity.count = JsonUtils.getInt(decrypt_string.decrypt(new int[]{33883, 43, 55, 46, 60, 50, 53, 26, 43, 50, 13, 62, 41, 40, 50, 52, 53}), object);
            JSONArray array = JsonUtils.getArray(decrypt_string.decrypt(new int[]{62204, 157, 140, 140, 144, 133, 178, 153, 136, 168, 133, 140, 153}), object);
            List<Integer> idList = new ArrayList<>();
            // getInt throws JSONException for an entry that is not a number, which sends the whole
            // decode to the null return instead of skipping that entry; ConfigEntity's constructor
            // stores 0 in the same case.
            for (int i = 0; i < array.length(); i++) {
                idList.add(array.getInt(i));
            }
            entity.idList = idList;
            entity.path = JsonUtils.getString(decrypt_string.decrypt(new int[]{29380, 177, 182, 168}), object);
            entity.name = JsonUtils.getString(decrypt_string.decrypt(new int[]{52976, 157, 148, 197}), object);
        } catch (JSONException e) {
            AdLog.error(decrypt_string.decrypt(new int[]{37, 103, 68, 86, 64, 117, 73, 80, 66, 76, 75, 102, 74, 75, 83, 64, 87, 81, 64, 87}), decrypt_string.decrypt(new int[]{23096, 94, 74, 87, 85, 114, 75, 87, 86, 24, 93, 74, 74, 87, 74}), e);
            return null;
        }
        return entity;
    }
}
