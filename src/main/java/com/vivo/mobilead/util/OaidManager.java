package com.vivo.mobilead.util;


public class OaidManager {
    public static OaidManager getInstance() {
        return null;
    }
    public Object getOaid(int arg0) {
        return null;
    }
}
