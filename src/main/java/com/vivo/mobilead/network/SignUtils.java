package com.vivo.mobilead.network;

import java.util.HashMap;
import java.util.Map;

public class SignUtils {
    public static String sign(String arg0, String arg1, Map<String,String> arg2) {
        return null;
    }
    public static String sign(String arg0, String arg1, HashMap<String,String> arg2) {
        return null;
    }
}
