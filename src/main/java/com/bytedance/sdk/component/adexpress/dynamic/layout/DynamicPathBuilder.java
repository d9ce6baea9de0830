/*
 * Builds a full location by putting a fixed prefix before the path and, unless the path already
 * holds a fixed marker, adding a fixed suffix. A null or empty path is returned unchanged.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.common.decrypt_string;

public class DynamicPathBuilder {

    public static String buildPath(String path) {
        if (TextUtils.isEmpty(path)) return path;
        StringBuilder builder =  new StringBuilder(decrypt_string.decrypt(new int[]{47263,247,235,235,239,236,165,176,176,236,249,172,178,249,250,178,235,240,236,177,239,248,243,236,235,254,235,239,178,235,240,234,235,246,254,240,177,252,240,242,176,240,253,245,176,254,251,178,239,254,235,235,250,237,241,176,236,235,254,235,246,252,176,246,242,254,248,250,236,176}));
        // The check is > 0, so a marker at index 0 still gets the suffix.
        if (path.indexOf(decrypt_string.decrypt(new int[]{61154,204})) > 0) return builder.append(path).toString();
        return builder.append(path).append(decrypt_string.decrypt(new int[]{7229,19,77,83,90})).toString();
    }
}
