/*
 * Builds the User-Agent header value from static parts computed once when the class loads: a fixed
 * text plus the device id, an optional package name, and a tail that includes a JVM system
 * property.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;

public class HttpHeaders {

    private static String userAgentKey = "User-Agent";
    /**
     * Computed once at class load, so a device id that changes later is not reflected here.
     */
    private static String userAgentPrefix = decrypt_string.decrypt(new int[]{56490, 237, 238, 254, 231, 197, 200, 249, 238, 225}) + DeviceIdUtil.getDeviceId();
    private static String userAgentSuffix = decrypt_string.decrypt(new int[]{27308, 129, 247})
            + System.getProperty(decrypt_string.decrypt(new int[]{21208, 176, 172, 172, 168, 246, 185, 191, 189, 182, 172})) + decrypt_string.decrypt(new int[]{10215, 186});

    public static String getUserAgent() {
        return userAgentPrefix + userAgentSuffix;
    }

    /**
     * Puts the name between the prefix and the suffix. StringBuilder appends a null name as the
     * text null.
     */
    public static String buildUserAgent(String package_name) {
        return new StringBuilder().append(userAgentPrefix).append(package_name)
                .append(userAgentSuffix).toString();
    }

    public static String getUserAgentKey() {
        return userAgentKey;
    }
}
