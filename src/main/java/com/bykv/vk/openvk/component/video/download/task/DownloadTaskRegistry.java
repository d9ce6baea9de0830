/*
 * Keeps at most one VideoFileDownloadTask per md5 in a shared concurrent map, so repeated requests
 * for the same file join one download instead of starting another. start looks up or creates the
 * task and attaches the listener, and stop removes the entry and flags the task cancelled. Tasks
 * call stop on themselves when they finish, fail or find the file cached, so a later start builds
 * a fresh task. Both methods are synchronized on the class, so lookup-then-insert cannot race
 * between callers.
 */
package com.bykv.vk.openvk.component.video.download.task;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.download.listener.DownloadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskRegistry {
    public final static ConcurrentHashMap<String, VideoFileDownloadTask> tasks = new ConcurrentHashMap<>();

    public synchronized static void start(Context context, VideoConfig videoConfig, DownloadListener DownloadListener2) {
        // A null config is logged and ignored; no listener is called.
        if (videoConfig == null) {
            VideoLogger.info(decrypt_string.decrypt(new int[]{2105,25,76,75,85,79928,93,80,75,25,88,87,93,25,81,88,74,81,25,80,74,25,84,76,74,77,25,73,75,86,73,92,75,77,64,25,25,25,80,87,25,111,80,93,92,86,112,87,95,86,116,86,93,92,85}));
            return;
        }
        // Below API level 23 no task is created or listener attached; only the log line after this
        // block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VideoFileDownloadTask ImageDownloadTask = tasks.get(videoConfig.getMd5());
            if (ImageDownloadTask == null) {
                ImageDownloadTask = new VideoFileDownloadTask(context, videoConfig);
                tasks.put(videoConfig.getMd5(), ImageDownloadTask);
                VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{43306,124,67,78,79,69,108,67,70,79,103,75,68,75,77,79,88}), decrypt_string.decrypt(new int[]{652,252,254,233,224,227,237,232,218,229,232,233,227,182,172,172,239,237,239,228,233,172,255,229,246,233,172,177,172}), videoConfig.getDuration(), videoConfig.getMd5());
            }
            // Adding the listener is what starts the download or reports the cached file, for a
            // new task only.
            ImageDownloadTask.addListener(DownloadListener2);
        }
        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{1495,129,190,179,178,184,145,190,187,178,154,182,185,182,176,178,165}), decrypt_string.decrypt(new int[]{40836,244,246,225,232,235,229,224,210,237,224,225,235,190,164,164,231,229,231,236,225,164,247,237,254,225,164,185,164}), videoConfig.getDuration(), videoConfig.getMd5());
    }

    /**
     * videoConfig must be non-null, since its md5 is read on API 23 and above without a check.
     */
    public synchronized static void stop(VideoConfig videoConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Removing first means a start during teardown creates a new task rather than reusing
            // a cancelled one.
            VideoFileDownloadTask ImageDownloadTask = tasks.remove(videoConfig.getMd5());
            if (ImageDownloadTask != null) {
                ImageDownloadTask.setCancelled(true);
            }
            VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{59636,162,157,144,145,155,178,157,152,145,185,149,154,149,147,145,134}), decrypt_string.decrypt(new int[]{37868,158,137,129,131,154,137,188,158,137,128,131,141,136,214,204,204,143,141,143,132,137,204,159,133,150,137,204,209,204}), videoConfig.getDuration(), videoConfig.getMd5());
        }
    }
}
