/*
 * Compares the version reported by the GDT SDK's SDKStatus with one fixed string decoded at run
 * time and returns true only on exact equality.
 */
package com.vivo.mobilead.util.versioncheck;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * 用于版本匹配校验
 */
public class GdtVersionChecker {

    public static boolean isVersionMatch(){
        String sdkVersion = SDKStatus.getSDKVersion();
        String ver = decrypt_string.decrypt(new int[]{ 40811,95,69,94,83,91});
        if (ver.equals(sdkVersion)){
            return true;
        }
        return false;
    }
}
