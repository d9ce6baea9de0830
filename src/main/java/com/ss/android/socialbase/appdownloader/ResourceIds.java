/*
 * Resolves Android resource ids by name at run time, so each accessor returns whatever id the
 * app's resources hold under that name, or 0 when the lookup fails. Each named lookup decrypts its
 * resource name, and for some a package name, with decrypt_string and passes it to one of the
 * ResourceLookup helpers. Those helpers read Resources from the context held by
 * DownloadComponentRegistry. The fixed accessors at the end of the class return 0 without any
 * lookup. No state is kept, so every call repeats the decryption and the lookup.
 */
package com.ss.android.socialbase.appdownloader;

import com.common.decrypt_string;

/**
 * Callers must treat a result of 0 as "not found", because Resources.getIdentifier returns 0 for a
 * missing name and every ResourceLookup path also returns 0 on any exception.
 */
public class ResourceIds {
    /**
     * Searches an explicitly given package rather than the app's own, through
     * findIdInPackageSecondary. Both the name and the package string are decrypted again on every
     * call.
     */
    public static int lookupIdInPackage () {
        return ResourceLookup.findIdInPackageSecondary (decrypt_string.decrypt (new int[]{ 38387, 135, 150, 139, 135, 176, 156, 159, 156, 129 }), decrypt_string.decrypt (new int[]{ 1345, 32, 47, 37, 51, 46, 40, 37 }));
    }

    /**
     * Takes the same package-scoped path as lookupIdInPackage with a different name. A 0 here can
     * mean the name is absent from that package or that reading resources threw.
     */
    public static int lookupOtherIdInPackage () {
        return ResourceLookup.findIdInPackageSecondary (decrypt_string.decrypt (new int[]{ 50182, 114, 99, 126, 114, 85, 111, 124, 99 }), decrypt_string.decrypt (new int[]{ 25631, 126, 113, 123, 109, 112, 118, 123 }));
    }

    /**
     * Resolved against the app's own package, with the resource type fixed inside
     * findIdInAppSecondary.
     */
    public static int lookupSecondaryId () {
        return ResourceLookup.findIdInAppSecondary (decrypt_string.decrypt (new int[]{ 50825, 253, 253, 214, 232, 249, 249, 237, 230, 254, 231, 229, 230, 232, 237, 236, 251, 214, 231, 230, 253, 224, 239, 224, 234, 232, 253, 224, 230, 231, 214, 253, 224, 253, 229, 236, 214, 234, 230, 229, 230, 251 }));
    }

