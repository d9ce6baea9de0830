/*
 * Reads a status code and a message from a JSON object. The code defaults to -1 when its key is
 * missing, so a missing key cannot be told apart from an explicit -1 in the JSON.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdStatusInfo implements Serializable {

    private int code;
    private String message;

    public AdStatusInfo(JSONObject jsonObject){
        code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43191,213,195,217,246,217,222,218}), jsonObject, -1);
        message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9507,65,87,77,96,76,79,76,81}), jsonObject);
    }
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
