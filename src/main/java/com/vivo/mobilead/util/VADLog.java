package com.vivo.mobilead.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class VADLog {
    public static void d(String arg0, String arg1) {
        
    }
    public static void i(String arg0, String arg1) {
        
    }
    public static Object e(String arg0, String arg1) {
        return null;
    }
    public static void e(String arg0, String arg1, Throwable arg2) {
        
    }
    public static void print(Throwable arg0) {
        
    }
    public static void w(String arg0, String arg1, Throwable arg2) {
        
    }
    public static void w(String arg0, String arg1) {
        
    }
    public static void d(String arg0, String arg1, Throwable arg2) {
        
    }
}
