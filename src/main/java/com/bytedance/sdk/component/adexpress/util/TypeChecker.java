/*
 * Reports whether a type string equals one of two fixed values, and whether it is supported, which
 * also requires AdConfig.isEnabled to return true; TextUtils.equals makes a null type simply not
 * match.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.common.decrypt_string;

public class TypeChecker {

    public static boolean isTargetType(String targetType) {
        return TextUtils.equals(targetType, decrypt_string.decrypt(new int[]{53959, 161, 178, 171, 171, 180, 164, 181, 162, 162, 169, 152, 174, 169, 179, 162, 181, 180, 179, 174, 179, 174, 166, 171, 152, 166, 163}))
                || TextUtils.equals(targetType, decrypt_string.decrypt(new int[]{45649, 35, 52, 38, 48, 35, 53, 52, 53, 14, 39, 56, 53, 52, 62}));
    }

    public static boolean isSupportedType(String targetType) {
        // When AdConfig is disabled, isTargetType is not evaluated at all.
        return AdConfig.isEnabled() && isTargetType(targetType);
    }

}
