/*
 * Schedules delayed checks on finished ad downloads and reports what each check finds.
 * scheduleAdEvent wraps the download in a DownloadRecord. On some ROMs it may queue a special
 * check or report a status at once. When a global flag is on, it also queues a normal check whose
 * delay grows while calls arrive close together. All checks go through the main-thread handler to
 * handleMessage and then handleAdEvent. The arg1 value of the message decides whether an
 * install-status report is sent before the shared chain of checks.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;
import com.ss.android.downloadlib.addownload.install.InstallGuideManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.MainHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.EnvChecker;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadEventScheduler implements MainHandler.HandlerCallback {

    /**
     * Bound to the main looper, so every queued check, and the handleAdEvent work it leads to,
     * runs on the main thread.
     */
    private MainHandler handler;
    /**
     * Marks the end of the current stacking window; it can be set ahead of the current time, so
     * later differences may be negative.
     */
    private long lastScheduleTime;
    private static volatile DownloadEventScheduler instance;
    private static final String TAG = "u";

    /**
     * Lazy double-checked singleton: the volatile field lets a thread that sees a non-null
     * instance skip the lock, while the lock makes sure only one instance is built.
     */
    public static DownloadEventScheduler getInstance() {
        if(instance == null) {
            synchronized (DownloadEventScheduler.class) {
                if(instance == null) {
                    instance = new DownloadEventScheduler();
                }
            }
        }
        return instance;
    }

    private DownloadEventScheduler() {
        handler = new MainHandler(Looper.getMainLooper(), this);
    }

    /**
     * 为下载记录延迟发送检测消息
     */
    public void scheduleAdEvent(DownloadInfo info, long startTime, long endTime, String title, String str_package_name, String extra, String mime_type) {
        DownloadRecord record = new DownloadRecord(info.getId(), startTime, endTime, title, str_package_name, extra, mime_type);
        DownloadSettings settings = DownloadSettings.getByTaskId(info.getId());
        // The special branch needs all three: a per-task setting (default 1) set to 0, either
        // custom ROM check passing, and a match from EnvChecker against two fixed strings.
        if (settings.getInt(decrypt_string.decrypt(new int[]{39667, 145, 146, 144, 152, 172, 158, 154, 134, 154, 172, 128, 154, 159, 150, 157, 135, 172, 154, 157, 128, 135, 146, 159, 159}), 1) == 0
                && (RomUtils.isCustomRomA() || RomUtils.isCustomRomB())
                && EnvChecker.isMatched(AdDownloadConfig.getContext(), decrypt_string.decrypt(new int[]{7271, 4, 8, 10, 73, 10, 14, 18, 14, 73, 20, 2, 4, 18, 21, 14, 19, 30, 4, 8, 21, 2}), decrypt_string.decrypt(new int[]{38563, 192, 204, 206, 141, 206, 202, 214, 202, 141, 198, 205, 215, 198, 209, 211, 209, 202, 208, 198, 141, 208, 198, 209, 213, 202, 192, 198, 141, 230, 205, 215, 234, 205, 208, 215, 194, 207, 207, 240, 198, 209, 213, 202, 192, 198}))) {
            // A true flag from the task's temp cache queues a delayed special check and returns,
            // which skips the global scheduling below. A false flag reports at once and then falls
            // through to it.
            if (DownloadUtils.getBoolean(info.getTempCacheData().get(decrypt_string.decrypt(new int[]{63112, 237, 240, 252, 250, 233, 215, 251, 225, 228, 237, 230, 252, 215, 225, 230, 251, 252, 233, 228, 228, 215, 251, 253, 235, 235, 237, 237, 236})), false)) {
                Message message = handler.obtainMessage(200, record);
                // arg1 = 2 makes handleAdEvent send the install-status report before its usual
                // checks.
                message.arg1 = 2;
                // 延迟时间，默认60s
                int delay = settings.getInt(decrypt_string.decrypt(new int[]{58903, 116, 127, 114, 116, 124, 72, 100, 126, 123, 114, 121, 99, 72, 126, 121, 100, 99, 118, 123, 123, 72, 126, 121, 99, 114, 101, 97, 118, 123}), 60000);
                handler.sendMessageDelayed(message, delay);
                return;
            } else {
                // The record's endTime field is the key used to look up the ad info attached to
                // the reported event.
                AdDownloadInfo downloadInfo = AdDownloadManager.getInstance().getAdInfo(record.endTime);
                JSONObject jsonr = new JSONObject();
                int state_code;
                // This path reports status 5 without checking installation. If either put throws,
                // the status becomes -1 and the JSON may be incomplete.
                try {
                    jsonr.put(decrypt_string.decrypt(new int[]{36452, 16, 16, 0, 11, 19, 10, 8, 11, 5, 0, 1, 22, 59, 16, 29, 20, 1}), decrypt_string.decrypt(new int[]{12157, 16, 20, 8, 20, 34, 14, 20, 17, 24, 19, 9, 34, 20, 19, 14, 9, 28, 17, 17}));
                    jsonr.put(decrypt_string.decrypt(new int[]{64612, 16, 16, 0, 11, 19, 10, 8, 11, 5, 0, 1, 22, 59, 9, 1, 23, 23, 5, 3, 1}),
                            decrypt_string.decrypt(new int[]{59762, 31, 27, 7, 27, 45, 1, 27, 30, 23, 28, 6, 45, 27, 28, 1, 6, 19, 30, 30, 45, 20, 19, 27, 30, 23, 22, 72, 82, 26, 19, 1, 82, 28, 29, 6, 82, 1, 6, 19, 0, 6, 23, 22, 82, 1, 23, 0, 4, 27, 17, 23}));
                    state_code = 5;
                } catch (Exception e) {
                    state_code = -1;
                }
                BaseException baseException = new BaseException(state_code, jsonr.toString());
                // The notifier is given null as its first argument together with the status code.
                AdDownloadConfig.getDownloadNotifier().notifyException(null, baseException, state_code);
                DownloadEventSender.getInstance().sendLabelAndExtraEvent(decrypt_string.decrypt(new int[]{14427, 62, 54, 57, 62, 63, 62, 63, 4, 58, 63}), decrypt_string.decrypt(new int[]{51259, 90, 83, 100, 73, 94, 72, 78, 87, 79}), jsonr, downloadInfo);
            }
        }
        // With the global flag off, only the special-branch work above can happen for this
        // download.
        if (!DownloadSettingsHelper.isGlobalFlagEnabled()) {
            return;
        }
        // Example with a window of 10000 ms and a last schedule 4000 ms ago: differ is 4000 and
        // remain is 6000, so the delay is getAdTimeout() + 6000 and the mark moves to now + 6000.
        // A second call 1000 ms later gets differ = -5000 and remain = 15000, so close calls push
        // each other further out.
        long differ = System.currentTimeMillis() - lastScheduleTime;

        long timeout = DownloadSettingsHelper.getAdTimeout();
        if (differ < DownloadSettingsHelper.getTimeoutMillis()) {
            //在有效区间直接叠加超时时间
            long remain = DownloadSettingsHelper.getTimeoutMillis() - differ;
            timeout += remain;
            lastScheduleTime = System.currentTimeMillis() + remain;
        } else {
            //不在有效区间，直接重置
            lastScheduleTime = System.currentTimeMillis();
        }
        // No arg1 is set here, so it stays 0 and handleAdEvent skips the install-status report.
        handler.sendMessageDelayed(handler.obtainMessage(200, record), timeout);
    }

    /**
     * Runs on the main thread for each queued check. It returns early if the extra config is
     * missing or disabled, or if the record is null.
     */
    private void handleAdEvent(DownloadRecord record, int arg1) {
        if (AdDownloadConfig.getExtraConfig() == null) {
            return;
        }
        if (AdDownloadConfig.getExtraConfig().isDisabled()) {
            return;
        }
        if (record == null) {
            return;
        }
        int actual_status_code = 0;
        // Only the special branch sets arg1 to 2. The status becomes 4 if the package is
        // installed, 5 if not, and -1 if building the JSON fails.
        if (2 == arg1) {
            AdDownloadInfo downloadInfo = AdDownloadManager.getInstance().getAdInfo(record.endTime);
            JSONObject jsonr = new JSONObject();
            try {
                jsonr.put(decrypt_string.decrypt(new int[]{29946, 142, 142, 158, 149, 141, 148, 150, 149, 155, 158, 159, 136, 165, 142, 131, 138, 159}), decrypt_string.decrypt(new int[]{40662, 187, 191, 163, 191, 137, 165, 191, 186, 179, 184, 162, 137, 191, 184, 165, 162, 183, 186, 186}));
                if (JsonUtils.isInstalled(AdDownloadConfig.getContext(), record.packageName)) {
                    actual_status_code = 4;
                    jsonr.put(decrypt_string.decrypt(new int[]{41748, 96, 96, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 75, 121, 113, 103, 103, 117, 115, 113}), decrypt_string.decrypt(new int[]{35193, 20, 16, 12, 16, 38, 10, 16, 21, 28, 23, 13, 38, 16, 23, 10, 13, 24, 21, 21, 38, 10, 12, 26, 26, 28, 28, 29}));
                } else {
                    actual_status_code = 5;
                    jsonr.put(decrypt_string.decrypt(new int[]{41748, 96, 96, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 75, 121, 113, 103, 103, 117, 115, 113}), decrypt_string.decrypt(new int[]{47900, 113, 117, 105, 117, 67, 111, 117, 112, 121, 114, 104, 67, 117, 114, 111, 104, 125, 112, 112, 67, 122, 125, 117, 112, 121, 120, 38, 60, 116, 125, 111, 60, 111, 104, 125, 110, 104, 121, 120, 60, 111, 121, 110, 106, 117, 127, 121}));
                }
            } catch (Exception e) {
                actual_status_code = -1;
            }
            BaseException baseException = new BaseException(actual_status_code,
                    jsonr.toString());
            AdDownloadConfig.getDownloadNotifier().notifyException(null, baseException, actual_status_code);
            DownloadEventSender.getInstance().sendLabelAndExtraEvent(decrypt_string.decrypt(new int[]{3771, 222, 214, 217, 222, 223, 222, 223, 228, 218, 223}), decrypt_string.decrypt(new int[]{8719, 110, 103, 80, 125, 106, 124, 122, 99, 123}), jsonr, downloadInfo);
        }
        // Checks run in order: installed, bad MIME type, then current install-guide target. The
        // first match sends its own event and stops. Only a record that passes all three reaches
        // the final event and the task query.
        boolean installed = JsonUtils.isInstalled(AdDownloadConfig.getContext(), record.packageName);
        //已安装直接返回
        if (installed) {
            DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{57090, 102, 103, 110, 99, 123, 107, 108, 113, 118, 99, 110, 110, 93, 107, 108, 113, 118, 99, 110, 110, 103, 102}), record.endTime);
            return;
        }
        if (!JsonUtils.isMimeTypeValid(record.mimeType)) {
            DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{35704, 28, 29, 20, 25, 1, 17, 22, 11, 12, 25, 20, 20, 39, 30, 17, 20, 29, 39, 20, 23, 11, 12}), record.endTime);
            return;
        }
        if (InstallGuideManager.getInstance().isCurrent(record.packageName)) {
            DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{25161, 45, 44, 37, 40, 48, 32, 39, 58, 61, 40, 37, 37, 22, 42, 38, 39, 47, 37, 32, 42, 61, 22, 62, 32, 61, 33, 22, 43, 40, 42, 34, 22, 45, 32, 40, 37, 38, 46}), record.endTime);
            return;
        }
        DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{9791, 91, 90, 83, 94, 70, 86, 81, 76, 75, 94, 83, 83, 96, 86, 81, 76, 75, 94, 83, 83, 96, 76, 75, 94, 77, 75}), record.endTime);

        // The record's startTime field is narrowed to int and passed as the task id.
        AppDownloadController.isTaskRunning(AdDownloadConfig.getContext(), (int) record.startTime);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 200 is handled; other messages are ignored.
        switch (msg.what) {
            case 200:
                handleAdEvent((DownloadRecord) msg.obj, msg.arg1);
                break;
        }
    }

}
