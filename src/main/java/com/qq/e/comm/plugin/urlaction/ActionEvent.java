package com.qq.e.comm.plugin.urlaction;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a page's bridge request: its callback id, the outcome, the data and a status. It
 * goes back to the page as a call of the bridge's receive function (the one runScript calls).
 */
public class ActionEvent {
    /** The outcome, with the code the page reads. */
    public enum EventType {
        SUCCESS(0), FAILURE(1), PARAM_ERROR(2), ERROR(3), CALLBACK(4);

        public final int code;

        EventType(int code) {
            this.code = code;
        }
    }

    private final ActionRequest request;
    private final EventType type;
    private final Object data;
    private final int status;

    public ActionEvent(ActionRequest request, EventType type, Object data) {
        this(request, type, data, 0);
    }

    public ActionEvent(ActionRequest request, EventType type, Object data, int status) {
        this.request = request;
        this.type = type;
        this.data = data;
        this.status = status;
    }

    public EventType getType() {
        return type;
    }

    /**
     * The script that hands this event to the page. The callback the page gave is the request's
     * target, as ApkDownloadHandler reads it and answers it (a request made of the callback id alone).
     */
    public String toScript() {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", request == null ? null : request.getTarget());
            json.put("code", type == null ? EventType.ERROR.code : type.code);
            json.put("data", data == null ? JSONObject.NULL : data);
            json.put("status", status);
        } catch (JSONException e) {
            Logger.error("ActionEvent", "event not encodable", e);
        }
        return new ScriptCommand(decrypt_string.decrypt(new int[]{2871, 85, 69, 94, 83, 80, 82, 25, 88, 89, 101,
                82, 84, 82, 94, 65, 82, 83}), json.toString()).buildScript();
    }
}
