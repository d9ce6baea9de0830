/*
 * Compares the version reported by the TTAdSdk ad manager with one fixed string decoded at run
 * time, returning true only on an exact match.
 */
package com.vivo.mobilead.util.versioncheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

/**
 * 用于版本匹配校验
 */
public class TtVersionChecker {

    public static boolean isVersionMatch(){
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();

        String ver = decrypt_string.decrypt(new int[]{ 56771,245,237,247,237,245,237,245});
        if (ver.equals(sdkVersion)){
            return true;
        }
        return false;
    }

}
