/*
 * Holds an error code and message that the constructor reads from JSON with two JsonParserUtil
 * lookups. Both values are fixed after construction and only exposed through getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * 错误信息
 */
public class AdErrorInfo {
    private int code;
    private String message;

    public AdErrorInfo(JSONObject json) {
        code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47033, 202, 214, 204, 203, 218, 220, 237, 192, 201, 220}), json);
        message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{13516, 160, 163, 173, 168, 156, 173, 190, 173, 161}), json);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
