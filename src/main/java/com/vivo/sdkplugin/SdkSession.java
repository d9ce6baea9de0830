package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.ClientJumpHandler;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.sdkplugin.handler.Step;
import com.vivo.sdkplugin.handler.VerifyHandler;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One app authentication: its parameters and the steps it runs in order (parameter check,
 * server verification, client check). When the last step passes, the callback hears verifyOk.
 */
public class SdkSession implements Step.Session {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String clientId;
    private final String signature;
    private final String token;
    private final List<Step> steps = new ArrayList<>();
    private int next;

    private SdkSession(AuthenticCallback callback, Activity activity, String appId, String clientId, String signature, String token) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.clientId = clientId;
        this.signature = signature;
        this.token = token;
        steps.add(new ParamCheckHandler());
        steps.add(new VerifyHandler());
        steps.add(new ClientJumpHandler());
    }

    public static SdkSession create(AuthenticCallback callback, Activity activity, String appId, String clientId, String signature, String token) {
        return new SdkSession(callback, activity, appId, clientId, signature, token);
    }

    public void start() {
        next = 0;
        onVerifyOk();
    }

    @Override
    public void onVerifyOk() {
        if (next < steps.size()) {
            steps.get(next++).execute(this);
        } else if (callback != null) {
            callback.verifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }
}
