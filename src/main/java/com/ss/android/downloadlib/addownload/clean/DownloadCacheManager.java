/*
 * Holds the process-wide cleaning state as a lazily created singleton: the time of the last space
 * check, cleaning listeners keyed by download URL, and per-URL counts. ProgressWaitListener stamps
 * and reads the check time to space cleanup runs apart, and DownloadResumeTask registers a
 * listener under an ad's download URL. The static helpers delete a task's finished file only when
 * a per-task setting allows it.
 */
package com.ss.android.downloadlib.addownload.clean;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadCacheManager {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile DownloadCacheManager instance;
	/**
	 * 0 means no check yet, so the first elapsed-time comparison measures from the epoch and
	 * passes any interval.
	 */
	private long lastCheckTime = 0L;
	private ConcurrentHashMap<String, CacheCleanListener> listeners = new ConcurrentHashMap<>();
	private HashMap<String, Integer> counts = new HashMap<>();
	private List<String> pendingPaths = new CopyOnWriteArrayList<>();

	public static DownloadCacheManager getInstance() {
		if (instance == null) {
			synchronized (DownloadCacheManager.class) {
				if (instance == null) {
					instance = new DownloadCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * A null or empty URL is ignored, and registering the same URL again replaces the earlier
	 * listener; ConcurrentHashMap throws NullPointerException for a null listener.
	 */
	public void registerListener(String url, CacheCleanListener listener) {
		if (!TextUtils.isEmpty(url)) {
			listeners.put(url, listener);
		}
	}

	public void unregisterListener(String url) {
		if (!TextUtils.isEmpty(url)) {
			listeners.remove(url);
		}
	}

	/**
	 * Returns 0 for an empty key or a URL that has no entry.
	 */
	public int getCount(String decodeUrl) {
		if (TextUtils.isEmpty(decodeUrl)) {
			return 0;
		}
		// The map is recreated if it has been set to null, so the lookup below never dereferences
		// null.
		if (counts == null) {
			counts = new HashMap<>();
		}
		int res = 0;
		if (counts.containsKey(decodeUrl)) {
			res = counts.get(decodeUrl);
		}
		return res;
	}

	long getLastCheckTime() {
		return lastCheckTime;
	}

	/**
	 * ProgressWaitListener calls this before each cleanup it performs, so the interval it enforces
	 * is counted from the start of the last run.
	 */
	void markCheckTime() {
		lastCheckTime = System.currentTimeMillis();
	}

	/**
	 * Needs an ad record with a positive ad id; its getPosition value is passed to the downloader
	 * as the download id.
	 */
	public static void deleteTaskFile(AdDownloadInfo info) {
		if (info == null || info.getAdId() <= 0) {
			return;
		}
		DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(info.getPosition());
		if (downloadInfo == null) {
			return;
		}
		deleteFile(downloadInfo);
	}

	public static void deleteFile(DownloadInfo downloadInfo) {

		if (downloadInfo == null) {
			return;
		}

		// A per-task integer setting: 0, which is also the default when it is absent, keeps the
		// file, and any other value deletes it.
		int deleteApk = DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{6354, 182, 183, 190, 183, 166, 183, 141, 180, 187, 190, 183, 141, 179, 180, 166, 183, 160, 141, 187, 188, 161, 166, 179, 190, 190}), 0);

		if (deleteApk == 0) {
			return;
		}

		try {
			String fullPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
			if (TextUtils.isEmpty(fullPath)) {
				return;
			}
			File file = new File(fullPath);
			// The file is deleted without CacheCleaner's overwrite step; a missing file or a
			// directory is left alone.
			if (file.isFile() && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
