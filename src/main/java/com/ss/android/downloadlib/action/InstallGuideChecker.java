/*
 * Decides whether an install guide may be shown for an ad by joining ROM, OS version, global
 * config and per-ad settings into one boolean.
 */
package com.ss.android.downloadlib.action;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.socialbase.appdownloader.install.RomUtils;

/**
 * 安装引导检查器：判断是否满足展示安装引导的条件
 */
public class InstallGuideChecker {

    /**
     * 判断是否应该展示安装引导
     */
    public static boolean shouldShowInstallGuide(AdBase adBase) {
        // All six tests must pass and are checked left to right. The null test on the extra config
        // comes before isEnabled is called on it. The API test admits only versions below Android
        // 10, and a missing per-ad setting reads as 0 and fails.
        return RomUtils.isColorOsRom()
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && AdDownloadConfig.getExtraConfig() != null
                && AdDownloadConfig.getExtraConfig().isEnabled()
                && DownloadSettingsHelper.getAdDownloaderSettings(adBase)
                .optInt(decrypt_string.decrypt(new int[]{21339, 50, 53, 45, 52, 48, 62, 4, 58, 43, 43, 4, 61, 52, 41, 54, 4, 57, 58, 56, 48, 60, 41, 52, 46, 53, 63, 4, 40, 44, 50, 47, 56, 51})) == 1
                && adBase.isEnableNewActivity();
    }
}
