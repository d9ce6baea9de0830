/*
 * Runnable that frees storage for one download and resumes it if enough space results. It looks up
 * the ad record, sends a start event, computes how many bytes the rest of the download needs, and
 * measures free space around the CacheCleaner passes. There are three outcomes: with enough space
 * it saves the ad record, reports the freed amount and restarts the task; otherwise, if a clean
 * handler is configured, the request is handed to that handler; with neither, it sends a failure
 * event carrying code 3.
 */
package com.ss.android.downloadlib.addownload.clean;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadResumeTask implements Runnable {

	/**
	 * May be null, in which case run does nothing.
	 */
	private DownloadInfo downloadInfo;

	public DownloadResumeTask(DownloadInfo info) {
		downloadInfo = info;
	}

	@Override
	public void run() {

		if (downloadInfo == null) {
			return;
		}
		AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
		if (adInfo == null) {
			return;
		}
		DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{27915, 104, 103, 110, 106, 101, 120, 123, 106, 104, 110, 84, 127, 106, 120, 96}), adInfo);
		//所需空间 = 总大小 * (1 + 额外比例) - 已下载大小
		long totalNeedCacheSize = Double.valueOf(downloadInfo.getTotalBytes() * (1 + DownloadSettingsHelper.getDoubleSetting(downloadInfo.getId()))).longValue() - downloadInfo.getCurBytes();
		long beforeSize = JsonUtils.getAvailableSpace(0L);
		// The clean handler is notified before any deletion starts.
		if (AdDownloadConfig.getCleanHandler() != null) {
			AdDownloadConfig.getCleanHandler().onCleanStart();
		}
		// Expired temp files are cleared first, then finished files; the external cache is cleared
		// only when the setting for the ad's position is enabled.
		CacheCleaner.cleanExpiredDownloads();
		CacheCleaner.cleanSuccessfulDownloads();
		if (DownloadSettingsHelper.isSettingEnabled(adInfo.getPosition())) {
			//外部缓存区删除的
			CacheCleaner.cleanExternalCache(AdDownloadConfig.getContext());
		}
		long afterSize = JsonUtils.getAvailableSpace(0L);
		if (afterSize >= totalNeedCacheSize) {
			//清理后空间足够：重启任务并上报释放的空间
			adInfo.setAppSuffix(decrypt_string.decrypt(new int[]{28188, 45}));
			AdDownloadCache.getInstance().save(adInfo);
			JSONObject jsonObject = new JSONObject();
			String key = decrypt_string.decrypt(new int[]{13887, 78, 74, 86, 75, 90, 96, 92, 83, 90, 94, 81, 96, 76, 86, 69, 90});
			try {
				// The freed amount is the after minus before figure, which can be zero or negative
				// if space was used in the meantime.
				jsonObject.putOpt(key, afterSize - beforeSize);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{45876, 87, 88, 81, 85, 90, 71, 68, 85, 87, 81, 107, 80, 91, 67, 90, 88, 91, 85, 80, 107, 85, 82, 64, 81, 70, 107, 69, 65, 93, 64, 81, 107, 87, 88, 81, 85, 90}), jsonObject, adInfo);
			// Only this branch restarts the download.
			Downloader.getInstance(AdDownloadConfig.getContext()).restart(downloadInfo.getId());
		} else if (AdDownloadConfig.getCleanHandler() != null) {
			//清理完之后空间还是不够，交给清理服务处理
			adInfo.setLocked(false);
			DownloadCacheManager.getInstance().registerListener(adInfo.getDownloadUrl(), new CacheCleanListener() {});
			boolean succ = AdDownloadConfig.getCleanHandler().cleanSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, totalNeedCacheSize);
			// The ad record is marked skipped only when the handler reports success.
			if (succ) {
				adInfo.setSkipped(true);
			}
		} else {
			// Without a clean handler the task stays stopped, and the event carries the fixed code
			// 3.
			JSONObject jsonObject = new JSONObject();
			String key = decrypt_string.decrypt(new int[]{44652, 31, 4, 3, 27, 51, 8, 5, 13, 0, 3, 11, 51, 30, 9, 31, 25, 0, 24});
			try {
				jsonObject.putOpt(key, 3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{48977, 50, 61, 52, 48, 63, 34, 33, 48, 50, 52, 14, 38, 56, 63, 53, 62, 38, 14, 34, 57, 62, 38}), jsonObject, adInfo);
		}
	}
}
