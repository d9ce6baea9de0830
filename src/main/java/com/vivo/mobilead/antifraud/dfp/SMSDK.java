package com.vivo.mobilead.antifraud.dfp;


public class SMSDK {
    public static String xx6(String arg0, String arg1) {
        return null;
    }
}
