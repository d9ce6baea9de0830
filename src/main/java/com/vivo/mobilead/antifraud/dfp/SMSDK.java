package com.vivo.mobilead.antifraud.dfp;


public class SMSDK {
    public static Object xx6(String arg0, String arg1) {
        return null;
    }
}
