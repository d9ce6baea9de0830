/*
 * A request body that sends a JSON string as UTF-8 with a fixed media type. Each setter converts
 * its input to a string and overwrites the previous one, so the last call wins. An unset or empty
 * string is sent as an empty JSON object.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

public class OkHttpJsonRequestBody extends RequestBody {

    /**
     * Parsed once from a decrypted string and shared by every instance.
     */
    public static final MediaType json_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{53553, 80, 65, 65, 93, 88, 82, 80, 69, 88, 94, 95, 30, 91, 66, 94, 95, 10, 82, 89, 80, 67, 66, 84, 69, 12, 68, 69, 87, 28, 9}));

    private String jsonStr;

    public OkHttpJsonRequestBody setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public OkHttpJsonRequestBody setJsonArray(JSONArray jsonArray) {
        jsonStr = jsonArray.toString();
        return this;
    }

    public OkHttpJsonRequestBody setJsonObject(JSONObject jb) {
        jsonStr = jb.toString();
        return this;
    }

    public OkHttpJsonRequestBody setMap(Map<String, Object> map) {
        // The map is converted through JSONObject, so its values are serialized as JSONObject
        // would treat them.
        JSONObject jsonObject = new JSONObject(map);
        jsonStr = jsonObject.toString();
        return this;
    }

    @Override
    public MediaType contentType() {
        return json_mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(getJsonStr());
    }

    protected String getJsonStr() {
        // Null or empty input sends "{}" instead of an empty body.
        if (TextUtils.isEmpty(jsonStr)) {
            return new JSONObject().toString();
        }
        return jsonStr;
    }
}
