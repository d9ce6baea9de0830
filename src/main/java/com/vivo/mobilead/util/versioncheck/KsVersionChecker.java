/*
 * Compares the version reported by KsAdSDK with one fixed string decoded at run time and returns
 * true only when the two are exactly equal.
 */
package com.vivo.mobilead.util.versioncheck;

import com.common.decrypt_string;
import com.kwad.sdk.api.KsAdSDK;

/**
 * 用于版本匹配校验
 */
public class KsVersionChecker {

    public static boolean isVersionMatch(){
        String sdkVersion = KsAdSDK.getSDKVersion();

        String ver = decrypt_string.decrypt(new int[]{ 9429,230,251,230,251,224,228,251,228});
        if (ver.equals(sdkVersion)){
            return true;
        }
        return false;
    }

}
