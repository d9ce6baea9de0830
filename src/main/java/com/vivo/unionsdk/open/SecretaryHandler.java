package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int gravity);

    void onMessageCountChanged(int count);
}
