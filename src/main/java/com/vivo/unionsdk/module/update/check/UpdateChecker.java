/*
 * Asks UpdateRequester for an available update and, when one arrives, decides from network type
 * and check history whether to pass it to ApkInstaller for download and install. A scheduled path
 * needs the stored preference to match, over 24 hours since the last recorded check and a mobile
 * connection, and it updates the check time. Otherwise, a Wi-Fi connection installs right away
 * without touching the check time.
 */
package com.vivo.unionsdk.module.update.check;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.apkinstall.ApkInstaller;
import com.vivo.unionsdk.apkinstall.UpdateRequester;
import com.vivo.unionsdk.module.update.check.result.UpdateResult;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {


    /**
     * Every install path in this class goes through here.
     */
    private static void handleResult(final Context context, UpdateResult result) {

        ApkInstaller.downloadAndInstall(context, result);

    }

    public static void check(final Context context) {

        UpdateRequester.request(context, new UpdateRequester.ResultCallback() {

            @Override
            public void onResult(UpdateResult result) {
                String TAG = decrypt_string.decrypt(new int[]{59560, 251, 205, 218, 222, 205, 218, 253, 216, 204, 201, 220, 205, 218});
                // Nothing is downloaded for a null result.
                if (result == null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{34470, 197, 206, 195, 197, 205, 243, 214, 193, 212, 199, 194, 195, 231, 213, 223, 200, 197, 138, 134, 195, 200, 210, 207, 210, 223, 134, 207, 213, 134, 200, 211, 202, 202, 135}));
                    return;
                }

                LOG.d(TAG, decrypt_string.decrypt(new int[]{40756, 82, 93, 90, 80, 20, 65, 68, 83, 70, 85, 80, 81, 20, 66, 81, 70, 71, 93, 91, 90, 20}) + result.packageName);

                // One timestamp serves both the 24-hour test (86,400,000 ms) and the saved check
                // time: last check 25 h ago on mobile data takes the scheduled branch, while 23 h
                // ago on mobile data without Wi-Fi does nothing.
                long now = System.currentTimeMillis();
                // The default is built from the same input as expectedValue, so an unset
                // preference counts as a match.
                String prefValue = AppPrefs.getInstance(context).getString(decrypt_string.decrypt(new int[]{49872, 177, 188, 188, 191, 167, 157, 191, 178, 185, 188, 181, 148, 191, 167, 190, 188, 191, 177, 180}), decrypt_string.decrypt(new int[]{64404, 224, 230, 225, 241}));
                String expectedValue = decrypt_string.decrypt(new int[]{64404, 224, 230, 225, 241});
                // 定时检查条件：移动网络&距离上次检查超过24小时
                if (expectedValue.equals(prefValue) && (now - AppPrefs.getInstance(context).getLastCheckTime()) > 24 * 60 * 60 * 1000 && NetworkUnit.isMobileNetConnected(context)) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{25050, 183, 181, 184, 179, 182, 191, 250, 190, 181, 173, 180, 182, 181, 187, 190, 250, 181, 180, 185, 191, 246, 250, 174, 179, 183, 191, 231}) + now);
                    handleResult(context, result);
                    // Saved only after handleResult returns, so an exception there leaves the old
                    // time and the next result retries.
                    AppPrefs.getInstance(context).setLastCheckTime(now);

                }
                // 立即检查条件：任意网络，只要wifi环境则立即检查
                else if (NetworkUnit.isWifiConnected(context)) {
                    // Reached when any scheduled condition fails; the check time is not saved
                    // here, so Wi-Fi installs do not delay the next mobile-network check.
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{27098, 173, 179, 188, 179, 250, 190, 179, 168, 191, 185, 174, 250, 190, 181, 173, 180, 182, 181, 187, 190}));
                    handleResult(context, result);
                }
            }
        });
    }


}
