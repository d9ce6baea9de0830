package com.vivo.mobilead.devicecheck;


public interface OAIDCallback {
    void onSuccess(String arg0);
    void onFailure(Exception exception);
}
