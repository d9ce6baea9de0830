package com.vivo.unionsdk;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The SDK's server addresses and app-wide settings. The addresses are settings: each can be set
 * before use (the default host, in the reserved .invalid domain, is never reached).
 */
public class SdkSettings {
    public static String HOST = "https://unionsdk.invalid";
    public static String CONFIG_URL = HOST + "/config";
    public static String REPORT_URL = HOST + "/report";
    public static String PAY_REPORT_URL = HOST + "/pay/report";
    public static String MISS_ORDER_URL = HOST + "/order/miss";
    public static String ORDER_INFO_URL = HOST + "/order/info";
    public static String PLUGIN_CONFIG_URL = HOST + "/plugin/config";
    public static String PLUGIN_UPDATE_URL = HOST + "/plugin/update";
    public static String FORCE_CLIENT_URL = HOST + "/client/force";
    public static String shortcutUrl = HOST + "/shortcut/rules";

    /** Text kept URL-encoded in the code, as readable text. */
    public static String getString(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception e) {
            return encoded;
        }
    }

    public static String convertText(String encoded) {
        return getString(encoded);
    }

    /** A value made safe for a cookie. */
    public static String toCookieValue(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
