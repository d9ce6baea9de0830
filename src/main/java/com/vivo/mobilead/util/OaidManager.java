package com.vivo.mobilead.util;


public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    public static OaidManager getInstance() {
        return INSTANCE;
    }
    public String getOaid(int arg0) {
        return null;
    }
}
