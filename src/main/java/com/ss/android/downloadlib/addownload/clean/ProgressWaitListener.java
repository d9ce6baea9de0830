/*
 * Disk-space handler the downloader calls when a task runs short of space. Per-task settings gate
 * each run: a flag must equal 1, and at least the clean interval (default 600,000 ms, i.e. 10
 * minutes) must have passed since DownloadCacheManager's last check. A permitted run stamps the
 * check time, clears caches, re-measures free space, may sleep up to 5 s for more to appear, then
 * logs and reports the numbers. It returns true and calls the callback only when the measured
 * space reaches availableBytes. setDownloadId must be called first, because the id selects both
 * the settings and the task to report on.
 */
package com.ss.android.downloadlib.addownload.clean;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.TaskDoneCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class ProgressWaitListener implements DiskSpaceHandler {

	/**
	 * Stays 0 until setDownloadId is called.
	 */
	private int downloadId;

	public void setDownloadId(int downloadId) {
		this.downloadId = downloadId;
	}

	@Override
	public boolean cleanUpDiskSpace(long requiredBytes, long availableBytes, TaskDoneCallback callback) {
		DownloadSettings settings = DownloadSettings.getByTaskId(downloadId);

		if (!isWaitAllowed(settings)) {
			return false;
		}

		long cleanStartTime = System.currentTimeMillis();
		// The time is stamped before cleaning, so another call within the interval is refused even
		// if this run frees nothing.
		DownloadCacheManager.getInstance().markCheckTime();
		long beforeCleanMb = JsonUtils.getAvailableSpace(0L);

		clearCaches();

		long afterCleanMb = JsonUtils.getAvailableSpace(0L);
		long cleanCost = System.currentTimeMillis() - cleanStartTime;

		long waitTime = 0L;
		// Both this test and the final one compare against the availableBytes argument;
		// requiredBytes is not read.
		if (afterCleanMb < availableBytes) {
			waitTime = waitForInterval(settings);
			// Space is measured again only if a wait actually happened.
			if (waitTime > 0) {
				afterCleanMb = JsonUtils.getAvailableSpace(0L);
			}
		}

		// The logged summary joins the threshold, the post-clean figure and the change produced by
		// cleaning.
		String summary = decrypt_string.decrypt(new int[]{14040, 187, 180, 189, 185, 182, 141, 168, 156, 177, 171, 179, 244, 248, 186, 161, 172, 189, 138, 189, 169, 173, 177, 170, 189, 188, 248, 229, 248}) + availableBytes + decrypt_string.decrypt(new int[]{60007, 75, 71, 5, 30, 19, 2, 38, 17, 6, 14, 11, 6, 5, 11, 2, 38, 1, 19, 2, 21, 71, 90, 71}) + afterCleanMb + decrypt_string.decrypt(new int[]{3941, 73, 69, 6, 9, 0, 4, 11, 0, 1, 69, 88, 69}) + (afterCleanMb - beforeCleanMb);
		EventLogger.log(decrypt_string.decrypt(new int[]{14883, 98, 83, 83, 103, 76, 84, 77, 79, 76, 66, 71, 103, 74, 80, 72, 112, 83, 66, 64, 70, 107, 66, 77, 71, 79, 70, 81}), summary, null);

		reportSpeedStats(beforeCleanMb, afterCleanMb, availableBytes, cleanCost, waitTime);

		// Returns false without calling the callback.
		if (afterCleanMb < availableBytes) {
			return false;
		}

		if (callback != null) {
			callback.onDone();
		}

		return true;
	}

	private boolean isWaitAllowed(DownloadSettings settings) {
		// The flag must be exactly 1; the default 0 disables cleanup.
		if (settings.getInt(decrypt_string.decrypt(new int[]{4377, 122, 117, 124, 120, 107, 70, 106, 105, 120, 122, 124, 70, 108, 106, 124, 70, 125, 112, 106, 114, 70, 113, 120, 119, 125, 117, 124, 107}), 0) != 1) {
			return false;
		}
		long cleanInterval = settings.getLong(decrypt_string.decrypt(new int[]{59807, 252, 243, 250, 254, 237, 192, 236, 239, 254, 252, 250, 192, 242, 246, 241, 192, 235, 246, 242, 250, 192, 246, 241, 235, 250, 237, 233, 254, 243}), 600000L);
		long elapsed = System.currentTimeMillis() - DownloadCacheManager.getInstance().getLastCheckTime();
		// For example, with the default 10-minute interval and a last check 4 minutes ago, elapsed
		// is 240,000 ms, which is below 600,000, so the run is refused.
		return elapsed >= cleanInterval;
	}

	private void clearCaches() {
		// The optional property config cache is cleared first, then the two CacheCleaner passes
		// run; unlike DownloadResumeTask, the external cache is not touched.
		com.ss.android.download.api.config.CacheCleanConfig propertyConfig = AdDownloadConfig.getPropertyConfig();
		if (propertyConfig != null) {
			propertyConfig.clearCache();
		}
		CacheCleaner.cleanExpiredDownloads();
		CacheCleaner.cleanSuccessfulDownloads();
	}

	private long waitForInterval(DownloadSettings settings) {
		// The interval is in ms; 0 or less means no wait, and values above 5000 are capped, so
		// 8000 becomes 5000. The sleep blocks the calling thread.
		long interval = settings.getLong(decrypt_string.decrypt(new int[]{2136, 59, 52, 61, 57, 42, 7, 43, 40, 57, 59, 61, 7, 43, 52, 61, 61, 40, 7, 44, 49, 53, 61}), 0L);
		if (interval <= 0) {
			return 0L;
		}
		if (interval > 5000L) {
			interval = 5000L;
		}

		String waitStart = decrypt_string.decrypt(new int[]{2745, 206, 216, 208, 205, 208, 215, 222, 153, 223, 214, 203, 153, 202, 201, 216, 218, 220, 153, 218, 213, 220, 216, 203, 149, 153, 202, 213, 220, 220, 201, 237, 208, 212, 220, 153, 132, 153}) + interval;
		String tag = decrypt_string.decrypt(new int[]{29381, 132, 181, 181, 129, 170, 178, 171, 169, 170, 164, 161, 129, 172, 182, 174, 150, 181, 164, 166, 160, 141, 164, 171, 161, 169, 160, 183});
		EventLogger.log(tag, waitStart, null);
		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The interrupt flag is restored so callers can see it; the full interval is still
			// returned even if the sleep was cut short.
			Thread.currentThread().interrupt();
		}
		EventLogger.log(tag, decrypt_string.decrypt(new int[]{9560, 47, 57, 49, 44, 49, 54, 63, 120, 61, 54, 60, 121}), null);
		return interval;
	}

	private void reportSpeedStats(long beforeCleanMb, long afterCleanMb, long availableBytes, long cleanCost, long waitTime) {
		// Nothing is reported if the downloader no longer knows the task id.
		DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
		if (downloadInfo == null) {
			return;
		}
		// enoughSpace requires the figure to be strictly greater than the threshold.
		boolean enoughSpace = afterCleanMb > availableBytes;
		try {
			AdDownloadManager.getInstance().reportSpaceClean(downloadInfo, beforeCleanMb, afterCleanMb, availableBytes, cleanCost, waitTime, enoughSpace);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
