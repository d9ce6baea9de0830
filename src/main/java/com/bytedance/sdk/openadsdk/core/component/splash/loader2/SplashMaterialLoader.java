/*
 * Fetches the image material for a splash request and reports it through SplashLoadCallback: a
 * success carries a new SplashAdResult, and a failure carries the shared loadResult with status 2.
 * Slots whose load mode is 4 skip the download and are reported loaded at once. Otherwise
 * VideoLoader.loadVideoWithOptions downloads the request's image. A state change of type 3 on an
 * ad with page index 3 or 4 sends an early preview. A successful download is delivered with its
 * headers, size and timings, and then a prefetch of getPrefetchUrl may attach its response to the
 * same result.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader2;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.Transformer;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache3.CacheInitializer;
import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.load.source.SplashLoadable;
import com.bytedance.sdk.openadsdk.core.device.MapParamReader;
import com.bytedance.sdk.openadsdk.core.device.VideoLoader;
import com.bytedance.sdk.openadsdk.core.net2.model.VideoResponse;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.upload.UploadRequest;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashMaterialLoader implements SplashLoadable {
   /**
    * One object is reused for every failure this loader reports, so each call overwrites its
    * status, code id and cached flag instead of creating a new one.
    */
   private SplashLoadResult loadResult = new SplashLoadResult();
   private AtomicBoolean isRequesting = new AtomicBoolean(false);

   @Override
   public void load(SplashRequest request, SplashLoadCallback<SplashAdResult, SplashLoadResult> callback) {
      this.doLoad(request, callback);
   }

   private void doLoad(final SplashRequest request, final SplashLoadCallback<SplashAdResult, SplashLoadResult> callback) {
      if (request != null && callback != null) {
         // Status and ad are recorded first so that each failure below reports the request's ad.
         // The status is then overwritten with 2 on a failure path.
         this.loadResult.setStatus(request.getStatus());
         this.loadResult.setMaterial(request.getAd());
         // Mode 4 delivers the result without downloading the material.
         if (SdkContext.getConfig().getSplashLoadMode(request.getSlotId()) == 4) {
            // Built without a response because nothing is downloaded, and delivered directly from
            // doLoad.
            SplashAdResult result = new SplashAdResult(request.getAd(), request.getStatus());
            result.setVideo(false);
            result.setAdSlot(request.getAdSlot());
            result.setReportInfo(request.getReportInfo());
            callback.onLoaded(result);
         } else {
            UploadRequest videoRequest = request.getImageRequest();
            // Without an image request nothing can be downloaded, so the load fails at once with
            // status 2 and cached false.
            if (videoRequest == null) {
               this.loadResult.setStatus(2);
               this.loadResult.setCodeId(decrypt_string.decrypt(new int[]{
                     65085, 84, 80, 92, 90, 88, 29, 79, 88, 76, 72, 88, 78, 73, 29, 91, 92, 84, 81
                  }));
               this.loadResult.setCached(false);
               callback.onFailed(this.loadResult);
            } else {
               String msg = decrypt_string.decrypt(new int[]{
                        42729, 128073, 76180, 126999, 119982, 121801, 115129, 201
                     })
                  + request.getAd().getProgressInfo();
               CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                     18677, 166, 133, 153, 148, 134, 157, 170, 179, 128, 153, 153, 185, 156, 155, 158
                  }), msg);
               // Copied into finals because the anonymous callbacks below capture them.
               final int priority = request.getPriority();
               final int maxSize = request.getMaxSize();
               final String url = request.getPrefetchUrl();
               VideoLoader.loadVideoWithOptions(videoRequest, priority, maxSize, new VideoLoader.VideoLoadCallback() {
                  @Override
                  public void onSuccess(VideoResponse videoResponse, ImageResult imageResult) {
                     // This constructor also takes the downloaded response, unlike the mode-4 and
                     // preview results.
                     SplashAdResult result = new SplashAdResult(videoResponse, request.getAd(), request.getStatus());
                     result.setVideo(false);
                     result.setAdSlot(request.getAdSlot());
                     result.attachReportInfo(request.getReportInfo());
                     // imageResult may be null, in which case headers, size, fallback parameter
                     // and timings stay unset. Timings also need getTiming to be non-null.
                     if (imageResult != null) {
                        result.setHeaders(imageResult.getHeaders());
                        result.setSize(imageResult.getSize());
                        result.setFallbackParam(MapParamReader.getFallbackParam(imageResult.getHeaders()));
                        if (imageResult.getTiming() != null) {
                           result.setQueueTime(imageResult.getTiming().getQueueTime());
                           result.setLoadTime(imageResult.getTiming().getLoadTime());
                           result.setDecodeTime(imageResult.getTiming().getDecodeTime());
                        }
                     }

                     // The result is delivered before the prefetch starts, so any prefetch
                     // response is attached to an object the callback already holds.
                     callback.onLoaded(result);
                     SplashMaterialLoader.this.prefetchMaterial(url, priority, result);
                  }

                  @Override
                  public void onFailure() {
                     // A download failure reuses loadResult with status 2 and cached false, and
                     // passes on no detail from the loader.
                     SplashMaterialLoader.this.loadResult.setStatus(2);
                     SplashMaterialLoader.this.loadResult
                        .setCodeId(
                           decrypt_string.decrypt(new int[]{
                              19043, 15, 12, 2, 7, 67, 10, 14, 2, 4, 6, 67, 5, 2, 10, 15
                           })
                        );
                     SplashMaterialLoader.this.loadResult.setCached(false);
                     callback.onFailed(SplashMaterialLoader.this.loadResult);
                  }

                  @Override
                  public void onFinish() {
                  }
               }, VideoCacheDirs.getTempDirPath(), 4, new Transformer() {
                  // Runs on the loader's state changes. Only type 3 for a special-template ad
                  // sends onPreview, and the result is marked preview true and complete false as a
                  // partial result.
                  @ATSMethod(1)
                  @Override
                  public void onStateChanged(int type, Object data) {
                     if (type == 3 && SplashMaterialLoader.this.isSpecialTemplate(request)) {
                        SplashAdResult earlyResult = new SplashAdResult(request.getAd(), request.getStatus());
                        earlyResult.setVideo(false);
                        earlyResult.setAdSlot(request.getAdSlot());
                        earlyResult.setReportInfo(request.getReportInfo());
                        earlyResult.setPreview(true);
                        earlyResult.setComplete(false);
                        callback.onPreview(earlyResult);
                     }
                  }
               }, true);
            }
         }
      }
   }

   /**
    * Page index 3 or 4 counts as special. A null request or a null ad does not.
    */
   private boolean isSpecialTemplate(SplashRequest request) {
      if (request == null) {
         return false;
      } else {
         AdModel tmpAd = request.getAd();
         if (tmpAd == null) {
            return false;
         } else {
            int templateType = tmpAd.getPageIndex();
            return templateType == 3 || templateType == 4;
         }
      }
   }

   private void prefetchMaterial(String url, int priority, final SplashAdResult result) {
      // A null or empty url skips the prefetch entirely.
      if (!TextUtils.isEmpty(url)) {
         // The same priority value is passed for both numeric arguments. onFinish and onFailure do
         // nothing, so a failed prefetch leaves the result without a prefetch response.
         VideoLoader.loadVideo(
            new UploadRequest(
               url, decrypt_string.decrypt(new int[]{
                  13365
               })
            ),
            priority,
            priority,
            new VideoLoader.VideoLoadCallback() {
               @Override
               public void onFinish() {
               }

               @Override
               public void onFailure() {
               }

               @Override
               public void onSuccess(VideoResponse videoResponse, ImageResult imageResult) {
                  // Only a response reporting success is attached to the result.
                  if (videoResponse.isSuccess()) {
                     result.setPrefetchResponse(videoResponse);
                  }
               }
            },
            VideoCacheDirs.getTempDirPath()
         );
      }
   }
}
