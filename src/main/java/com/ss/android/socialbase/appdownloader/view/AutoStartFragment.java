/*
 * Builds a series of intents that open a settings screen for the host app and starts them from a
 * Fragment, then reports the outcome when that screen returns. launchSettings tries four builders
 * in a fixed order: the package-extras intent, the manufacturer-specific component, the
 * package-URI intent, and a context-free fallback. It moves to the next whenever starting one
 * throws. Every context-based builder gets its Context from resolveContext and returns null when
 * none is available. All launches share request code 1000, and onActivityResult asks
 * SettingsResultHelper whether access is now granted and passes that boolean on.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.helper.SettingsResultHelper;
import com.ss.android.socialbase.downloader.constants.RomConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

/**
 * The fragment must be attached to an activity before launchSettings runs, because
 * Fragment.startActivityForResult needs an attached host.
 */
public class AutoStartFragment extends Fragment {

    // Tries each settings intent in turn until one can be started
    public void launchSettings() {
        // Each builder is called inside its try, so an exception thrown while building an intent
        // also moves on to the next attempt, not only one thrown while starting it.
        try {
            startActivityForResult(buildPackageExtrasIntent(), 1000);
        } catch (Throwable e) {
            try {
                startActivityForResult(getManufacturerSettingsIntent(), 1000);
            } catch (Throwable e1) {
                try {
                    startActivityForResult(getPackageUriIntent(), 1000);
                } catch (Throwable e2) {
                    // This last attempt is not guarded, so if the fallback intent cannot be
                    // started the Throwable propagates to the caller of launchSettings.
                    startActivityForResult(getFallbackIntent(), 1000);
                }
            }
        }
    }