    /**
     * lookupCommonId1 through lookupCommonId12 all go through findIdInAppCommon, so they share one
     * resource type and the app's package name. Only the decrypted name differs between them.
     */
    public static int lookupCommonId4 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 4548, 176, 176, 155, 165, 180, 180, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 155, 160, 171, 179, 170, 168, 171, 165, 160, 155, 183, 177, 167, 167, 161, 183, 183 }));
    }

    public static int lookupCommonId5 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 14786, 182, 182, 157, 163, 178, 178, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 157, 166, 173, 181, 172, 174, 173, 163, 166, 157, 182, 167, 186, 182 }));
    }

    /**
     * Uses findIdInAppDefault, whose decrypted resource type differs from the common lookups'
     * type, so a name found by one helper need not be found by the other.
     */
    public static int lookupDefaultTypeId () {
        return ResourceLookup.findIdInAppDefault (decrypt_string.decrypt (new int[]{ 8425, 157, 157, 182, 136, 153, 153, 141, 134, 158, 135, 133, 134, 136, 141, 140, 155, 182, 154, 157, 144, 133, 140, 182, 135, 134, 157, 128, 143, 128, 138, 136, 157, 128, 134, 135, 182, 157, 128, 157, 133, 140 }));
    }

    public static int lookupCommonId6 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 22041, 109, 109, 70, 120, 105, 105, 125, 118, 110, 119, 117, 118, 120, 125, 124, 107, 70, 120, 122, 109, 112, 118, 119 }));
    }

    public static int lookupCommonId1 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 22536, 124, 124, 87, 105, 120, 120, 108, 103, 127, 102, 100, 103, 105, 108, 109, 122, 87, 122, 103, 103, 124 }));
    }

    public static int lookupCommonId2 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 48730, 46, 46, 5, 59, 42, 42, 62, 53, 45, 52, 54, 53, 59, 62, 63, 40, 5, 62, 53, 45, 52, 54, 53, 59, 62, 5, 42, 40, 53, 61, 40, 63, 41, 41 }));
    }

    public static int lookupCommonId3 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 26906, 110, 110, 69, 123, 106, 106, 126, 117, 109, 116, 118, 117, 123, 126, 127, 104, 69, 126, 117, 109, 116, 118, 117, 123, 126, 69, 106, 104, 117, 125, 104, 127, 105, 105, 69, 116, 127, 109 }));
    }

    public static int lookupCommonId7 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 18702, 122, 122, 81, 111, 126, 126, 106, 97, 121, 96, 98, 97, 111, 106, 107, 124, 81, 103, 109, 97, 96 }));
    }

    public static int lookupCommonId8 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 8970, 126, 126, 85, 107, 122, 122, 110, 101, 125, 100, 102, 101, 107, 110, 111, 120, 85, 110, 111, 121, 105 }));
    }

    /**
     * findIdInAppPackageSafe wraps the package-scoped lookup in its own try block. An exception
     * while reading the app's package name therefore also yields 0 instead of propagating.
     */
    public static int lookupIdInAppPackage () {
        return ResourceLookup.findIdInAppPackageSafe (decrypt_string.decrypt (new int[]{ 16533, 225, 225, 202, 244, 229, 229, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231, 202, 244, 246, 225, 252, 250, 251, 202, 251, 240, 226, 202, 247, 242 }));
    }

    /**
     * Takes the same guarded path as lookupIdInAppPackage, with a different name.
     */
    public static int lookupOtherIdInAppPackage () {
        return ResourceLookup.findIdInAppPackageSafe (decrypt_string.decrypt (new int[]{ 54799, 123, 123, 80, 110, 127, 127, 107, 96, 120, 97, 99, 96, 110, 107, 106, 125, 80, 110, 127, 127, 80, 102, 108, 96, 97 }));
    }

    public static int lookupCommonId9 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 53287, 83, 83, 120, 70, 87, 87, 67, 72, 80, 73, 75, 72, 70, 67, 66, 85, 120, 67, 72, 80, 73, 75, 72, 70, 67, 120, 84, 78, 93, 66 }));
    }

    public static int lookupCommonId10 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 63682, 182, 182, 157, 163, 178, 178, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 157, 166, 173, 181, 172, 174, 173, 163, 166, 157, 177, 183, 161, 161, 167, 177, 177, 157, 177, 171, 184, 167 }));
    }

    public static int lookupCommonId11 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 35021, 185, 185, 146, 172, 189, 189, 169, 162, 186, 163, 161, 162, 172, 169, 168, 191, 146, 169, 162, 186, 163, 161, 162, 172, 169, 146, 190, 185, 172, 185, 184, 190 }));
    }

    public static int lookupCommonId12 () {
        return ResourceLookup.findIdInAppCommon (decrypt_string.decrypt (new int[]{ 37961, 61, 61, 22, 40, 57, 57, 45, 38, 62, 39, 37, 38, 40, 45, 44, 59, 22, 45, 38, 62, 39, 37, 38, 40, 45, 22, 58, 60, 42, 42, 44, 58, 58, 22, 58, 61, 40, 61, 60, 58 }));
    }

    /**
     * Second name resolved through findIdInAppSecondary, sharing its resource type and the app's
     * package with lookupSecondaryId.
     */
    public static int lookupOtherSecondaryId () {
        return ResourceLookup.findIdInAppSecondary (decrypt_string.decrypt (new int[]{ 34775, 163, 163, 136, 182, 167, 167, 179, 184, 160, 185, 187, 184, 182, 179, 178, 165, 136, 185, 184, 163, 190, 177, 190, 180, 182, 163, 190, 184, 185, 136, 186, 182, 163, 178, 165, 190, 182, 187, 136, 181, 182, 180, 188, 176, 165, 184, 162, 185, 179, 136, 180, 184, 187, 184, 165 }));
    }

    /**
     * The three lookup*PackageId methods use findIdInPackage with an explicit package argument.
     * That helper's resource type differs from the one in findIdInPackageSecondary.
     */
    public static int lookupFirstPackageId () {
        return ResourceLookup.findIdInPackage (decrypt_string.decrypt (new int[]{ 38859, 184, 191, 170, 191, 148, 184, 178, 184, 148, 175, 164, 188, 165, 167, 164, 170, 175 }), decrypt_string.decrypt (new int[]{ 27074, 163, 172, 166, 176, 173, 171, 166 }));
    }

    public static int lookupSecondPackageId () {
        return ResourceLookup.findIdInPackage (decrypt_string.decrypt (new int[]{ 1794, 113, 118, 99, 118, 93, 113, 123, 113, 93, 117, 99, 112, 108, 107, 108, 101 }), decrypt_string.decrypt (new int[]{ 42119, 230, 233, 227, 245, 232, 238, 227 }));
    }

    public static int lookupThirdPackageId () {
        return ResourceLookup.findIdInPackage (decrypt_string.decrypt (new int[]{ 26366, 141, 138, 159, 138, 161, 141, 135, 141, 161, 154, 145, 137, 144, 146, 145, 159, 154, 161, 154, 145, 144, 155 }), decrypt_string.decrypt (new int[]{ 60523, 10, 5, 15, 25, 4, 2, 15 }));
    }

    /**
     * Resolves through findIdInAppPackage, which takes the package from the app context rather
     * than from an argument.
     */
    public static int lookupIdDefault () {
        return ResourceLookup.findIdInAppPackage(decrypt_string.decrypt (new int[]{ 42276, 80, 80, 123, 69, 84, 84, 64, 75, 83, 74, 72, 75, 69, 64, 65, 86, 123, 74, 75, 80, 77, 66, 77, 71, 69, 80, 77, 75, 74, 123, 72, 69, 93, 75, 81, 80 }));
    }

    /**
     * From here to the end of the class, every accessor returns the constant 0 without a lookup,
     * which is the same value callers get from a failed lookup.
     */
    public static int smallIcon() {
        return 0;
    }

    public static int actionButtonId() {
        return 0;
    }

    public static int actionButtonBackground() {
        return 0;
    }

    public static int titleTextId() {
        return 0;
    }

    public static int iconId() {
        return 0;
    }

    public static int progressGroupId() {
        return 0;
    }

    public static int statusGroupId() {
        return 0;
    }

    public static int statusSizeTextId() {
        return 0;
    }

    public static int sizeTextId() {
        return 0;
    }

    public static int descTextId() {
        return 0;
    }

    public static int statusDescTextId() {
        return 0;
    }

    public static int notificationLayout() {
        return 0;
    }

    public static int iconBackgroundId() {
        return 0;
    }

    public static int iconBackgroundColor() {
        return 0;
    }

    public static int finishedIcon() {
        return 0;
    }

    public static int downloadingIcon() {
        return 0;
    }

    public static int pausedIcon() {
        return 0;
    }

    public static int styledProgressBarId() {
        return 0;
    }

    public static int progressBarId() {
        return 0;
    }

    /**
     * The color, attribute and style getters also return 0 unconditionally.
     */
    public static int getColorResId() {
        return 0;
    }

    public static int getColorAttrId() {
        return 0;
    }

    public static int getSecondaryColorAttrId() {
        return 0;
    }

    public static int getStyleResId() {
        return 0;
    }
}
