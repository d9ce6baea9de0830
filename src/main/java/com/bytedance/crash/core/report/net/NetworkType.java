package com.bytedance.crash.core.report.net;

/** Network kinds; NetworkUtils names them by ordinal. */
public enum NetworkType {
    NONE,
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    WIFI,
    MOBILE_4G,
    UNKNOWN
}
