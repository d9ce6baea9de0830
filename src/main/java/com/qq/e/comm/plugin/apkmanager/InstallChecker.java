/*
 * Decides when to fire an install callback for a staged APK file, using two paths that share one
 * lastRunTime debounce. check can schedule a one-shot delayed test that fires when the app is in
 * the foreground, the staging file exists and the package is not installed. When the app is in the
 * background, check also adds a foreground listener that runs the file and install test on the
 * scheduler. Each path has its own ApkConfig switch and writes its own triggerType into the
 * package's stats before calling back. Callbacks run on scheduler threads.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class InstallChecker {

    interface Callback {
        void onComplete();
    }

    /**
     * The holder class creates the instance once, through JVM class initialization, on the first
     * getInstance call.
     */
    private static class Holder {
        private static final InstallChecker INSTANCE = new InstallChecker();
    }

    static InstallChecker getInstance() {
        return InstallChecker.Holder.INSTANCE;
    }

    private final Context context;
    // 延迟检查时间间隔(毫秒)
    private final long delayMillis;
    // 上次触发回调的时间戳
    private long lastRunTime;

    private InstallChecker() {
        this.context = PluginManager.getInstance().getContext();
        // The stored value is in seconds, with a default of 60. Multiplying by 1000L makes the
        // product a long, so the default gives 60000 ms.
        this.delayMillis = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[] {
                65531, 137, 143, 146, 154, 159}), 60) * 1000L;
    }

    private void scheduleCheck(final File stagingFile, final String url, final Callback callback) {
        // With this switch off, no delayed check is scheduled at all.
        if (!ApkConfig.isEnabledA()) {
            Logger.logWithTag(decrypt_string.decrypt(new int[] {
                    55437, 204, 253, 230, 223, 232, 228, 227, 254, 249, 236, 225, 225, 192, 236, 227, 236, 234, 232, 255
            }), decrypt_string.decrypt(new int[] {
                    25402, 81356, 126181, 127735, 125167, 80954, 78409, 66576, 65897, 80954
            }));
            return;
        }
        // 启动定时检查
        ThreadUtil.scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                // 处理防抖逻辑（两次执行间隔过短则跳过）
                long timeSinceLastRun = System.currentTimeMillis() - lastRunTime;
                final String tag = decrypt_string.decrypt(new int[]{
                        51456, 65, 112, 107, 82, 101, 105, 110, 115, 116, 97, 108, 108, 77, 97, 110, 97, 103, 101, 114
                });
                // The debounce window is a fifth of the delay. With the default 60000 ms, a run
                // within 12000 ms of the last callback is skipped. The log prints delayMillis /
                // 5000, which is that window in seconds (12).
                if (timeSinceLastRun < delayMillis / 5) {
                    Logger.logWithTag(tag, decrypt_string.decrypt(new int[]{
                                    54352, 101030, 88975, 83357, 89989, 76636, 88461, 110059, 105050, 114545, 83357, 89989,
                                    102361, 89237, 111014, 82340, 100447, 105182
                            }) + delayMillis / 5000
                            + decrypt_string.decrypt(new int[]{39482, 123880, 91446, 119863, 68599, 70127}));
                    return;
                }

                // 前台 + 文件存在 + 包未安装 时触发回调
                if (stagingFile.exists() && ForegroundTracker.getInstance().isForeground()
                        && !ApkPackageHelper.isPackageInstalled(context, url)) {

                    // 更新触发时间
                    lastRunTime = System.currentTimeMillis();
                    // Trigger type 6 marks this delayed path, and the async path writes 7.
                    // lastRunTime is updated first, so the other path's debounce sees this run.
                    PackageStatsRegistry.get(url).triggerType = 6;
                    // This is a one-shot check: when the conditions fail it only logs and does not
                    // reschedule.
                    Logger.logWithTag(tag,
                            decrypt_string.decrypt(new int[]{
                                    64394, 107658, 107073, 107900, 95317, 92743, 94303
                            }));
                    // 触发回调
                    callback.onComplete();
                    return;
                }

                // 条件不满足：前台状态不对/文件不存在/已安装
                Logger.logWithTag(tag,
                        decrypt_string.decrypt(new int[]{
                                4967, 85393, 105656, 98986, 104626, 126059, 85491, 91727, 89450, 83023, 82218, 82071,
                                94577, 85653, 84206, 105378, 126059, 89450, 98986, 104626
                        }));


            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void scheduleCheckAsync(final File stagingFile, final String url, final Callback callback) {
        // With this switch off, no foreground listener is added.
        if (!ApkConfig.isEnabledB()) {
            Logger.logWithTag(decrypt_string.decrypt(new int[] {
                    2765, 140, 189, 166, 159, 168, 164, 163, 190, 185, 172, 161, 161, 128, 172, 163, 172, 170, 168, 191
            }), decrypt_string.decrypt(new int[] {
                    15560, 93829, 94008, 109829, 112413, 91080, 93627, 89058, 89755, 91080
            }));
            return;
        }
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.Listener() {

            @Override
            public boolean isDoneOnForeground() {
                // The check is moved from the tracker's callback onto the scheduler. The listener
                // returns true right after submitting, whatever the check's outcome.
                ThreadUtil.scheduler.submit(new Runnable() {

                    @Override
                    public void run() {
                        // 防抖处理：如果距离上次执行不足2000毫秒，跳过
                        long now = System.currentTimeMillis();
                        long timeSinceLastRun = now - lastRunTime;
                        final String tag = decrypt_string.decrypt(new int[]{
                                10824, 9, 56, 35, 26, 45, 33, 38, 59, 60, 41, 36, 36, 5, 41, 38, 41, 47, 45, 58
                        });
                        // The window is a fixed 2000 ms, independent of delayMillis. Because
                        // lastRunTime is shared, a callback from either path suppresses this one
                        // within 2 s.
                        if (timeSinceLastRun < 2000) {
                            Logger.logWithTag(tag,
                                    decrypt_string.decrypt(new int[]{
                                            51689, 105380, 104985, 88100, 82492, 79589, 82996, 110674, 100323, 107208, 88100,
                                            82492, 103008, 82220, 109599, 89117, 103910, 100199, 219, 154, 79589, 100324, 88100,
                                            82492
                                    }));
                            return; // 防抖：不执行检查
                        }

                        // 判断触发条件：文件存在 且 未安装
                        if (stagingFile.exists() && !ApkPackageHelper.isPackageInstalled(context, url)) {
                            // 更新最后一次执行时间
                            lastRunTime = System.currentTimeMillis();
                            // Unlike the delayed path, there is no foreground test here, and
                            // nothing is logged when the file is missing or the package is
                            // installed.
                            PackageStatsRegistry.get(url)
                                    .triggerType = 7;
                            Logger.logWithTag(tag,
                                    decrypt_string.decrypt(new int[]{
                                            21099, 68971, 68512, 65574, 65947, 115622, 121278, 68066, 121518
                                    }));
                            // 通知调用方可以触发逻辑（在后台线程执行）
                            callback.onComplete();
                            return;
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean isDoneOnBackground() {
                // Background transitions do nothing for this listener.
                return false;
            }
        });
    }

    /**
     * 检查安装条件是否满足
     *
     * @param stagingFile      当前应该安装的临时文件
     * @param url              当前安装的包地址
     * @param isForegroundSync true 时安排一次延迟检查
     * @param callback         成功回调
     */
    void check(File stagingFile, String url, boolean isForegroundSync, Callback callback) {
        // A null callback means nothing is scheduled or registered.
        if (callback == null) {
            return;
        }
        if (isForegroundSync) {
            // 安排一次延迟检测
            scheduleCheck(stagingFile, url, callback);
        }
        // Both branches can run in one call. With isForegroundSync true while in the background,
        // the delayed check is scheduled and the listener is added as well. The delayed check then
        // fails its foreground test if the app is still in the background when it runs.
        if (!ForegroundTracker.getInstance().isForeground()) {
            //只要在后台，就执行一次异步检测
            scheduleCheckAsync(stagingFile, url, callback);
        }
    }

}
