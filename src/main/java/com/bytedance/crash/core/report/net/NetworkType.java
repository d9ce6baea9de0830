package com.bytedance.crash.core.report.net;

/** Network kinds that NetworkUtils detects and names. */
public enum NetworkType {
    NONE,
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    WIFI,
    MOBILE_4G,
    UNKNOWN
}
