/*
 * Follows an app install after a download. It answers the caller at once with whether the app came
 * back to the foreground, then polls on the download executor until the package appears and
 * reports an event when it does. Polling runs as chains of delayed tasks. A weak map from download
 * info to a token marks the newest chain, and older chains for the same info end at their next
 * tick. When the check starts in the background, a one-shot foreground listener decides on return
 * whether to report a timeout or to pause the info and restart polling.
 */
package com.ss.android.downloadlib.action;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker.ForegroundListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class InstallFlow {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest chain token for each download. The synchronized wrapper covers puts from
     * the caller's thread and reads from executor threads.
     */
    private static final Map<AdDownloadInfo, Object> chainTokens = Collections.synchronizedMap(new WeakHashMap<AdDownloadInfo, Object>());


    /**
     * 开始安装检查任务
     *
     * @param adDownloadInfo 广告下载信息
     */
    public static void startInstallCheck(final AdDownloadInfo adDownloadInfo, ActionCallback callback) {
        // 记录当前前台状态
        boolean isForegroundOnStart = ForegroundTracker.getInstance().isForeground();

        // 不在前台且系统为 Android 10 及以上时刷新状态
        if (!isForegroundOnStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The second read below follows this refresh. isSwitchFront is true only when the
            // first read saw background and the second read sees foreground.
            JsonUtils.refreshInstallState();
        }

        // 再次读取前台状态
        boolean isForegroundRefreshed = ForegroundTracker.getInstance().isForeground();

        // 是否由后台切到了前台
        final boolean isSwitchFront = !isForegroundOnStart && isForegroundRefreshed;

        if (adDownloadInfo != null) adDownloadInfo.setPaused(isSwitchFront);

        // The callback must be non-null, because it is called before the null check on
        // adDownloadInfo. A null info still gets this answer and nothing else.
        callback.onInstallReturn(isSwitchFront);

        if (adDownloadInfo == null) {
            return;
        }

        // 获取任务重试次数
        final int retryCount = getMaxRetryCount(adDownloadInfo);
        // 开始任务的调度
        scheduleRetry(adDownloadInfo, retryCount);

        // Polling is already scheduled above, whatever the foreground state. Only the
        // return-to-foreground handling below depends on that state.
        boolean isForeground = isForegroundRefreshed;
        if (isForeground) return;

        final long startMillis = System.currentTimeMillis();
        ForegroundTracker.getInstance().addListener(new ForegroundListener() {
            @Override
            public void onForeground() {
                // Removed first, so only the first return to the foreground is handled. The check
                // itself runs on the executor.
                ForegroundTracker.getInstance().removeListener(this);
                DownloadExecutors.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean isInstalled = JsonUtils.isPackageInstalled(adDownloadInfo.getPackageName());
                        long checkTime = getCheckDelayMillis(adDownloadInfo);
                        // Acts when the package is still missing, or when the return came within
                        // the check delay even if the app is installed. With the default 3000 ms,
                        // an installed app back after 2 s enters (3000 >= 2000), while one back
                        // after 10 s does nothing.
                        if (!isInstalled || checkTime >= System.currentTimeMillis() - startMillis) {
                            // The default timeout is 300000 ms, which is 5 minutes. Past it, one
                            // event is sent and no pause flag or new chain follows.
                            long permissionCheckTime = getTimeoutMillis(adDownloadInfo);
                            // 超过最长监测时长，上报后不再重试
                            if (System.currentTimeMillis() - startMillis > permissionCheckTime) {
                                DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{49828, 192, 193, 193, 212, 200, 205, 202, 207, 251, 192, 193, 200, 197, 221, 251, 208, 205, 201, 193, 203, 209, 208}), adDownloadInfo);
                                return;
                            }
                            // Within the timeout, the info is marked paused, an event is sent and
                            // the caller is told the app is back in front.
                            adDownloadInfo.setPaused(true);
                            DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{50070, 242, 243, 243, 230, 250, 255, 248, 253, 201, 242, 243, 250, 247, 239, 201, 255, 248, 224, 249, 253, 243}), adDownloadInfo);
                            callback.onInstallReturn(true);
                            // Starts a new chain with the full count; chains started earlier stop
                            // at their next check.
                            scheduleRetry(adDownloadInfo, getMaxRetryCount(adDownloadInfo));
                        }
                    }
                });
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * 循环调度 安装前台周期检测任务
     *
     * @param adDownloadInfo 广告下载信息
     * @param retryCount     剩余重试任务
     */
    private static void scheduleRetry(final AdDownloadInfo adDownloadInfo, final int retryCount) {
        // A fresh token replaces any earlier one for this info, so only the chain carrying it
        // passes the token test in run.
        Object token = new Object();
        chainTokens.put(adDownloadInfo, token);
        scheduleRetry(adDownloadInfo, retryCount, token);
    }

    private static void scheduleRetry(final AdDownloadInfo adDownloadInfo, final int retryCount, final Object token) {
        // A count of zero or less schedules nothing, which ends the chain without any event.
        if (retryCount <= 0) {
            return;
        }

        // 检测间隔（秒）
        int delaySeconds = getCheckIntervalSeconds(adDownloadInfo);
        // The interval setting is in seconds, so the default 1 gives a 1000 ms gap between checks.
        final int delayMillis = delaySeconds * 1000;

        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer chain for this same info ends this one before it checks.
                if (chainTokens.get(adDownloadInfo) != token) {
                    return;
                }
                // 检查安装包是否安装成功
                boolean isInstalled = JsonUtils.isPackageInstalled(adDownloadInfo.getPackageName());

                if (isInstalled) {

                    JSONObject inPausedJsonObj = new JSONObject();
                    try {
                        // Sends 1 when the info is marked paused, otherwise 2. A JSON failure is
                        // only printed, and the event is still sent.
                        inPausedJsonObj.putOpt(decrypt_string.decrypt(new int[]{17904, 148, 149, 149, 128, 156, 153, 158, 155, 175, 131, 159, 133, 130, 147, 149}), adDownloadInfo.isPaused() ? 1 : 2);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // Sending this event ends the chain, since no retry is scheduled once the
                    // package is found.
                    DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{62561, 5, 4, 4, 17, 13, 8, 15, 10, 62, 18, 20, 2, 2, 4, 18, 18, 62, 83}), inPausedJsonObj, adDownloadInfo);

                } else {
                    // The next step keeps the same token with one fewer try. With the defaults of
                    // 10 tries and 1 s, the package is checked about ten times over roughly ten
                    // seconds.
                    int newRetryCount = retryCount - 1;
                    scheduleRetry(adDownloadInfo, newRetryCount, token);
                }
            }
        }, delayMillis);
    }

    /**
     * 获取最长监测的时长
     *
     * @param adDownloadInfo 广告下载信息
     */
    private static long getTimeoutMillis(AdDownloadInfo adDownloadInfo) {
        // The overall timeout is in milliseconds, with a default of 300000.
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo).optLong(decrypt_string.decrypt(new int[]{55622, 39, 54, 54, 25, 42, 47, 40, 45, 25, 37, 46, 35, 37, 45, 25, 50, 47, 43, 35, 41, 51, 50}), 300000L);
    }

    /**
     * 获取下一次周期性监测的时间间隔长度（秒）
     *
     * @param adDownloadInfo 广告下载信息
     */
    private static int getCheckIntervalSeconds(AdDownloadInfo adDownloadInfo) {
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo).optInt(decrypt_string.decrypt(new int[]{21315, 34, 51, 51, 28, 47, 42, 45, 40, 28, 32, 43, 38, 32, 40, 28, 39, 38, 47, 34, 58}), 1);
    }

    /**
     * 获取最多监测的次数
     *
     * @param adDownloadInfo 广告下载信息
     */
    private static int getMaxRetryCount(AdDownloadInfo adDownloadInfo) {
        // The poll count per chain defaults to 10. The first chain and each restarted chain both
        // use it.
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo).optInt(decrypt_string.decrypt(new int[]{41866, 235, 250, 250, 213, 230, 227, 228, 225, 213, 233, 226, 239, 233, 225, 213, 233, 229, 255, 228, 254}), 10);
    }

    /**
     * optInt without a default gives 0 for a missing key. So this method and the three below are
     * on only when their setting is exactly 1.
     */
    public static boolean isFirstSettingEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo)
                .optInt(decrypt_string.decrypt(new int[]{31748, 101, 116, 116, 91, 104, 109, 106, 111, 91, 107, 116, 112, 91, 119, 115, 109, 112, 103, 108})) == 1;
    }

    public static boolean isSecondSettingEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo)
                .optInt(decrypt_string.decrypt(new int[]{36385, 64, 81, 81, 126, 77, 72, 79, 74, 126, 78, 81, 85, 126, 72, 79, 82, 85, 64, 77, 77, 126, 82, 86, 72, 85, 66, 73})) == 1;
    }

    public static boolean isThirdSettingEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo)
                .optInt(decrypt_string.decrypt(new int[]{35328, 97, 112, 112, 95, 108, 105, 110, 107, 95, 111, 112, 116, 95, 105, 110, 118, 111, 107, 101, 95, 115, 119, 105, 116, 99, 104})) == 1;
    }

    public static boolean isFourthSettingEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo)
                .optInt(decrypt_string.decrypt(new int[]{16413, 124, 109, 109, 66, 113, 116, 115, 118, 66, 114, 109, 105, 66, 121, 116, 124, 113, 114, 122, 66, 110, 106, 116, 105, 126, 117})) == 1;
    }

    /**
     * 获取第一次检测的时间长度
     */
    public static long getCheckDelayMillis(AdDownloadInfo adDownloadInfo) {
        // A null info gives 3000 ms. Otherwise the setting is read as seconds (default 3) and
        // multiplied in int arithmetic, so 3 becomes 3000.
        return adDownloadInfo == null ? 3000 : DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo).optInt(decrypt_string.decrypt(new int[]{62853, 228, 245, 245, 218, 233, 236, 235, 238, 218, 234, 245, 241, 218, 231, 228, 230, 238, 218, 241, 236, 232, 224, 218, 233, 236, 232, 236, 241}), 3) * 1000;
    }

}
