package com.vivo.advv.vaf.virtualview.util;


public class VVLog {
    public static void e(String arg0, String arg1) {
        
    }
}
