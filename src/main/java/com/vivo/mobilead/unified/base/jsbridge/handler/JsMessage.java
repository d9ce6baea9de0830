/*
 * Holds one message received from the page as JSON. The constructor reads four values from the
 * given JSONObject through JsonParserUtil, each under a key produced by decrypt_string.decrypt: a
 * method name, a params object, an event name and a callback id. Only params and the callback id
 * have getters, and toString joins all four into one text.
 */
package com.vivo.mobilead.unified.base.jsbridge.handler;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String method;
    private JSONObject params;
    private String eventName;
    private String callbackId;

    /**
     * Each field is read once here, and the class has no setters, so the object keeps the message
     * as it stood at construction.
     */
    public JsMessage(JSONObject message) {
        this.method = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{26439, 33, 50, 41, 36}), message);
        this.params = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{6385, 129, 144, 131, 144, 156, 130}), message);
        this.eventName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{64143, 208, 208, 226, 252, 232, 208, 251, 246, 255, 234}), message);
        this.callbackId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9500, 67, 67, 127, 125, 112, 112, 126, 125, 127, 119, 67, 117, 120}), message);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String toString() {
        // The parts are joined in the order method, params, callbackId, eventName; method,
        // callbackId and eventName are each followed by a single quote, and a closing brace ends
        // the text.
        return decrypt_string.decrypt(new int[]{15116, 70, 109, 122, 109, 95, 111, 126, 101, 124, 120, 65, 105, 127, 127, 109, 107, 105, 119, 106, 121, 98, 111, 49, 43}) + method + '\'' +
                decrypt_string.decrypt(new int[]{3369, 5, 9, 89, 72, 91, 72, 68, 90, 20}) + params +
                decrypt_string.decrypt(new int[]{33878, 122, 118, 53, 55, 58, 58, 52, 55, 53, 61, 31, 50, 107, 113}) + callbackId + '\'' +
                decrypt_string.decrypt(new int[]{2722, 142, 130, 207, 209, 197, 246, 219, 210, 199, 159, 133}) + eventName + '\'' +
                '}';
    }
}
