package com.vivo.advv.vaf.virtualview.Helper;


public class RtlHelper {
    public static Object resolveRtlGravity(Object arg0) {
        return null;
    }
}
