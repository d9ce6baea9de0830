package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

import java.util.Map;

/** A request body as ResponseParser prepares it: its JSON (or encrypted bytes) and the headers that go with it. */
public class ParsedResponse {
    private JSONObject json;
    private byte[] bytes;
    private Map<String, String> headers;

    /** The raw body's length: nothing in the tree reads it back, so nothing is kept. */
    public void setRawLength(int rawLength) {
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
