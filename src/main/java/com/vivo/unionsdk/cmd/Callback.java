package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;


/**
 * What the SDK does when the companion client sends the command with this callback's code.
 */
public abstract class Callback {
    private final int code;
    private JSONObject params;

    protected Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Runs the callback with the command's JSON parameters; unreadable parameters fail it. */
    public void exec(Context context, String jsonParams) {
        boolean isSuccess;
        try {
            params = new JSONObject(jsonParams);
            isSuccess = true;
        } catch (Exception e) {
            params = new JSONObject();
            isSuccess = false;
        }
        doExec(context, isSuccess);
    }

    protected String getParam(String key) {
        if (params == null || params.isNull(key)) {
            return null;
        }
        return params.optString(key, null);
    }

    protected abstract void doExec(Context context, boolean isSuccess);
}
