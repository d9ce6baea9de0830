package com.vivo.mobilead.util;


public class OaidManager {
    public static OaidManager getInstance() {
        return null;
    }
    public String getOaid(int arg0) {
        return null;
    }
}
