package com.vivo.mobilead.util;


public class ThreadUtils {
    public static void execute(CacheLoadTask cacheLoadTask) {
        
    }
}
