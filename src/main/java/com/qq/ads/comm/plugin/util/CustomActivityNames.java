/*
 * Supplies the class names the ad plugin uses for its ad activities and its download service. Each
 * getter first asks CustomPkgConstants, and falls back to a built-in name only when that call
 * returns null, so a name set by the host always wins. Nothing is cached, so every call repeats
 * the lookup.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;

public class CustomActivityNames {
    public CustomActivityNames() {
        super();
    }

    /**
     * An empty string from CustomPkgConstants is returned as it is, because only null triggers the
     * built-in name.
     */
    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();

        if(adActivityName == null) {
            adActivityName = decrypt_string.decrypt(new int[]{2287, 140, 128, 130, 193, 158, 158, 193, 138, 193, 142, 139, 156, 193, 174, 171, 174, 140, 155, 134, 153, 134, 155, 150});
        }

        return adActivityName;
    }

    public static String getDownloadServiceName() {
        String downLoadServiceName = CustomPkgConstants.getDownLoadServiceName();

        if(downLoadServiceName == null) {
            downLoadServiceName = decrypt_string.decrypt(new int[]{53197, 174, 162, 160, 227, 188, 188, 227, 168, 227, 174, 162, 160, 160, 227, 137, 162, 186, 163, 161, 162, 172, 169, 158, 168, 191, 187, 164, 174, 168});
        }

        return downLoadServiceName;
    }

    /**
     * The landscape and portrait variants use the same null-only fallback and do not depend on
     * getAdActivityName.
     */
    public static String getLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getLandscapeADActivityName();

        if(landscapeADActivityName == null) {
            landscapeADActivityName = decrypt_string.decrypt(new int[]{65305, 122, 118, 116, 55, 104, 104, 55, 124, 55, 120, 125, 106, 55, 85, 120, 119, 125, 106, 122, 120, 105, 124, 88, 93, 88, 122, 109, 112, 111, 112, 109, 96});
        }

        return landscapeADActivityName;
    }

    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();

        if(portraitADActivityName == null) {
            portraitADActivityName = decrypt_string.decrypt(new int[]{20559, 44, 32, 34, 97, 62, 62, 97, 42, 97, 46, 43, 60, 97, 31, 32, 61, 59, 61, 46, 38, 59, 14, 11, 14, 44, 59, 38, 57, 38, 59, 54});
        }

        return portraitADActivityName;
    }
}
