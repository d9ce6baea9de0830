/*
 * Declares one Feature constant at version 7 and a one-element array holding it, for code that
 * expects feature lists.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zav {
    public static final Feature zaa = new Feature(decrypt_string.decrypt(new int[]{63883, 230, 228, 239, 254, 231, 238, 226, 229, 248, 255, 234, 231, 231}), 7L);
    public static final Feature[] zab = {zaa};
}