    public Intent getManufacturerSettingsIntent() {
        Context context = resolveContext();
        // A null returned here reaches startActivityForResult in launchSettings, and only if that
        // call throws does the next attempt run.
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer string skips all three vendor branches and goes straight to the
        // generic intent at the end, as does a manufacturer that matches none of them.
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
            // This decoded extra name is used by the first and third branches, while the second
            // branch decodes a separate array for its extra name.
            String key = decrypt_string
                    .decrypt(new int[] { 49911, 135, 150, 148, 156, 150, 144, 146, 185, 150, 154, 146 });
            // Branches are tested in order with contains on the lowercased manufacturer, so a
            // string matching more than one keyword takes only the first matching branch.
            if (manufacturer.contains(RomConstants.MANUFACTURER_KEYWORD)) {
                Intent localIntent = new Intent();
                localIntent.putExtra(key, packageName);
                localIntent.setComponent(
                        new ComponentName(decrypt_string.decrypt(new int[] { 13669, 6, 10, 8, 75, 6, 10, 9,
                                        10, 23, 75, 22, 4, 3, 0, 6, 0, 11, 17, 0, 23 }),
                                decrypt_string.decrypt(new int[] { 26035, 208, 220, 222, 157, 208, 220, 223, 220,
                                        193, 157, 192, 210, 213, 214, 208, 214, 221, 199, 214, 193,
                                        157, 195, 214, 193, 222, 218, 192, 192, 218, 220, 221, 157,
                                        227, 214, 193, 222, 218, 192, 192, 218, 220, 221, 254, 210,
                                        221, 210, 212, 214, 193, 242, 208, 199, 218, 197, 218, 199,
                                        202 })));

                return localIntent;
            }
            else if (manufacturer.contains(decrypt_string.decrypt(new int[] { 51974, 112, 111, 112, 105 }))) {
                Intent localIntent = new Intent();
                localIntent.putExtra(decrypt_string.decrypt(new int[] { 56739, 211, 194, 192, 200, 194, 196, 198, 205, 194,
                        206, 198 }), packageName);
                // The target component depends on the platform level: API 25 (N_MR1) and above use
                // the first component, and older releases use the second.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    localIntent.setComponent(
                            new ComponentName(decrypt_string.decrypt(new int[] { 44716, 207, 195, 193, 130, 218, 197, 218,
                                    195, 130, 220, 201, 222, 193, 197, 223, 223, 197, 195, 194, 193, 205, 194, 205, 203,
                                    201, 222 }),
                                    decrypt_string.decrypt(new int[] { 44069, 70, 74, 72, 11, 83, 76, 83, 74, 11, 85, 64,
                                            87,
                                            72, 76, 86, 86, 76, 74, 75, 72, 68, 75, 68, 66, 64, 87, 11, 68,
                                            70, 81, 76, 83, 76, 81, 92, 11, 118, 74, 67, 81, 117, 64, 87, 72,
                                            76, 86, 86, 76, 74, 75, 97, 64, 81, 68, 76, 73, 100, 70, 81, 76,
                                            83, 76, 81, 92 })));

                } else {
                    localIntent.setComponent(
                            new ComponentName(decrypt_string.decrypt(new int[] { 31681, 162, 174, 172, 239, 168, 176, 174,
                                    174, 239, 178, 164, 162, 180, 179, 164 }),
                                    decrypt_string.decrypt(new int[] { 31971, 128, 140, 142, 205, 138, 146, 140, 140, 205,
                                            144, 134, 128, 150, 145, 134, 205, 144, 130, 133, 134, 132, 150, 130, 145, 135,
                                            205, 176, 140, 133, 151, 179, 134, 145, 142, 138, 144, 144, 138, 140, 141, 167,
                                            134, 151, 130, 138, 143, 162, 128, 151, 138, 149, 138, 151, 154 })));
                }
                return localIntent;
            }
            else if (manufacturer.contains(decrypt_string.decrypt(new int[] { 22886, 11, 3, 15, 28, 19 })) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                // This branch also requires an API level below N_MR1, so on newer releases a
                // matching manufacturer falls through to the generic intent below. Unlike the
                // other branches, it sets a decoded action as well as the component and extra.
                Intent localIntent = new Intent(decrypt_string.decrypt(new int[] { 47110, 101, 105, 107, 40, 107, 99, 111, 124,
                        115, 40, 117, 103, 96, 99, 40, 117, 99, 101, 115, 116, 111, 114, 127, 40, 85, 78, 73, 81, 89, 71, 86,
                        86, 85, 67, 69 }));
                localIntent.putExtra(key, packageName);
                localIntent.setComponent(
                        new ComponentName(decrypt_string.decrypt(new int[] { 3330, 97, 109, 111, 44, 111, 103, 107, 120, 119, 44,
                                113, 99, 100, 103 }),
                                decrypt_string.decrypt(new int[] { 17374, 189, 177, 179, 240, 179, 187, 183, 164, 171, 240, 173,
                                        191, 184, 187, 240, 173, 187, 189, 171, 172, 183, 170, 167, 240, 159, 174, 174, 141,
                                        187, 189, 159, 189, 170, 183, 168, 183, 170, 167 })));
                return localIntent;
            }
        }
        // Reached when no branch returned. The data URI is a decoded prefix followed directly by
        // the package name, and it is paired with a decoded action.
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{40791, 39, 54, 52, 60, 54, 48, 50, 109}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{30306, 3, 12, 6, 16, 13, 11, 6, 76, 17, 7, 22, 22, 11, 12, 5, 17, 76, 35, 50, 50, 46, 43, 33, 35, 54, 43, 45, 44, 61, 38, 39, 54, 35, 43, 46, 49, 61, 49, 39, 54, 54, 43, 44, 37, 49}), uri);
    }

    /**
     * Prefers the app context from DownloadComponentRegistry. It falls back to the activity's application
     * context only while the fragment is attached and the activity is not finishing. It may still
     * return null.
     */
    private Context resolveContext() {
        Context context = DownloadComponentRegistry.getAppContext();
        if (context == null && getActivity() != null && !getActivity().isFinishing()) {
            context = getActivity().getApplicationContext();
        }
        return context;
    }

    /**
     * Builds the same URI-plus-action shape as the generic tail of getManufacturerSettingsIntent,
     * but from separately decoded strings. It returns null when no context is available.
     */
    public Intent getPackageUriIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{5229, 29, 12, 14, 6, 12, 10, 8, 87}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{11271, 102, 105, 99, 117, 104, 110, 99, 41, 116, 98, 115, 115, 110, 105, 96, 116, 41, 70, 87, 87, 75, 78, 68, 70, 83, 78, 72, 73, 88, 67, 66, 83, 70, 78, 75, 84, 88, 84, 66, 83, 83, 78, 73, 64, 84}), uri);
    }

    /**
     * Carries no data URI and identifies the app only through extras.
     */
    private Intent buildPackageExtrasIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{6156, 109, 98, 104, 126, 99, 101, 104, 34, 127, 105, 120, 120, 101, 98, 107, 127, 34, 77, 92, 92, 83, 66, 67, 88, 69, 74, 69, 79, 77, 88, 69, 67, 66, 83, 95, 73, 88, 88, 69, 66, 75, 95}));
        final String packageName = context.getPackageName();
        // The same package name is written under three decoded extra names, and the uid below is
        // written under two.
        intent.putExtra(decrypt_string.decrypt(new int[]{62174, 174, 191, 189, 181, 191, 185, 187}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{4189, 60, 51, 57, 47, 50, 52, 57, 115, 45, 47, 50, 43, 52, 57, 56, 47, 115, 56, 37, 41, 47, 60, 115, 28, 13, 13, 2, 13, 28, 30, 22, 28, 26, 24}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{5376, 97, 112, 112, 95, 112, 97, 99, 107, 97, 103, 101}), packageName);
        // uid is the Linux user ID the system assigned to the installed app, read from
        // ApplicationInfo and stored as an int extra.
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(decrypt_string.decrypt(new int[]{38755, 22, 10, 7}), uid);
        intent.putExtra(decrypt_string.decrypt(new int[]{12326, 71, 86, 86, 121, 83, 79, 66}), uid);
        return intent;
    }

    /**
     * Static and independent of any Context, so unlike the other builders it never returns null,
     * which fits its place as the last attempt.
     */
    public static Intent getFallbackIntent() {
        return new Intent(decrypt_string.decrypt(new int[]{16794, 251, 244, 254, 232, 245, 243, 254, 180, 233, 255, 238, 238, 243, 244,
                253, 233, 180, 219, 202, 202, 214, 211, 217, 219, 206, 211, 213, 212, 197, 201, 223, 206, 206, 211, 212, 221, 201}));
    }

    /**
     * requestCode, resultCode and data are all ignored, so any return from any of the four
     * launches, including a cancel, triggers the same check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome comes from a fresh query to SettingsResultHelper rather than from the
        // activity result, and exactly one onResult call is made per return.
        if (SettingsResultHelper.isGranted()) {
            SettingsResultHelper.onResult(true);
        } else {
            SettingsResultHelper.onResult(false);
        }
    }
}
