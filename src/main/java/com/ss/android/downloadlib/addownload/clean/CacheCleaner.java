/*
 * Frees storage by deleting download leftovers: temp files of unfinished downloads that have not
 * been written for too long, finished files of one MIME type that are old or already installed,
 * and the app's external cache directory. Each age limit is read in hours from a per-task setting
 * and falls back to seven days when that setting is absent or not positive. Files chosen for
 * removal go through deleteFileSecurely, and unfinished tasks also have their downloader data
 * cleared. The methods keep no state and may be called in any order.
 */
package com.ss.android.downloadlib.addownload.clean;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CacheCleaner {

	/**
	 * Walks the unfinished downloads from the app download controller and measures each temp
	 * file's age from its last-modified time.
	 */
	public static void cleanExpiredDownloads() {
		List<DownloadInfo> list = AppDownloadController.getInstance().getUnCompletedDownloadInfos(AdDownloadConfig.getContext());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DownloadInfo info = list.get(i);
				File file = new File(info.getTempPath(), info.getTempName());
				long lastWriteTime = file.lastModified();
				// The setting is in hours and the multiply is done in long, so 24 becomes
				// 86,400,000 ms; a missing setting yields the default 0.
				long hours = DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{51777, 37, 46, 54, 47, 45, 46, 32, 37, 30, 39, 40, 45, 36, 30, 36, 57, 49, 40, 51, 36, 30, 41, 46, 52, 51, 50}), 0) * 3600000L;
				if (hours <= 0) {
					// 7 days × 24 h × 3,600,000 ms = 604,800,000 ms.
					hours = 604800000L;
				}
				// lastModified returns 0 for a missing file, which would look infinitely old, so
				// only existing regular files are considered.
				if (file.isFile() && file.exists() && (System.currentTimeMillis() - lastWriteTime >= hours)) {
					deleteFileSecurely(file);
					// The downloader's stored data for the task id is cleared along with its temp
					// file.
					Downloader.getInstance(AdDownloadConfig.getContext()).clearDownloadData(info.getId());
				}
			}
		}
	}

	public static void cleanSuccessfulDownloads() {
		// Only successful downloads whose MIME type matches the decrypted string are examined.
		List<DownloadInfo> list = Downloader.getInstance(AdDownloadConfig.getContext()).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{7644, 189, 172, 172, 176, 181, 191, 189, 168, 181, 179, 178, 243, 170, 178, 184, 242, 189, 178, 184, 174, 179, 181, 184, 242, 172, 189, 191, 183, 189, 187, 185, 241, 189, 174, 191, 180, 181, 170, 185}));
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				DownloadInfo info = list.get(i);
				if (info != null) {
					String fullPath = info.getSavePath() + File.separator + info.getName();
					File file = new File(fullPath);
					if (file.exists()) {
						long lastSaveTime = System.currentTimeMillis() - file.lastModified();
						long hours = DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{1054, 122, 113, 105, 112, 114, 113, 127, 122, 65, 125, 113, 115, 110, 114, 123, 106, 123, 65, 120, 119, 114, 123, 65, 123, 102, 110, 119, 108, 123, 65, 118, 113, 107, 108, 109}), 0) * 3600000L;
						if (hours <= 0) {
							hours = 604800000L;
						}

						// Either condition deletes the file: age at or past the limit, or
						// JsonUtils.isApkInstalled returning true for the path, which is checked
						// only when the age test fails. Unlike cleanExpiredDownloads, the task
						// data is kept.
						boolean deleteFile = (lastSaveTime >= hours) || JsonUtils.isApkInstalled(AdDownloadConfig.getContext(), fullPath);
						if (deleteFile) {
							deleteFileSecurely(file);
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing for a null context or a null external cache directory; exceptions thrown while
	 * deleting are printed and swallowed, and the directory itself is removed too.
	 */
	public static void cleanExternalCache(Context context) {
		if (context != null) {
			File file = context.getExternalCacheDir();
			if (file != null) {
				try {
					deleteDirectory(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//先覆盖文件内容再删除文件
	public static void deleteFileSecurely(File file) {
		FileOutputStream fileOutputStream = null;
		try {
			// Opening the stream without append truncates the file before the short content is
			// written over it.
			fileOutputStream = new FileOutputStream(file);
			String content = decrypt_string.decrypt(new int[]{27474, 99});
			fileOutputStream.write(content.getBytes());
			// The finally block closes the stream again; a second close of a FileOutputStream has
			// no effect.
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs even when the overwrite failed, and its boolean result is ignored.
		file.delete();
	}

	/**
	 * Deletes a file or directory tree depth-first; a path that does not exist is a no-op.
	 */
	private static void deleteDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
			return;
		}
		// list returns null on an I/O error, in which case the directory is left in place.
		String[] list = file.list();
		if (list == null) {
			return;
		}

		for (String name : list) {
			if (name != null) {
				String fullPath;
				// Avoids a doubled separator when the path already ends with one.
				if (path.endsWith(File.separator)) {
					fullPath = path + name;
				} else {
					fullPath = path + File.separator + name;
				}
				File f = new File(fullPath);
				if (f.isFile()) {
					f.delete();
				}
				if (f.isDirectory()) {
					deleteDirectory(fullPath);
				}
			}
		}
		// The directory is deleted after its children; this fails silently if any child could not
		// be removed.
		file.delete();
	}
}
