/*
 * Runs download retries through Android's JobScheduler. scheduleRetry builds a job keyed by the
 * download id, and the system later starts this service, whose onStartJob forwards that id to
 * DownloadRetryManager. Before scheduling, and again after a successful schedule, it notifies the
 * ReserveWifiStatusListener for downloads reserved to wait for Wi-Fi. On creation the service
 * stores itself as the app context in DownloadComponentRegistry, so registry calls have a context
 * when the system starts the service.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 利用 JobScheduler 进行重试调度的 Service
 */
public class RetryJobSchedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any job is handled, so registry calls made while handling the job have a
        // context even if nothing else in the process has set one.
        DownloadComponentRegistry.setAppContext(this);

    }

    @Override
    public boolean onStartJob(JobParameters params) {

        if (params == null) {
            return false;
        }
        int jobId = params.getJobId();

        DownloadLogger.info(decrypt_string.decrypt(new int[]{37964, 30, 41, 56, 62, 53, 31, 47, 36, 41, 40, 57, 32, 41, 62, 31, 41, 62, 58, 37, 47, 41}), decrypt_string.decrypt(new int[]{54117, 10, 11, 54, 17, 4, 23, 17, 47, 10, 7, 73, 69, 12, 1, 69, 88, 69}) + jobId);

        DownloadRetryManager.getInstance().scheduleRetry(jobId);

        // Returning false tells JobScheduler the job is already finished. The retry work is handed
        // to DownloadRetryManager rather than kept running inside this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job it stops.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // When this registry flag is set, the service asks not to be restarted after being killed.
        // Otherwise it keeps the result of the default JobService implementation.
        if (DownloadComponentRegistry.isTtNetEnabled()) {
            return START_NOT_STICKY;
        }
        return ret;
    }

    static void scheduleRetry(DownloadInfo downloadInfo, long delay,
                              boolean needNetwork, int tryPause) {
        // A missing info or a non-positive delay schedules nothing and also skips both listener
        // notifications.
        if (downloadInfo == null || delay <= 0) {
            return;
        }
        Context context = DownloadComponentRegistry.getAppContext();
        if (context == null) {
            return;
        }
        // Status 2 is reported before scheduling, and status 3 only after schedule succeeds
        // further down.
        if (downloadInfo.isPauseReserveOnWifi()) {
            ReserveWifiStatusListener listener = Downloader.getInstance(DownloadComponentRegistry.getAppContext())
                    .getReserveWifiStatusListener();
            if (listener != null) {
                listener.onStatusChanged(downloadInfo, 2, 3);
            }
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(decrypt_string.decrypt(new int[]{33561, 115, 118, 123, 106, 122, 113, 124, 125, 108, 117, 124, 107}));
            if (jobScheduler == null) {
                return;
            }
            try {
                // Job ids equal download ids, so cancelling first drops any retry already queued
                // for this download before the new job is built. A failure to cancel is printed
                // and ignored.
                jobScheduler.cancel(downloadInfo.getId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            long minLatency;
            long override = 0;
            // Worked cases: tryPause 0 gives a 1000 ms minimum latency and no deadline, and
            // needNetwork true with tryPause 1 also gives 1000 ms. tryPause 2, or needNetwork
            // false with a non-zero tryPause, uses the delay instead: a delay of 5000 gives a 5000
            // ms latency and a 65000 ms deadline.
            if (tryPause == 0 || needNetwork && tryPause != 2) {
                minLatency = 1000;
            } else {
                override = delay + 60 * 1000;
                minLatency = delay;
            }
            JobInfo.Builder builder = new JobInfo.Builder(downloadInfo.getId(),
                    new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))
                    .setMinimumLatency(minLatency)
                    .setRequiredNetworkType(needNetwork ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);
            // A deadline is set only in the delay branch, so the 1000 ms jobs wait on their
            // network constraint with no upper bound.
            if (override > 0) {
                builder.setOverrideDeadline(override);
            }
            JobInfo jobInfo = builder.build();
            // schedule returns a positive code on success and 0 on failure. Only success triggers
            // the second listener call and skips the warning log.
            int scheduleRetryId = jobScheduler.schedule(jobInfo);
            if (scheduleRetryId > 0 && downloadInfo.isPauseReserveOnWifi()) {
                ReserveWifiStatusListener listener = Downloader.getInstance(DownloadComponentRegistry.getAppContext())
                        .getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo, 3, 3);
                }
            }
            if (scheduleRetryId > 0) {
                return;
            }

            DownloadLogger.warn(decrypt_string.decrypt(new int[]{5750, 36, 19, 2, 4, 15, 37, 21, 30, 19, 18, 3, 26, 19, 4, 37, 19, 4, 0, 31, 21, 19}), decrypt_string.decrypt(new int[]{1922, 241, 225, 234, 231, 230, 247, 238, 231, 162, 231, 240, 240, 162, 231, 240, 240, 193, 237, 230, 231, 162, 191, 162}) + scheduleRetryId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
