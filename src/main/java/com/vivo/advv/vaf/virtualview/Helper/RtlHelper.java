package com.vivo.advv.vaf.virtualview.Helper;


public class RtlHelper {
    public static int resolveRtlGravity(Object arg0) {
        return 0;
    }
}
