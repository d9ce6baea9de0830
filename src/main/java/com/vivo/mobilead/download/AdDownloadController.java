/*
 * Drives one ad app from download to install: it starts, pauses, resumes, retries and cancels a
 * download through DownloadManager, checks the cached file through DownloadCacheManager, launches
 * the system installer, and reports each stage through ReportUtil. onDownloadEvent is the click
 * entry point: it reads downloadStatus and picks resume, pause, an error label or a fresh start,
 * while three request flags block repeat dispatch until onStatusChanged clears them. Background
 * work goes through TaskExecutor.execute, and label changes on the registered BaseNativeClickView
 * listeners are posted with runOnUiThread. After the installer is launched, two delayed tasks
 * decide whether the user came back and whether the app got installed. Success, giving up after
 * retries, or an install that did not complete each clear the listeners and remove the adId entry
 * from DownloadRegistry.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.provider.FileUriProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.DownloadCacheManager;
import com.vivo.mobilead.manager.MediaPlaybackManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.countdown.BaseNativeClickView;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TokenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告下载管理器。
 * 负责管理单个广告的下载流程，包括下载、暂停、恢复、取消、安装等操作，并维护下载状态和进度。
 * 通过状态机和监听器模式来同步UI与数据。
 */
public class AdDownloadController {

    // 下载ID，-1表示未开始或无效
    private long downloadId;

    // UI监听器列表，用于在下载状态变化时更新界面
    private final CopyOnWriteArrayList<BaseNativeClickView> listeners = new CopyOnWriteArrayList<>();

    // 重试计数器
    private final AtomicInteger retryCount = new AtomicInteger(0);

    // 当前下载状态，初始为1（空闲状态）
    private int downloadStatus = 1;

