package com.ss.android.download.api.config;

public class ActionConfig {

    public byte[] encrypt(byte[] arg0, int arg1) {
        return null;
    }
}
