package com.vivo.mobilead.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.OutputStream;

public class StreamUtils {
    public static void closeQuietly(BufferedOutputStream arg0) {
        
    }
    public static void closeQuietly(BufferedInputStream arg0) {
        
    }
    public static void closeQuietly(Closeable arg0, Closeable arg1) {
        
    }
    public static void closeQuietly(OutputStream arg0) {
        
    }
    public static void closeQuietly(Closeable[] arg0) {
        
    }
}
