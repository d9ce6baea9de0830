package com.vivo.sdkplugin.callback;

public interface VerifyListener {
    void onVerifyResult(int status);
}
