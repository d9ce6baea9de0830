/*
 * Declares one Feature constant at version 1 and a one-element array holding it, for code that
 * expects feature lists.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zaf {
    public static final Feature zaa = new Feature(decrypt_string.decrypt(new int[]{62232, 91, 84, 81, 93, 86, 76, 71, 76, 93, 84, 93, 85, 93, 76, 74, 65}), 1L);
    public static final Feature[] zab = {zaa};
}
