package com.vivo.mobilead.antifraud.util;

import com.vivo.mobilead.antifraud.deviceid.ReportParams;
import java.io.File;
import java.io.FileInputStream;

public class Hasher {
    public static void closeQuietly(FileInputStream arg0) {
        
    }
    public static boolean isAllowed(String arg0) {
        return false;
    }
    public static String readFile(File arg0) {
        return null;
    }
    public static String hashBytes(byte[] arg0) {
        return null;
    }
    public static String hashString(String arg0) {
        return null;
    }
    public static Object toJson(ReportParams arg0) {
        return null;
    }
    public static String encode(byte[] arg0) {
        return null;
    }
}
