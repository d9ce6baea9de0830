/*
 * Holds a width and a height read as ints from a JSON object. Each starts at 0 and is read with 0
 * passed as the default, and only getters are offered.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSize implements Serializable {
    private int width = 0;
    private int height = 0;

    public AdSize(JSONObject jsonObject) {
        this.width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{28796,24,21,15,12,16,29,5,56,9,14,29,8,21,19,18}), jsonObject, 0);
        this.height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5200,35,56,63,39,5,32,4,57,61,53}), jsonObject, 0);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
