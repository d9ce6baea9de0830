/*
 * Checks that an installed package, named by a constant, is enabled and signed with a known
 * certificate. Each signing certificate is hashed by zzv and compared with a fixed digest; a
 * second digest is accepted only when Build.TAGS contains one of two constant tags. The result is
 * false when the package is missing or disabled, when no certificate matches, or when the
 * signature array is null or empty, the last case also being logged.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.common.decrypt_string;

public final class zzw {
    /**
     * Logger shared by every call; used only when no signatures are found.
     */
    private static final zzi zza = new zzi(decrypt_string.decrypt(new int[]{15894, 70, 126, 121, 120, 115, 101, 125, 111, 64, 115, 100, 127, 112, 127, 117, 119, 98, 127, 121, 120, 67, 98, 127, 122, 101}));

    public static boolean zza(Context context) {
        Signature[] signatures;
        String packageName = decrypt_string.decrypt(new int[]{10433, 162, 174, 172, 239, 160, 175, 165, 179, 174, 168, 165, 239, 183, 164, 175, 165, 168, 175, 166});
        try {
            // A disabled package fails before its signatures are read.
            if (!context.getPackageManager().getApplicationInfo(packageName, 0).enabled) {
                return false;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills in the signatures field.
            signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package counts as a failed check.
            return false;
        }
        if (signatures != null && signatures.length != 0) {
            int length = signatures.length;
            for (int i = 0; i < length; i++) {
                // Each certificate is hashed and first compared with the digest accepted on every
                // build.
                String digestBase64 = zzv.zza(signatures[i].toByteArray());
                if (decrypt_string.decrypt(new int[]{51401, 241, 153, 248, 186, 158, 249, 140, 153, 131, 170, 186, 165, 190, 254, 156, 179, 155, 186, 160, 145, 133, 255, 253, 190, 228, 134, 252, 249, 140, 173, 228, 155, 139, 128, 138, 189, 168, 176, 248, 174, 251, 253, 132}).equals(digestBase64)) {
                    return true;
                }
                // The second digest is only accepted on builds with the tags checked here.
                if (!Build.TAGS.contains(decrypt_string.decrypt(new int[]{41504, 68, 69, 86, 13, 75, 69, 89, 83})) && !Build.TAGS.contains(decrypt_string.decrypt(new int[]{12167, 243, 226, 244, 243, 170, 236, 226, 254, 244}))) {
                    // Neither tag is present, so the second digest is not checked for this
                    // certificate.
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{61902, 137, 150, 153, 183, 246, 150, 136, 253, 184, 135, 163, 162, 253, 145, 131, 168, 160, 163, 157, 163, 183, 187, 133, 140, 190, 154, 253, 140, 254, 170, 153, 172, 134, 156, 156, 145, 250, 173, 169, 191, 227, 169, 143}).equals(digestBase64)) {
                    return true;
                }
            }
            // Reached only when no certificate matched either digest.
            return false;
        }
        // Reached only when the signature array is null or empty.
        zza.zze(decrypt_string.decrypt(new int[]{39731, 99, 91, 92, 93, 86, 64, 88, 74, 19, 67, 82, 80, 88, 82, 84, 86, 19, 90, 64, 19, 93, 92, 71, 19, 64, 90, 84, 93, 86, 87, 19, 30, 30, 19, 67, 92, 64, 64, 90, 81, 95, 74, 19, 64, 86, 95, 85, 30, 81, 70, 90, 95, 71, 19, 67, 82, 80, 88, 82, 84, 86, 29, 19, 112, 92, 70, 95, 87, 19, 93, 92, 71, 19, 69, 86, 65, 90, 85, 74, 29}), new Object[0]);
        return false;
    }
}
