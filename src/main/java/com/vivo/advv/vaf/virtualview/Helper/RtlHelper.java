package com.vivo.advv.vaf.virtualview.Helper;


public class RtlHelper {
}
