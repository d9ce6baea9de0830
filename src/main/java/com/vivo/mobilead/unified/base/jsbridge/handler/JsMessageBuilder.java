package com.vivo.mobilead.unified.base.jsbridge.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the SDK to the page: its type (a reply or an unasked event), the callback id it
 * answers, and one parameter that carries either data or an error. toJson gives the object that
 * JsWebView hands to the page's script.
 */
public class JsMessageBuilder {
    private String type;
    private String callbackId;
    private Param param;

    public JsMessageBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public JsMessageBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public JsMessageBuilder setParam(Param param) {
        this.param = param;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("callbackId", callbackId);
            if (param != null) {
                json.put(param.type, param.data == null ? JSONObject.NULL : param.data);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class MessageType {
        public static final String RESPONSE = "response";
        public static final String EVENT = "event";
    }

    public static class ParamType {
        public static final String DATA = "data";
        public static final String ERROR = "error";
    }

    /** Playback events of the page's video element. */
    public static class EventName {
        public static final String COMPLETE = "complete";
        public static final String PAUSE = "pause";
        public static final String PROGRESS = "progress";
        public static final String STOP = "stop";
        public static final String ERROR = "error";
    }

    public static class VisibleState {
        public static final String VISIBLE = "visible";
        public static final String HIDDEN = "hidden";
    }

    public static class Param {
        final String type;
        final Object data;

        public Param(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static class EventData {
        private final String name;
        private final long position;

        public EventData(String name, long position) {
            this.name = name;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", name);
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class VisibleData {
        private final String state;

        public VisibleData(String state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visible", state);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
