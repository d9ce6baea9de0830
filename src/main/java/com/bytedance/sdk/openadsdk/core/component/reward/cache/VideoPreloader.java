/*
 * Downloads an ad's video into a local cache file ahead of playback and reports how the attempt
 * ended. preload records a start time in a shared map keyed by the AdModel, then enqueues a
 * download task. Every outcome (missing URL, success, bad response, IO failure) calls the callback
 * and then reportResult. reportResult removes the start time to compute a duration and sends an
 * event. Ads that support live playback are skipped entirely, with no callback and no report.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideoPreloader {
   /**
    * Entries are added in preload and removed in reportResult. The synchronizedMap wrapper keeps
    * concurrent put and remove calls consistent.
    */
   private static final Map<AdModel, Long> pendingStartTimes = Collections.synchronizedMap(new HashMap<>());

   public static void preload(final boolean isRewarded, final AdModel adModel, final PreloadCallback<Object> callback) {
      // For live-capable ads this method does nothing at all.
      if (!AdLiveMetrics.isLiveSupported(adModel)) {
         // The start time is recorded before the URL check, so even the missing-URL report gets a
         // measured (near-zero) duration.
         pendingStartTimes.put(adModel, SystemClock.elapsedRealtime());
         if (TextUtils.isEmpty(AdVideoParams.getVideoUrl(adModel))) {
            if (callback != null) {
               callback.onResult(false, null);
            }

            // Code -1 marks a missing URL. An IO failure reports -2, and other outcomes report the
            // response's own code.
            reportResult(isRewarded, false, adModel, -1L, decrypt_string.decrypt(new int[]{45609, 9, 68, 76, 93, 72, 9, 20, 20, 9, 71, 92, 69, 69, 9, 70, 91, 9, 68, 76, 93, 72, 7, 78, 76, 93, 127, 64, 77, 76, 70, 1, 0, 9, 20, 20, 9, 71, 92, 69, 69, 9}));
         } else {
            String url = AdVideoParams.getVideoUrl(adModel);
            // Where the file goes depends on the ad's local path name and its video cache type,
            // resolved through getCacheFile.
            File cacheFile = getCacheFile(AdVideoParams.getVideoLocalPath(adModel), adModel.getVideoCacheType());
            DownloadFileTask task = AdServices.getInstance().getNetworkClient().newDownloadFileTask();
            task.setUrl(url);
            // The task takes the target directory and file name separately, so the cache file is
            // split into parent and name.
            task.initPaths(cacheFile.getParent(), cacheFile.getName());
            task.enqueue(new com.bytedance.sdk.component.network.callback.DownloadFileCallback() {
               @Override
               public void onSuccess(DownloadFileTask request, FileHttpResponse response) {
                  boolean success = response.isSuccess();
                  String tag = decrypt_string.decrypt(new int[]{58040, 245, 221, 204, 217, 234, 221, 203, 215, 205, 202, 219, 221, 251, 217, 219, 208, 221, 245, 217, 214, 217, 223, 221, 202});
                  // Success needs both a successful response and a file that actually exists on
                  // disk. Otherwise the attempt is reported as a failure, with the response code
                  // and message.
                  if (success && response.getFile() != null && response.getFile().exists()) {
                     if (callback != null) {
                        callback.onResult(true, null);
                     }

                     LogUtils.d(tag, decrypt_string.decrypt(new int[]{17027, 236, 237, 209, 230, 240, 243, 236, 237, 240, 230, 185, 163, 209, 230, 244, 226, 241, 231, 197, 246, 239, 239, 213, 234, 231, 230, 236, 163, 243, 241, 230, 239, 236, 226, 231, 163, 240, 246, 224, 224, 230, 240, 240, 163}));
                     VideoPreloader.reportResult(isRewarded, true, adModel, response.getCode(), response.getMessage());
                  } else {
                     if (callback != null) {
                        callback.onResult(false, null);
                     }

                     LogUtils.d(tag, decrypt_string.decrypt(new int[]{55751, 168, 169, 149, 162, 180, 183, 168, 169, 180, 162, 253, 231, 149, 162, 176, 166, 181, 163, 129, 178, 171, 171, 145, 174, 163, 162, 168, 231, 183, 181, 162, 171, 168, 166, 163, 231, 161, 166, 174, 171, 231}));
                     VideoPreloader.reportResult(isRewarded, false, adModel, response.getCode(), response.getMessage());
                  }

               }

               @Override
               public void onFailure(DownloadFileTask request, IOException e) {
                  if (callback != null) {
                     callback.onResult(false, null);
                  }

                  LogUtils.d(decrypt_string.decrypt(new int[]{58981, 40, 0, 17, 4, 55, 0, 22, 10, 16, 23, 6, 0, 38, 4, 6, 13, 0, 40, 4, 11, 4, 2, 0, 23}), decrypt_string.decrypt(new int[]{179, 220, 221, 245, 210, 218, 223, 198, 193, 214, 137, 147, 225, 214, 196, 210, 193, 215, 245, 198, 223, 223, 229, 218, 215, 214, 220, 147, 195, 193, 214, 223, 220, 210, 215, 147, 213, 210, 218, 223, 147}));
                  VideoPreloader.reportResult(isRewarded, false, adModel, -2L, e.getMessage());
               }

               @Override
               public void onProgress(DownloadFileTask request, long current, long total) {
               }
            });
         }
      }
   }

   /**
    * Removing the start time also clears the map entry, so each ad is timed at most once per
    * recorded start.
    */
   private static void reportResult(boolean isRewarded, boolean success, AdModel adModel, long code, String message) {
      Long startTime = pendingStartTimes.remove(adModel);
      // With no recorded start, the duration is 0. Otherwise it is elapsed realtime minus start,
      // e.g. 7,500 − 5,000 gives 2,500 ms.
      long duration = startTime == null ? 0L : SystemClock.elapsedRealtime() - startTime;
      String label;
      if (success) {
         label = decrypt_string.decrypt(new int[]{11012, 104, 107, 101, 96, 91, 114, 109, 96, 97, 107, 91, 119, 113, 103, 103, 97, 119, 119});
      } else {
         label = decrypt_string.decrypt(new int[]{51298, 14, 13, 3, 6, 61, 20, 11, 6, 7, 13, 61, 7, 16, 16, 13, 16});
      }

      // The message is passed only for failures. On success it becomes null.
      Map<String, Object> params = AppUtils.buildPlayEventParams(success, adModel, duration, code, !success && message != null ? message : null);
      String tag;
      // The event tag depends on whether the preload was for a rewarded ad, and the label on
      // success.
      if (isRewarded) {
         tag = decrypt_string.decrypt(new int[]{43064, 74, 93, 79, 89, 74, 92, 93, 92, 103, 78, 81, 92, 93, 87});
      } else {
         tag = decrypt_string.decrypt(new int[]{7145, 143, 156, 133, 133, 154, 138, 155, 140, 140, 135, 182, 128, 135, 157, 140, 155, 154, 157, 128, 157, 128, 136, 133, 182, 136, 141});
      }

      AdEventReporter.reportEvent(adModel, tag, label, params);
   }

   /**
    * The directory comes from the video cache engine chosen by cacheType, and fileName is placed
    * directly inside it.
    */
   public static File getCacheFile(String fileName, int cacheType) {
      return new File(VideoCacheDirs.getEngine(cacheType).getVideoDir(), fileName);
   }

   /**
    * Within this class, result is always passed as null. Only the success flag carries
    * information.
    */
   public interface PreloadCallback<T> {
      void onResult(boolean success, T result);
   }
}
