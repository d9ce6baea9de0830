package com.ss.android.download.api.config;

public class PermissionConfig {

    public boolean shouldIntercept(boolean arg0) {
        return false;
    }
}
