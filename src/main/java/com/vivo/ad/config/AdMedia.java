/*
 * Holds four strings read from one JSON object, one per key, and exposes them through getters.
 * Nothing is derived or checked, so each field is whatever JsonParserUtil returns for its key.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 媒资类型素材实体
 */
public class AdMedia implements Serializable {
        private String text;
        private String url;
        private String icon;
        private String image;

    /**
     * Each field is read independently, so a missing key affects only its own getter.
     */
    public AdMedia(JSONObject jsonObject) {
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 18205, 116, 121}), jsonObject);
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 51011, 45, 34, 46, 38}), jsonObject);
        image = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 20016, 84, 85, 67, 83}), jsonObject);
        icon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 16571, 210, 216, 212, 213}), jsonObject);
    }

        public String getImage() {
            return image;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }


    public String getText() {
            return text;
        }


}