    // 操作请求标志
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);  // 恢复下载请求
    /**
     * This flag and the two beside it are set when onDownloadEvent dispatches that action and are
     * cleared only in onStatusChanged, so repeated clicks between a dispatch and the next status
     * callback do nothing.
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);   // 暂停下载请求
    private final AtomicBoolean startRequested = new AtomicBoolean(false);   // 启动下载请求

    // 防重复安装标志
    private int installType = 0; // 0: 未安装, 1: 正在安装, 2: 已安装

    // 上报相关状态
    private int reportCode = 9;
    /**
     * reportCode and reportSource hold the values last stored by onDownloadEvent; reportCode is
     * updated on both resume and start, but reportSource only on start, and both feed the start
     * report.
     */
    private int reportSource = 1;
    /**
     * These three volatile flags make reportDownloadStart, reportDownloadFailed and
     * reportDownloadComplete each send at most once per controller, since nothing in this class
     * resets them.
     */
    private volatile boolean startReported = false;      // 开始下载上报标志
    private volatile boolean failReported = false;       // 下载失败上报标志
    private volatile boolean completeReported = false;   // 下载完成上报标志

    // 应用状态
    private boolean alreadyInstalled = false;          // 应用是否已安装
    /**
     * install sets installPending, and whichever comes first of onInstallReturned, the
     * three-second check or checkInstall clears it, so at most one install-up report (1 or 0) goes
     * out per launch.
     */
    private boolean installPending = false;            // 是否已触发安装流程
    /**
     * Guards the successful install report; startOrResume clears it when it has to enqueue a new
     * download, so a later install can be reported again.
     */
    private boolean installCompleteReported = false;   // 安装完成上报标志

    // 标识
    private String traceId;
    /**
     * packageName and adId together key the download id lookup in DownloadUtils, while appName
     * only labels the progress notification.
     */
    private String packageName;
    private String appName;
    private String appTitle;
    /**
     * adId is the download item's id as a string; it keys the cache checks, the DownloadRegistry
     * entry, the notification and the enqueued download values.
     */
    private String adId;

    // 广告数据
    private AdInfo adInfo;

    // 重试任务
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // 如果重试次数小于等于最大次数，执行重试
            if (retryCount.incrementAndGet() <= 4) {
                // incrementAndGet makes runs 1 to 4 re-enqueue the download; on the fifth run the
                // count becomes 5 and the else branch gives up. cancelDownload resets the count to
                // 0, so a later failure starts a new series of four.
                restartDownload();
            } else {
                // 超过最大重试次数，更新UI并提示
                TaskExecutor.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (BaseNativeClickView listener : listeners) {
                            listener.setInstallText(decrypt_string.decrypt(new int[]{43414, 119645, 129765, 124829, 75499}));
                        }
                        showInfoToast(appTitle);
                    }
                });
                // 恢复为初始状态
                downloadStatus = 1;
                // 取消并清理下载资源
                cancelDownload();
                // Giving up detaches every listener and drops the registry entry for adId, as
                // onInstallSuccess and onInstallFinished also do.
                listeners.clear();
                DownloadRegistry.getInstance().removeEntry(adId);
            }
        }
    };

    // 安装检查任务（10分钟超时）
    private final Runnable timeoutTask = new TimeoutTask(this);

    // 安装回跳检查任务（3秒后）
    private final Runnable installUpTask = new InstallUpTask(this);

    /**
     * 构造方法
     * @param adInfo 广告信息，为空时不初始化
     */
    public AdDownloadController(AdInfo adInfo) {
        // With a null adInfo every field keeps its default, so adInfo, the ids and traceId stay
        // null.
        if (adInfo == null) {
            return; // 空广告信息，不初始化
        }
        this.adInfo = adInfo;
        DownloadAppInfo item = adInfo.getDownloadInfo();
        if (item != null) {
            // 初始化包名、应用名称等
            this.packageName = item.getName();
            this.appName = item.getName();
            this.appTitle = item.getTitle();
            this.adId = String.valueOf(item.getId());
            // The getDuration value is the size argument for every cache check in this class.
            long adSize = item.getDuration();
            // 检查缓存文件是否有效，若有效则视为已安装
            if (DownloadCacheManager.getInstance()
                    .hasValidFile(VivoAdHelper.from().getContext(), adId, adSize)) {
                // A valid cached file at construction sets alreadyInstalled, which keeps
                // checkInstall from launching the installer.
                alreadyInstalled = true;
            }
        }
        // 生成跟踪ID
        this.traceId = TokenUtil.generate();
    }

    /**
     * 启动安装回跳检查（3秒）与安装超时检查（10分钟）
     */
    private void scheduleInstallCheck() {
        // The 3000 ms task sends install-up 0 if the user has not returned; the 600000 ms (ten
        // minute) task then decides installed or not. Both are fields, so onInstallReturned and
        // the tasks can cancel them by reference.
        TaskExecutor.schedule(installUpTask, 3000L);
        TaskExecutor.schedule(timeoutTask, 600000L);
    }

    /**
     * 重新开始下载任务
     */
    public void restartDownload() {
        // Runs enqueueDownload on a background thread; retryTask calls this for its first four
        // attempts.
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * 上报下载开始事件（仅上报一次）
     */
    public void reportDownloadStart() {
        // Only the first call reports, using whatever reportCode and reportSource onDownloadEvent
        // last stored.
        if (startReported) {
            return;
        }
        startReported = true;
        ReportUtil.reportStartDownload(adInfo, reportCode, reportSource, traceId);
    }

    /**
     * 上报下载完成事件（成功）
     */
    public void reportDownloadComplete() {
        if (completeReported) {
            return;
        }
        completeReported = true;
        // Success goes out with result 1 and error -1; reportDownloadFailed uses the same report
        // with 0 and its error code.
        ReportUtil.reportCompleteDownload(adInfo, 1, -1, traceId);
    }

    /**
     * 恢复下载任务
     */
    public void resumeDownload() {
        // 如果已安装完成，不需要恢复
        if (isInstalledAndFinished(downloadStatus)) {
            // A download that succeeded and whose cached file is valid has nothing to resume.
            return;
        }

        // The resume call runs on a background thread, while the resume report below is sent at
        // once from the calling thread.
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 获取下载ID
                if (downloadId <= 1) {
                    // A downloadId of 1 or less counts as unknown, so the id is looked up again
                    // from packageName and adId before resuming.
                    downloadId = DownloadUtils.findDownloadId(packageName, adId);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // 上报恢复下载事件
        ReportUtil.reportResumeDownload(adInfo, reportCode, traceId);
    }

    /**
     * 开始或恢复下载
     */
    public void startOrResume() {
        // On a background thread, looks up an existing download for packageName and adId: a found
        // id is resumed and status 192 is applied, while -1 means none exists, so a new download
        // is enqueued.
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 获取下载ID
                downloadId = DownloadUtils.findDownloadId(packageName, adId);
                if (downloadId != -1) {
                    // 下载ID有效，恢复下载
                    resumeDownload();
                    // onStatusChanged also clears the three request flags, which lets
                    // onDownloadEvent dispatch again.
                    onStatusChanged(192);
                } else {
                    // 下载ID无效，开始新下载
                    installCompleteReported = false;
                    enqueueDownload();
                    // The toast is posted to the UI thread because this branch runs on the
                    // background executor.
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(appTitle);
                        }
                    });
                }
            }
        });
    }

    /**
     * 安装返回回跳处理
     */
    public void onInstallReturned() {
        // Runs when the user comes back from the installer; if the three-second check has not
        // fired, it is cancelled and install-up is reported with 1.
        if (installPending) {
            installPending = false;
            TaskExecutor.cancel(installUpTask);
            ReportUtil.reportInstallUp(adInfo, 1);
        }
    }

    /**
     * 检查应用是否已安装
     */
    public void checkInstall() {
        // Clearing installPending here means a pending three-second check will send no install-up
        // report.
        installPending = false;
        // checkInstallPermission on adId decides installed or not, as in finishInstallCheck; true
        // goes straight to the success path.
        if (AdPermissionChecker.checkInstallPermission(VivoAdHelper.from()
                .getContext(), adId)) {
            onInstallSuccess();
            return;
        }
        // 检查缓存并触发安装
        if (adInfo != null && adInfo.getDownloadInfo() != null
                && DownloadCacheManager.getInstance()
                .hasValidFile(VivoAdHelper.from().getContext(), adId, adInfo.getDownloadInfo().getDuration())
                && !alreadyInstalled) {
            // The installer is launched only with a valid cached file and alreadyInstalled false;
            // once install reaches its end alreadyInstalled stays true, so checkInstall will not
            // launch it again.
            install();
        }
    }

    /**
     * 将下载任务加入队列
     */
    private void enqueueDownload() {
        // Builds the request as ContentValues whose keys come from decrypt_string.decrypt:
        // packageName, a fixed value, DownloadUtils.encodeFileName(adId), the integer 3 and adId.
        // The returned id is stored; any exception is swallowed and leaves downloadId unchanged.
        try {
            ContentValues values = new ContentValues();
            values.put(decrypt_string.decrypt(new int[]{5914, 111, 104, 115}), packageName);
            values.put(decrypt_string.decrypt(new int[]{24234, 222, 195, 222, 198, 207}),
                    decrypt_string.decrypt(new int[]{44516, 123887, 74393, 123849, 202, 202, 202}));
            values.put(decrypt_string.decrypt(new int[]{6224, 56, 57, 62, 36}), DownloadUtils.encodeFileName(adId));
            values.put(decrypt_string.decrypt(new int[]{40415, 169, 182, 172, 182, 189, 182, 179, 182, 171, 166}),
                    Integer.valueOf(3));
            values.put(decrypt_string.decrypt(new int[]{23913, 12, 17, 29, 27, 8, 54, 6, 7, 12}), adId);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 移除监听器
     * @param listener 要移除的监听器
     */
    public void removeListener(BaseNativeClickView listener) {
        // Null is ignored; removing a listener that is not registered changes nothing.
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 检查下载状态
     * @return true 如果是初始、暂停或成功状态
     */
    public boolean isTerminalStatus() {
        // True for status 1, any pause status or a success status; every other status gives false.
        return downloadStatus == 1
                || Downloads.Impl.isStatusPause(downloadStatus)
                || Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * 上报下载失败事件
     * @param error 错误码
     */
    public void reportDownloadFailed(int error) {
        // At most one failure report per controller, whatever error codes follow.
        if (failReported) {
            return;
        }
        failReported = true;
        ReportUtil.reportCompleteDownload(adInfo, 0, error, traceId);
    }

    /**
     * 获取当前展示状态
     * @return 展示状态码
     */
    public int getDisplayState() {
        // 查询最新下载状态
        downloadStatus = DownloadUtils.queryDownloadStatus(adId);
        // downloadStatus has just been refreshed from queryDownloadStatus, so this getter also
        // updates the stored status. A valid cached file overrides the download status:
        // installType 2 gives 7, 1 gives 6 and 0 gives 4, even when the record says error.
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            DownloadAppInfo item = adInfo.getDownloadInfo();
            // 缓存有效时按安装状态返回
            if (DownloadCacheManager.getInstance().hasValidFile(VivoAdHelper.from().getContext(), adId, item.getDuration())) {
                if (installType == 2) {
                    return 7;
                } else if (installType == 1) {
                    return 6;
                }
                return 4;
            }
        }
        // Without a valid cached file the refreshed status maps as follows: success gives 4, 6 or
        // 7 by installType, error 5, pause 2, 190 gives 8, downloading 3 and anything else 1. A
        // success with installType outside 0 to 2 also ends at 1.
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            if (installType == 2) {
                return 7;
            } else if (installType == 1) {
                return 6;
            } else if (installType == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;
        } else if (downloadStatus == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;
        }
        return 1;
    }

    /**
     * 准备安装应用
     */
    public void install() {
        try {
            // Status 200 is stored before the installer starts, so the status checks in this class
            // treat the download as successful.
            downloadStatus = 200;
            String path = DownloadUtils.getDownloadFilePath(VivoAdHelper.from().getContext(), adId);

            // 在UI线程更新界面
            TaskExecutor.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (BaseNativeClickView listener : listeners) {
                        listener.setInstallText(decrypt_string.decrypt(new int[]{6805, 82204, 102992, 87224}));
                    }
                }
            });
            // 上报开始安装事件
            ReportUtil.reportStartInstall(adInfo);
            // installType 1 makes getDisplayState return 6 until a later check moves it to 2 or
            // back to 0; installPending arms the install-up reporting.
            installType = 1; // 标记为安装中
            installPending = true;
            // 根据系统版本选择安装方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkWithUri(VivoAdHelper.from().getContext(), path);
            } else {
                installApkLegacy(VivoAdHelper.from().getContext(), path);
            }
            // 启动安装检查任务
            scheduleInstallCheck();
            // If any step above throws, the catch skips the scheduled checks and alreadyInstalled
            // keeps its old value.
            alreadyInstalled = true; // 标记为已安装（即将完成）
        } catch (Exception e) {
            // 安装过程中可能出现的异常，暂不处理
        }
    }

    /**
     * 是否处于初始状态
     * @return 状态为1时返回true
     */
    public boolean isIdle() {
        // Status 1 is set at construction, before a fresh start in onDownloadEvent, when retries
        // run out and when the install check finds no install.
        return downloadStatus == 1;
    }

    /**
     * 暂停下载任务
     */
    public void pauseDownload() {
        // 如果已安装完成，不需要暂停
        if (isInstalledAndFinished(downloadStatus)) {
            return;
        }

        // Like resumeDownload, this runs on a background thread and looks the id up again when it
        // is 1 or less; no report is sent here.
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 获取下载ID
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(packageName, adId);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * 设置下载状态（用于外部回调）
     * @param status 状态码
     */
    public void setDownloadStatus(int status) {
        // 如果当前是暂停状态，不允许外部随意改变状态
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            // While the stored status is a pause status, an incoming status is ignored entirely,
            // including the label update and the report.
            return;
        }
        // Every accepted status gets the same label and the pause report below.
        downloadStatus = status;
        // 更新UI
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseNativeClickView listener : listeners) {
                    listener.setInstallText(decrypt_string.decrypt(new int[]{47528, 116559, 116549}));
                }
            }
        });
        // 上报暂停事件
        ReportUtil.reportPauseDownload(adInfo, traceId);
    }

    /**
     * 检查是否已安装且下载完成
     */
    public boolean isInstalledAndFinished(int status) {
        // Both parts must hold: a valid cached file for adId and a success status in the argument;
        // null adInfo or download info gives false.
        boolean isInstalled = false;
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            DownloadAppInfo item = adInfo.getDownloadInfo();
            isInstalled = DownloadCacheManager.getInstance().hasValidFile(VivoAdHelper.from()
                    .getContext(), adId, item.getDuration());
        }
        // 状态是成功且缓存有效，视为已安装完成
        return isInstalled && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * 安装未完成处理
     */
    private void onInstallFinished() {
        // Reached only from finishInstallCheck when the app is not found installed; installType 0
        // makes getDisplayState show 4 again while the cached file stays valid.
        installType = 0; // 重置为未安装
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseNativeClickView listener : listeners) {
                    listener.setInstallText(decrypt_string.decrypt(new int[]{31190, 67951, 75821, 74335, 127251}));
                }
            }
        });
        // 上报安装失败事件
        ReportUtil.reportCompleteInstall(adInfo, 0);
        // After install result 0 is reported, listeners are detached and the registry entry is
        // dropped, as in the other end states.
        listeners.clear();
        DownloadRegistry.getInstance().removeEntry(adId);
    }

    /**
     * 设置广告信息（用于更新）
     * @param adInfo 广告信息
     */
    public void setAdInfo(AdInfo adInfo) {
        // 只更新有效的广告信息
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            // Only the names are refreshed; adId and traceId keep the values set by the
            // constructor, so cache, registry and report keys do not change.
            return;
        }
        this.adInfo = adInfo;
        DownloadAppInfo item = adInfo.getDownloadInfo();
        // 更新包名、应用名称等关键信息
        this.packageName = item.getName();
        this.appName = item.getName();
        this.appTitle = item.getTitle();
    }

    /**
     * 状态变化通知
     * @param status 新状态
     */
    public void onStatusChanged(final int status) {
        // 重置请求标志
        startRequested.set(false);
        // Clearing all three flags lets the next onDownloadEvent dispatch whatever action the new
        // status calls for.
        resumeRequested.set(false);
        pauseRequested.set(false);
        downloadStatus = status;
        // 在UI线程更新UI状态
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The label changes only for 192 or a pause status; other statuses leave the text
                // as it is. The pause test reads the field, which by then may hold a newer status
                // than the captured argument.
                if (status == 192) {
                    // 下载中
                    for (BaseNativeClickView listener : listeners) {
                        listener.setInstallText(decrypt_string.decrypt(new int[]{60060, 107671, 91617, 107697}));
                    }
                } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
                    // 暂停时
                    for (BaseNativeClickView listener : listeners) {
                        listener.setInstallText(decrypt_string.decrypt(new int[]{37787, 126332, 126326}));
                    }
                }
            }
        });
    }

    /**
     * 处理下载事件（核心调度方法）
     * @param reportCode 上报码
     * @param source 来源
     */
    public void onDownloadEvent(int reportCode, int source) {
        // Dispatch by the stored status: paused resumes, downloading pauses, error only refreshes
        // the labels, and any other status starts or resumes through startOrResume.
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            // 如果暂停，恢复下载
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                this.reportCode = reportCode;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            // 如果下载中，上报码不为14时暂停
            if (reportCode != 14 && !pauseRequested.get()) {
                // reportCode 14 never pauses a running download; for example, onDownloadEvent(14,
                // source) while downloading does nothing.
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            // 如果错误状态，更新UI
            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (BaseNativeClickView listener : listeners) {
                        listener.setInstallText(decrypt_string.decrypt(new int[]{22220, 116481, 122137, 71905}));
                    }
                }
            });
        } else {
            // 开始或继续下载（其他状态）
            if (!startRequested.get()) {
                // The status is reset to 1 before startOrResume, so isIdle and isTerminalStatus
                // see idle until a real status arrives.
                downloadStatus = 1;
                startRequested.set(true);
                this.reportCode = reportCode;
                startOrResume();
                // Only this start branch updates reportSource; the resume branch stores reportCode
                // alone.
                this.reportSource = source;
            }
        }
    }

    /**
     * 使用FileProvider安装APK
     * @param context 上下文
     * @param apkFilePath APK文件路径
     */
    public void installApkWithUri(Context context, String apkFilePath) {
        // The authority is the app's package name plus a fixed suffix, and the Uri goes out with a
        // read grant so the installer can open the file.
        Uri uri = FileUriProvider.getUriForFile(context,
                context.getPackageName() + decrypt_string.decrypt(new int[]{
                        28400, 222, 166, 182, 153, 156, 149, 160, 130, 159, 134, 153, 148, 149, 130
                }), new File(apkFilePath));
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{
                7782, 7, 8, 2, 20, 9, 15, 2, 72, 15, 8, 18, 3, 8, 18, 72, 7, 5, 18, 15, 9, 8, 72, 48, 47, 35, 49
        }));
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags
        // replaces any earlier flags, then addFlags adds the read grant.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置为新任务
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予读取权限
        intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{
                39913, 136, 153, 153, 133, 128, 138, 136, 157, 128, 134, 135, 198, 159, 135,
                141, 199, 136, 135, 141, 155, 134, 128, 141, 199, 153, 136, 138, 130, 136,
                142, 140, 196, 136, 155, 138, 129, 128, 159, 140
        }));
        context.startActivity(intent);
    }

    /**
     * 安装成功处理
     */
    private void onInstallSuccess() {
        // 更新UI
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseNativeClickView listener : listeners) {
                    listener.setInstallText(decrypt_string.decrypt(new int[]{2938, 94641, 88073, 92457, 87162}));
                }
            }
        });
        // Complete-install is reported once, unless startOrResume has cleared the guard for a new
        // download.
        if (!installCompleteReported) {
            installCompleteReported = true;
            ReportUtil.reportCompleteInstall(adInfo, 1);
        }

        // installType 2 makes getDisplayState return 7 while the cached file is valid or the
        // status is a success.
        installType = 2; // 標記為已安裝
        listeners.clear();
        DownloadRegistry.getInstance().removeEntry(adId);
    }

    /**
     * 显示提示（开始新下载时）
     * @param appTitle 应用名称
     */
    public void showErrorToast(String appTitle) {
        // Nothing is shown when appTitle is empty or there is no context; here the title follows a
        // fixed prefix, while showInfoToast puts it before a fixed suffix.
        Context context = VivoAdHelper.from().getContext();
        if (!TextUtils.isEmpty(appTitle) && context != null) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{
                    54051, 101411, 101096, 105768, 89182
            }) + appTitle, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加监听器
     * @param listener 要添加的监听器
     */
    public void addListener(BaseNativeClickView listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are ignored, so each view gets one update per event however often it
        // registers.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 取消下载任务
     */
    public void cancelDownload() {
        // Resets the retry series; the cancel then uses the stored downloadId as is, with no fresh
        // lookup.
        retryCount.set(0);
        // 在后台线程取消下载
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        // 在UI线程取消通知
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The progress notification is cancelled on the UI thread alongside the download.
                NotificationHelper.getInstance().cancel();
            }
        });
    }

    /**
     * 下载进度更新
     * @param now 当前下载量
     * @param total 总大小
     */
    public void onDownloadProgress(final long now, final long total) {
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseNativeClickView listener : listeners) {
                    // The text is set only when it differs, so frequent progress callbacks do not
                    // repeat setInstallText.
                    String text = listener.getText().toString();
                    String progressText = decrypt_string.decrypt(new int[]{56029, 103638, 87456, 103664});
                    if (!progressText.equals(text)) {
                        listener.setInstallText(progressText);
                    }
                }
                // A total of 0 or less skips the notification and avoids dividing by zero; for
                // example, now 512 and total 2048 give 512 * 100 / 2048 = 25 percent.
                if (total <= 0) {
                    return;
                }
                // 显示进度通知
                NotificationHelper.getInstance()
                        .showProgress(now * 100 / total, appName, adId);
            }
        });
    }

    /**
     * 校验文件，通过时更新状态并取消下载任务，否则进入重试流程
     */
    public boolean startIfPermitted(int status, String path) {
        // With no adInfo or download info the file check is skipped and the method goes straight
        // to the success steps.
        if (adInfo != null) {
            DownloadAppInfo item = adInfo.getDownloadInfo();
            if (item != null) {
                long adSize = item.getDuration();
                // 验证文件
                if (DownloadCacheManager.getInstance()
                        .validateFile(VivoAdHelper.from().getContext(), path, adSize)) {
                    // A file that validates but cannot be saved to the cache still counts as a
                    // failure.
                    if (!DownloadCacheManager.getInstance()
                            .saveFile(VivoAdHelper.from().getContext(), adId, adSize)) {
                        // Failure stores status 495 and schedules a retry through beginDownload,
                        // then returns false.
                        beginDownload(495);
                        return false;
                    }
                } else {
                    beginDownload(495);
                    return false;
                }
            }
        }
        // On success the given status is stored, and the installer starts at once only when
        // MediaPlaybackManager reports it is playing.
        downloadStatus = status;
        if (MediaPlaybackManager.getInstance().isPlaying()) {
            install();
        }
        // The download task is cancelled after success, which also resets the retry count and
        // clears the notification.
        cancelDownload();
        return true;
    }

    /**
     * 设置状态并延迟重试
     * @param status 状态码
     */
    public void beginDownload(int status) {
        // Stores the status (495 from startIfPermitted), switches the labels, clears the
        // notification, cancels downloads matching adId, then runs retryTask after 15000 ms, and
        // each run of that task adds one to retryCount.
        this.downloadStatus = status;
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseNativeClickView listener : listeners) {
                    listener.setInstallText(decrypt_string.decrypt(new int[]{30857, 125252, 127836, 79524}));
                }
                // 取消正在显示的进度通知
                NotificationHelper.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownloadsByUrl(adId);
        // 15秒后执行重试任务
        TaskExecutor.executeDelayed(retryTask, 15_000);
    }

    /**
     * 使用传统方式安装APK（Android < 7.0）
     * @param context 上下文
     * @param apkFilePath APK文件路径
     */
    private void installApkLegacy(Context context, String apkFilePath) {
        // On the pre-N path the Uri is built from a fixed prefix plus the raw path, and only
        // NEW_TASK is added, with no read grant.
        Intent installIntent = new Intent(decrypt_string.decrypt(new int[]{
                40213, 116, 123, 113, 103, 122, 124, 113, 59, 124, 123, 97, 112, 123, 97, 59,
                116, 118, 97, 124, 122, 123, 59, 67, 92, 80, 66
        }));
        installIntent.setDataAndType(Uri.parse(decrypt_string.decrypt(new int[]{
                39312, 246, 249, 252, 245, 170, 191, 191
        }) + apkFilePath), decrypt_string.decrypt(new int[]{
                6202, 91, 74, 74, 86, 83, 89, 91, 78, 83, 85, 84, 21, 76, 84, 94, 20, 91, 84,
                94, 72, 85, 83, 94, 20, 74, 91, 89, 81, 91, 93, 95, 23, 91, 72, 89, 82, 83,
                76, 95
        }));
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置为新任务
        context.startActivity(installIntent);
    }

    /**
     * 安装检查任务（10分钟超时后调用）
     * @param self 任务对象（用于取消）
     */
    private void finishInstallCheck(Runnable self) {
        // After the ten-minute delay the install is judged by checkInstallPermission: true stores
        // status 200 and takes the success path, false resets to status 1 and takes the
        // not-installed path.
        TaskExecutor.cancel(self);
        // 再次检查安装状态
        if (AdPermissionChecker.checkInstallPermission(VivoAdHelper.from().getContext(), adId)) {
            downloadStatus = 200;
            onInstallSuccess();
        } else {
            downloadStatus = 1;
            onInstallFinished();
        }
    }

    /**
     * 安装回跳检查任务（3秒后调用）
     * @param self 任务对象（用于取消）
     */
    private void onInstallUpCheck(InstallUpTask self) {
        TaskExecutor.cancel(self);
        // If onInstallReturned or checkInstall already cleared installPending, nothing is sent;
        // otherwise install-up is reported with 0, the counterpart of the 1 from
        // onInstallReturned.
        if (!installPending) {
            return;
        }
        installPending = false;
        ReportUtil.reportInstallUp(adInfo, 0);
    }

    /**
     * 显示提示（重试次数用尽时）
     * @param appTitle 应用名称
     */
    public void showInfoToast(String appTitle) {
        Context context = VivoAdHelper.from().getContext();
        if (!TextUtils.isEmpty(appTitle) && context != null) {
            Toast.makeText(context, appTitle + decrypt_string.decrypt(new int[]{20657, 73402, 122828, 67968, 122260}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 安装回跳任务类（弱引用避免内存泄漏）
     */
    static class InstallUpTask extends SafeRunnable {
        /**
         * Holds the controller weakly, so a scheduled check does not keep it alive; once the
         * controller is collected the task does nothing.
         */
        private WeakReference<AdDownloadController> owner;

        public InstallUpTask(AdDownloadController controller) {
            this.owner = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AdDownloadController controller = owner.get();
            if (controller != null) {
                controller.onInstallUpCheck(this);
            }
        }
    }

    /**
     * 安装超时检查任务类（10分钟）
     */
    public static class TimeoutTask extends SafeRunnable {
        /**
         * Uses the same weak reference as InstallUpTask, but calls finishInstallCheck after the
         * ten-minute delay.
         */
        private WeakReference<AdDownloadController> owner;

        public TimeoutTask(AdDownloadController controller) {
            this.owner = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AdDownloadController controller = owner.get();
            if (controller != null) {
                controller.finishInstallCheck(this);
            }
        }
    }
}
