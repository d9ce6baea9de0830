/*
 * Maps every cache key straight to a same-named file in cacheDir, with no size tracking or
 * eviction; clearFiles cancels all preloads, clears the SqlCache records of type 1 and deletes the
 * directory's entries.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;

import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.proxy.VideoSdk;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.common.decrypt_string;

import java.io.File;

public class FileDiskCache extends CacheStore {
	
	
	public File cacheDir;
	
	public void clearAsync() {
		VideoCacheUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{11711, 220, 211, 218, 222, 205})) {
			@Override
			public void run() {
				clearFiles();
			}
		});
	}
	
	public void clearFiles() {
		PreloadManager.getInstance().cancelAll();
		Context context = VideoSdk.getContext();
		if (context != null) {
			SqlCache.getInstance(context).clearType(1);
		}
		// listFiles gives null when cacheDir is missing or not a directory, so nothing is deleted;
		// a non-empty subdirectory survives because File.delete fails on it.
		File[] list = cacheDir.listFiles();
		if (list == null) {
			return;
		}
		for (File file : list) {
			try {
				file.delete();
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public File getFile(String key) {
		return fileFor(key);
	}

	@Override
	public File getCachedFile(String key) {
		return fileFor(key);
	}
	
   File fileFor(String key) {
        return new File(cacheDir, key);
    }
}
