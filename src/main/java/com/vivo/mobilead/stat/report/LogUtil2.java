package com.vivo.mobilead.stat.report;


public class LogUtil2 {
    public static void error(String arg0, String arg1) {
        
    }
    public static void warn(String arg0, String arg1) {
        
    }
    public static void info(String arg0, String arg1) {
        
    }
}
