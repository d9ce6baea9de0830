package com.vivo.mobilead.network;


public class BaseRequest {
    public Object requestWithRetry(int arg0) {
        return null;
    }
    public Object execute() {
        return null;
    }
}
