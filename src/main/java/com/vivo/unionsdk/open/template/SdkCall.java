package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A named feature call with its context, string parameters and result callback. call() hands it
 * to the current SDK client (doCall), which picks the handler by name.
 */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;
    private final Map<String, String> callParams = new HashMap<>();

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkCall addParam(String key, String value) {
        callParams.put(key, value);
        return this;
    }

    public void call() {
        SdkManager.getInstance().getClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    public Map<String, String> getCallParams() {
        return callParams;
    }
}
