package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String commandName, String code, String data);
}
