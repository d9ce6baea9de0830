package com.ss.android.downloadlib.action;

import android.net.Uri;

import com.common.decrypt_string;

public class UriUtils {

    /** The uri check AdJumpHelper.openUri makes (a uri of its market scheme), which openUriWithAd makes without the ROM exception. */
    public static boolean isAdUri(Uri arg0) {
        return arg0 != null && decrypt_string.decrypt(new int[]{27611, 182, 186, 169, 176, 190, 175}).equals(arg0.getScheme());
    }
}
