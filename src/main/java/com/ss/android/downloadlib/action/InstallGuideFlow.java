/*
 * Runs the install-guide step. It calls the guide callback at once, and if the app is still in the
 * background afterwards, it waits for the next return to the foreground. On that return it reports
 * an event and calls the guide callback a second time. The foreground state is read twice, with a
 * refresh between the reads on Android 10 and up when the first read saw background.
 */
package com.ss.android.downloadlib.action;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker.ForegroundListener;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

public class InstallGuideFlow {

    /**
     * 显示安装引导弹窗的主流程方法
     */
    public static void showInstallGuide(AdDownloadInfo adDownloadInfo, InstallCallback callback) {
        boolean isForegroundOnStart = ForegroundTracker.getInstance().isForeground();
        if (!isForegroundOnStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            JsonUtils.refreshInstallState();
        }

        boolean isForegroundRefreshed = ForegroundTracker.getInstance().isForeground();
        // Only a switch from background to foreground across the two reads marks the info paused.
        if (!isForegroundOnStart && isForegroundRefreshed && adDownloadInfo != null) {
            adDownloadInfo.setPaused(true);
        }

        // Called whatever the state, so callback must be non-null. It may be called again from the
        // listener below.
        callback.onGuideShow();

        DownloadLogger.debug(decrypt_string.decrypt(new int[]{36235, 202, 251, 251, 194, 229, 248, 255, 234, 231, 231, 196, 251, 255, 226, 230, 226, 248, 238, 195, 238, 231, 251, 238, 249}), decrypt_string.decrypt(new int[]{39690, 75, 122, 122, 67, 100, 121, 126, 107, 102, 102, 69, 122, 126, 99, 103, 99, 121, 111, 66, 111, 102, 122, 111, 120, 39, 39, 52, 99, 121, 75, 122, 122, 76, 101, 120, 111, 109, 120, 101, 127, 100, 110, 89, 111, 105, 101, 100, 110, 48, 48, 48}) + isForegroundRefreshed);
        // When the app is already in the foreground, nothing more is scheduled.
        if (!isForegroundRefreshed) {
            ForegroundTracker.getInstance().addListener(new ForegroundListener() {
                @Override
                public void onForeground() {
                    DownloadLogger.debug(decrypt_string.decrypt(new int[]{27459, 2, 51, 51, 10, 45, 48, 55, 34, 47, 47, 12, 51, 55, 42, 46, 42, 48, 38, 11, 38, 47, 51, 38, 49}), decrypt_string.decrypt(new int[]{64724, 149, 164, 164, 157, 186, 167, 160, 181, 184, 184, 155, 164, 160, 189, 185, 189, 167, 177, 156, 177, 184, 164, 177, 166, 249, 249, 234, 187, 186, 149, 164, 164, 146, 187, 166, 177, 179, 166, 187, 161, 186, 176}));
                    // Removing itself makes the listener one-shot.
                    ForegroundTracker.getInstance().removeListener(this);

                    // Acts only when isInstallEventSent is false for this info. The info is marked
                    // persistent before the event goes out and the guide callback runs again.
                    if (adDownloadInfo != null && !JsonUtils.isInstallEventSent(adDownloadInfo)) {
                        adDownloadInfo.setPersistent(true);
                        DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{62669, 164, 163, 190, 185, 172, 161, 161, 146, 169, 168, 161, 172, 180, 146, 164, 163, 187, 162, 166, 168}), adDownloadInfo);
                        callback.onGuideShow();
                    }

                }

                @Override
                public void onBackground() {
                }
            });
        }
    }
}
