/*
 * Converts between JSON text and objects. JSONObject targets and sources are handled directly, and
 * every other type goes to the JsonAdapter engine. Both directions pass the text through
 * validateJsonObject, which checks the text's opening and closing strings. It reports a mismatch
 * only by throwing when DebugLog is enabled.
 */
package com.bytedance.sdk.component.request2;

import com.common.decrypt_string;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonConverter {

    private JsonAdapter engine;

    static JsonConverter of(JsonAdapter engine) {
        return new JsonConverter(engine);
    }

    private JsonConverter(JsonAdapter engine) {
        this.engine = engine;
    }

    <T> T fromJson(String json, Type type) throws JSONException {
        validateJsonObject(json);
        // JSONObject and any subclass are built straight from the text, so the engine never
        // receives those types.
        if (type.equals(JSONObject.class) || (type instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) type))) {
            return (T) new JSONObject(json);
        } else {
            return engine.fromJson(json, type);
        }
    }

    <T> String toJson(T obj) {
        if (obj == null) {
            // A null object returns this fixed string without going through validation.
            return decrypt_string.decrypt(new int[]{56906, 49, 55});
        }
        String str;
        // JSONArray text is taken from toString but still goes through validateJsonObject below.
        if (obj instanceof JSONObject || obj instanceof JSONArray) {
            str = obj.toString();
        } else {
            str = engine.toJson(obj);
        }
        validateJsonObject(str);
        return str;
    }

    private static void validateJsonObject(String jsonStr) {
        if (!jsonStr.startsWith(decrypt_string.decrypt(new int[]{19783, 60})) || !jsonStr.endsWith(decrypt_string.decrypt(new int[]{54947, 222}))) {
            // With DebugLog off, this check has no effect, and the text is parsed or returned
            // unchanged.
            DebugLog.rethrowIfEnabled(new IllegalArgumentException(decrypt_string.decrypt(new int[]{61458, 66, 115, 96, 115, 127, 50, 123, 97, 50, 124, 125, 102, 50, 115, 126, 126, 125, 101, 119, 118, 50, 102, 125, 50, 112, 119, 50, 94, 123, 97, 102, 50, 125, 96, 50, 88, 65, 93, 92, 83, 96, 96, 115, 107, 62, 50, 96, 115, 101, 65, 102, 96, 123, 124, 117, 40, 24, 50}) +jsonStr));
        }
    }
}
