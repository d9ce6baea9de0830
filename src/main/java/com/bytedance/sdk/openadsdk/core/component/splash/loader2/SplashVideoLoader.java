/*
 * Prepares the video material for a splash request and reports it through SplashLoadCallback.
 * doLoad rejects requests with no video info, an empty URL or no usable cache key. It then builds
 * a VideoConfig for the ad and takes one of four paths: the video is already cached, the slot is
 * wifi-only while off wifi, the ad's click count is 3 and it is delivered by URL without
 * downloading, or the video is preloaded through VideoAdLoader. Failures share one loadResult with
 * status 2, and successes are fresh SplashAdResult objects marked as video.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache3.CacheInitializer;
import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.load.source.SplashLoadable;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoAdLoader;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

public class SplashVideoLoader implements SplashLoadable {
   /**
    * One object is reused for every failure from this loader, and each call overwrites its fields.
    */
   private SplashLoadResult loadResult = new SplashLoadResult();

   @Override
   public void load(SplashRequest request, SplashLoadCallback<SplashAdResult, SplashLoadResult> callback) {
      this.doLoad(request, callback);
   }

   private void doLoad(SplashRequest request, SplashLoadCallback<SplashAdResult, SplashLoadResult> callback) {
      if (request != null && callback != null) {
         this.loadResult.setStatus(request.getStatus());
         this.loadResult.setMaterial(request.getAd());
         int slotId = request.getSlotId();
         VideoInfo videoInfo = request.getVideoInfo();
         // Set before any check and never reset here, so every failure this class reports carries
         // cached true.
         this.loadResult.setCached(true);
         if (videoInfo == null) {
            this.loadResult.setStatus(2);
            this.loadResult
               .setCodeId(
                  decrypt_string.decrypt(new int[]{
                     44850, 92, 93, 18, 68, 91, 86, 87, 93, 18, 91, 92, 84, 93
                  })
               );
            callback.onFailed(this.loadResult);
         } else {
            String videoUrl = videoInfo.getUrl();
            if (TextUtils.isEmpty(videoUrl)) {
               this.loadResult.setStatus(2);
               this.loadResult
                  .setCodeId(
                     decrypt_string.decrypt(new int[]{
                        65478, 168, 169, 230, 176, 175, 162, 163, 169, 230, 179, 180, 170
                     })
                  );
               callback.onFailed(this.loadResult);
            } else {
               // Example: when the video info has no cache key, the key becomes FileHashUtils.hash
               // of the URL. The load fails only if that hash is empty as well.
               String key = videoInfo.getCacheKey();
               if (TextUtils.isEmpty(key)) {
                  key = FileHashUtils.hash(videoUrl);
               }

               if (TextUtils.isEmpty(key)) {
                  this.loadResult.setStatus(2);
                  this.loadResult
                     .setCodeId(
                        decrypt_string.decrypt(new int[]{
                           55020, 130, 131, 204, 154, 133, 136, 137, 131, 204, 143, 141, 132, 143, 137, 204, 138, 133, 128, 137, 130, 141, 129, 137
                        })
                     );
                  callback.onFailed(this.loadResult);
               } else {
                  CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                        44024, 171, 136, 148, 153, 139, 144, 167, 190, 141, 148, 148, 180, 145, 150, 147
                     }), decrypt_string.decrypt(new int[]{
                        36398, 121998, 65875, 67560, 71359, 127758, 125310
                     }));
                  // A null ad ends the load with neither onLoaded nor onFailed being called.
                  AdModel ad = request.getAd();
                  if (ad != null) {
                     boolean fullMode = request.isFullMode();
                     videoInfo.setState(1);
                     // Fall back to a 300 KB preload buffer.
                     if (videoInfo.getBufferSize() == 0) {
                        videoInfo.setBufferSize(307200);
                     }

                     VideoConfig videoRequest;
                     // Full mode asks createVideoRequest for type 2, and any other mode asks for
                     // type 3.
                     if (fullMode) {
                        videoRequest = AdVideoParams.createVideoRequest(2, ad);
                     } else {
                        videoRequest = AdVideoParams.createVideoRequest(3, ad);
                     }

                     // The ad model travels on the config as an extra under a key built at
                     // runtime, for code that reads the config later.
                     videoRequest.putExtra(
                        decrypt_string.decrypt(new int[]{
                           23696, 253, 241, 228, 245, 226, 249, 241, 252, 207, 253, 245, 228, 241
                        }),
                        ad
                     );
                     // Times only the cached branch. Example: a start of 1000 ms and an end of
                     // 1012 ms report 12 ms, and that figure includes the onLoaded call made
                     // before the end time is read.
                     long startTime = SystemClock.elapsedRealtime();
                     // The cache engine is picked by the ad's getDragDistance value. A cached
                     // video is delivered at once, without the wifi check.
                     if (VideoCacheDirs.getEngine(ad.getDragDistance()).isCached(videoRequest)) {
                        SplashAdResult result = new SplashAdResult(request.getAd(), request.getStatus());
                        result.setVideo(true);
                        result.setCached(true);
                        result.setAdSlot(request.getAdSlot());
                        result.attachReportInfo(request.getReportInfo());
                        callback.onLoaded(result);
                        videoRequest.setPriority(1);
                        VideoAdLoader.reportLoadSuccess(videoRequest, ad, SystemClock.elapsedRealtime() - startTime);
                     } else {
                        // The wifi-only rule applies only to videos that are not cached, and the
                        // slot id is looked up as a string.
                        if (SdkContext.getConfig().isWifiOnly(String.valueOf(slotId)) && !StringUtils.isWifi(SdkContext.getContext())) {
                           this.loadResult.setStatus(2);
                           this.loadResult
                              .setCodeId(
                                 decrypt_string.decrypt(new int[]{
                                    49339, 213, 222, 207, 204, 212, 201, 208, 155, 222, 201, 201, 212, 201
                                 })
                              );
                           callback.onFailed(this.loadResult);
                        } else if (request.getAd() != null && request.getAd().getClickCount() == 3) {
                           SplashAdResult result = new SplashAdResult(request.getAd(), request.getStatus());
                           result.setVideo(true);
                           result.setCached(false);
                           result.setAdSlot(request.getAdSlot());
                           result.attachReportInfo(request.getReportInfo());
                           result.setVideoUrl(AdVideoParams.getVideoUrl(request.getAd()));
                           callback.onLoaded(result);
                        } else {
                           // The video config is initialised with the app context before the
                           // preload starts.
                           com.bykv.vk.openvk.component.video.config.VideoConfig.init(SdkContext.getContext());
                           this.preloadVideo(videoRequest, request, request.getAd(), callback);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   private void preloadVideo(
      VideoConfig videoRequest, SplashRequest request, AdModel adModel, SplashLoadCallback<SplashAdResult, SplashLoadResult> callback
   ) {
      // If any argument is null, the method returns without calling the callback.
      if (adModel != null && callback != null && request != null && videoRequest != null) {
         // A null from getOrCreatePlayInfo also ends the load without any callback.
         if (AdVideoParams.getOrCreatePlayInfo(adModel) == null) {
            return;
         }

         // Final copies captured by the anonymous LoadCallback.
         final SplashLoadCallback<SplashAdResult, SplashLoadResult> localCallback = callback;
         final SplashRequest localRequest = request;
         VideoAdLoader.loadVideo(videoRequest, new VideoLoader.LoadCallback() {
            @Override
            public void onComplete(VideoConfig videoRequest, int rspCode) {
               if (localCallback != null) {
                  SplashAdResult result = new SplashAdResult(localRequest.getAd(), localRequest.getStatus());
                  result.setVideo(true);
                  result.setCached(false);
                  // The cast fixes which setResponse signature receives the null.
                  result.setResponse((FileHttpResponse)null);
                  result.setAdSlot(localRequest.getAdSlot());
                  result.attachReportInfo(localRequest.getReportInfo());
                  localCallback.onLoaded(result);
               }
            }

            @Override
            public void onFailed(VideoConfig videoRequest, int rspCode, String errorMsg) {
               if (localCallback != null) {
                  SplashVideoLoader.this.loadResult.setStatus(2);
                  SplashVideoLoader.this.loadResult
                     .setCodeId(
                        decrypt_string.decrypt(new int[]{
                           46581, 133, 135, 144, 153, 154, 148, 145, 213, 131, 156, 145, 144, 154, 213, 147, 148, 156, 153
                        })
                     );
                  localCallback.onFailed(SplashVideoLoader.this.loadResult);
               }
            }
         });
      }
   }
}
