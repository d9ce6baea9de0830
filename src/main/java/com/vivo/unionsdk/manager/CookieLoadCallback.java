package com.vivo.unionsdk.manager;

public interface CookieLoadCallback {
    void onComplete();
}
