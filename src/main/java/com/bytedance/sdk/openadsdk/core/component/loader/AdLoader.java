/*
 * Loads native (type 5), banner (type 6) and feed (type 9) ads through one shared process-wide
 * instance. Each public load method records a start time, builds a SessionRecord and passes the
 * request to the AdCallbacks taken from SdkContext. A success goes through
 * ThreadUtils.runOnMainThreadOrNow to the matching handler, while a request error goes straight to
 * the listener. Each handler wraps the valid AdModels into result objects and starts a video
 * preload for models that qualify under the settings. It then either reports a load event and
 * delivers the results, or reports an error: -3 when the response has no ads, -4 when none of them
 * is valid.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bytedance.sdk.openadsdk.api.client.ad.listener.FeedAdListener;
import com.bytedance.sdk.openadsdk.api.client.ad.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.callback.AdResponseListener;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.ReportTask;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoAdLoader;
import com.bytedance.sdk.openadsdk.model.ad.result.AdResult;
import com.bytedance.sdk.openadsdk.model.ad.result.FeedAdResult;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载器
 */
public class AdLoader {
    /**
     * Captured once in the private constructor, so every load goes through the AdCallbacks that
     * SdkContext returned when the singleton was first built.
     */
    private final AdCallbacks requestManager;
    /**
     * Marked volatile so the double-checked locking in getInstance hands a fully constructed
     * loader to other threads.
     */
    private static volatile AdLoader instance;

    /**
     * The first check without the lock keeps later calls lock-free, and the second check inside
     * the lock stops two racing threads from both constructing a loader.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    private AdLoader() {
        this.requestManager = SdkContext.getAdCallbacks();
    }

    /**
     * 加载原生广告（类型 5）
     * 1. 发起广告请求
     * 2. 根据返回的 AdModel 构建结果
     * 3. 按配置预加载视频
     * 4. 上报加载事件并回调
     * 
     * @param context Context
     * @param adSlot  Native 广告请求参数
     * @param listener 广告加载监听器
     */
    public void loadNativeAd(Context context, AdMaterial adSlot, NativeAdListener listener) {
        // Taken before the request is sent and carried into the handler, where
        // AdEventReporter.reportAdLoaded receives it, so the reported load spans the whole request
        // round trip.
        final long startTime = System.currentTimeMillis();
        SessionRecord sessionRecord = new SessionRecord();
        // Only listeners that also implement AdResponseListener supply updatedAt; for any other
        // listener the SessionRecord keeps its default value.
        if (listener != null && listener instanceof AdResponseListener) {
            sessionRecord.updatedAt = ((AdResponseListener) listener).getUpdatedAt();
        }
        
        // 1. 发起广告请求
        requestManager.loadAds(adSlot, sessionRecord, 5, new AdCallbacks.Callback() {
            @Override
            public void onSuccess(AdResponse response, ReportTask reportTask) {
                // Success handling, including every listener callback it makes, is routed through
                // ThreadUtils.runOnMainThreadOrNow.
                ThreadUtils.runOnMainThreadOrNow(new Runnable() {
                    @Override
                    public void run() {
                        handleNativeResponse(response, context, adSlot, startTime, listener, reportTask);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage, ReportTask reportTask) {
                // Unlike the success path, the error reaches the listener directly on whatever
                // thread AdCallbacks calls onError. The listener is told first, then the report
                // task is stamped with the same code and sent.
                listener.onError(errorCode, errorMessage);
                reportTask.setStatusCode(errorCode);
                ReportTask.report(reportTask);
            }
        });
    }

    /**
     * 处理原生广告响应
     */
    private void handleNativeResponse(AdResponse response, Context context, AdMaterial adSlot, 
                                    long startTime, NativeAdListener listener, 
                                    ReportTask reportTask) {
        // A null or empty ad list ends the load with code -3 and its standard message, and the
        // listener never gets onAdLoaded.
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, ErrorMessages.getMessage(-3));
            reportTask.setStatusCode(-3);
            ReportTask.report(reportTask);
            return;
        }

        List<AdModel> adModels = response.getAds();
        
        // 2. 构建广告结果
        List<AdResult> adResultList = new ArrayList<>(adModels.size());
        for (AdModel adModel : adModels) {
            // Invalid models are left out of the results but still go through the preload checks
            // below.
            if (adModel.isValid()) {
                adResultList.add(new NativeVideoRender(context, adModel, 5, adSlot));
            }
           
            
            // 3. 视频按照 Model 进行预下载
            if (AdModel.isNativeType(adModel) && !AdTypeUtils.isPreloadable(adModel) || TextUtils.isEmpty(AdVideoParams.getVideoUrl(adModel))) {
                continue;
            }

            // 仅在配置允许时预加载
            int placement = AppUtils.getPlacement(adModel);
            // Both gates must pass: the model's placement, turned into a string key, must be
            // allowed, and preloading must be enabled in the settings.
            if (!(SdkContext.getSettings().isPreloadAllowed(String.valueOf(placement)) && SdkContext.getSettings().isPreloadEnabled())) {
                continue;
            }

            // Both video info objects, when present, are set to mode 1 before the request is built
            // from the model.
            if (AdVideoParams.getOrCreatePlayInfo(adModel) != null) {
                AdVideoParams.getOrCreatePlayInfo(adModel).setMode(1);
            }
            if (AdVideoParams.getPreloadInfo(adModel) != null) {
                AdVideoParams.getPreloadInfo(adModel).setMode(1);
            }
            // 4 is the request kind given to createVideoRequest. The two extras attach the model
            // and the slot's ad type, and 0 is used for the ad type when adSlot is null.
            VideoConfig config = AdVideoParams.createVideoRequest(4, adModel);

            config.putExtra(decrypt_string.decrypt(new int[]{7192, 117, 121, 108, 125, 106, 113, 121, 116, 71, 117, 125, 108, 121}), adModel);
            config.putExtra(decrypt_string.decrypt(new int[]{48628, 149, 144, 171, 135, 152, 155, 128}), adSlot == null ? 0 : adSlot.getAdType());
            // No callback is passed, so the outcome of the preload never comes back to this loop
            // or affects the result sent to the listener.
            VideoAdLoader.loadVideo(config, null);

        }
        
        // One valid model is enough for success. The load event is reported with the first model
        // of the response, taken from the full list, so it may be a model that failed isValid.
        if (!adResultList.isEmpty()) {
            // 4. 上报加载事件并回调
            AdEventReporter.reportAdLoaded(adModels.get(0), AppUtils.getTypeName(adSlot.getAdType()), startTime);
            listener.onAdLoaded(adResultList);
            return;
        }

        // Reached when ads came back but none passed isValid; the listener and the report both get
        // -4.
        listener.onError(-4, ErrorMessages.getMessage(-4));
        reportTask.setStatusCode(-4);
        ReportTask.report(reportTask);
    }

    /**
     * 加载 Banner 广告（类型 6）
     * 1. 发起广告请求
     * 2. 根据返回的 AdModel 构建结果
     * 3. 按配置预加载视频
     * 4. 上报加载事件并回调
     * 
     * @param context Context
     * @param adSlot  广告请求参数
     * @param listener 广告加载监听器
     */
    public void loadBannerAd(Context context, AdMaterial adSlot, NativeAdListener listener) {
        final long startTime = System.currentTimeMillis();
        SessionRecord sessionRecord = new SessionRecord();
        if (listener != null && listener instanceof AdResponseListener) {
            sessionRecord.updatedAt = ((AdResponseListener) listener).getUpdatedAt();
        }
        
        // 1. 发起广告请求
        requestManager.loadAds(adSlot, sessionRecord, 6, new AdCallbacks.Callback() {
            @Override
            public void onSuccess(AdResponse response, ReportTask reportTask) {
                ThreadUtils.runOnMainThreadOrNow(new Runnable() {
                    @Override
                    public void run() {
                        handleBannerResponse(response, context, adSlot, startTime, listener, reportTask);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage, ReportTask reportTask) {
                // As in the native loader, request errors reach the listener on the calling
                // thread, before the report task is stamped and sent.
                listener.onError(errorCode, errorMessage);
                reportTask.setStatusCode(errorCode);
                ReportTask.report(reportTask);
            }
        });
    }

    /**
     * 处理Banner广告响应
     */
    private void handleBannerResponse(AdResponse response, Context context, AdMaterial adSlot, 
                                    long startTime, NativeAdListener listener, 
                                    ReportTask reportTask) {
        // Mirrors handleNativeResponse step for step: an empty or null list gives -3, and no valid
        // model gives -4.
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, ErrorMessages.getMessage(-3));
            reportTask.setStatusCode(-3);
            ReportTask.report(reportTask);
            return;
        }

        List<AdModel> adModels = response.getAds();
        
        // 2. 构建广告结果
        List<AdResult> adResultList = new ArrayList<>(adModels.size());
        for (AdModel adModel : adModels) {
            if (adModel.isValid()) {
                adResultList.add(new NativeVideoRender(context, adModel, 6, adSlot));
            }
            
            // 3. 视频按照 Model 进行预下载
            if (AdModel.isNativeType(adModel) && !AdTypeUtils.isPreloadable(adModel) || TextUtils.isEmpty(AdVideoParams.getVideoUrl(adModel))) {
                continue;
            }
            // 仅在配置允许时预加载
            int placement = AppUtils.getPlacement(adModel);
            if (!(SdkContext.getSettings().isPreloadAllowed(String.valueOf(placement)) && SdkContext.getSettings().isPreloadEnabled())) {
                continue;
            }
            if (AdVideoParams.getOrCreatePlayInfo(adModel) != null) {
                AdVideoParams.getOrCreatePlayInfo(adModel).setMode(1);
            }
            if (AdVideoParams.getPreloadInfo(adModel) != null) {
                AdVideoParams.getPreloadInfo(adModel).setMode(1);
            }
            VideoConfig config = AdVideoParams.createVideoRequest(4, adModel);

            config.putExtra(decrypt_string.decrypt(new int[]{2601, 68, 72, 93, 76, 91, 64, 72, 69, 118, 68, 76, 93, 72}), adModel);
            config.putExtra(decrypt_string.decrypt(new int[]{60448, 65, 68, 127, 83, 76, 79, 84}), adSlot == null ? 0 : adSlot.getAdType());
            VideoAdLoader.loadVideo(config, null);
        }
        
        // Reports with adModels.get(0), the first returned model, whether or not it was valid.
        if (!adResultList.isEmpty()) {
            // 4. 上报加载事件并回调
            AdEventReporter.reportAdLoaded(adModels.get(0), AppUtils.getTypeName(adSlot.getAdType()), startTime);
            listener.onAdLoaded(adResultList);
            return;
        }

        listener.onError(-4, ErrorMessages.getMessage(-4));
        reportTask.setStatusCode(-4);
        ReportTask.report(reportTask);
    }

    /**
     * 加载信息流广告（类型 9）
     * 1. 发起广告请求
     * 2. 根据返回的 AdModel 构建结果
     * 3. 按配置预加载视频
     * 4. 上报加载事件并回调
     * 
     * @param context Context
     * @param adSlot  广告请求参数
     * @param listener 广告加载监听器
     */
    public void loadFeedAd(Context context, AdMaterial adSlot, FeedAdListener listener) {
        final long startTime = System.currentTimeMillis();
        SessionRecord sessionRecord = new SessionRecord();
        if (listener != null && listener instanceof AdResponseListener) {
            sessionRecord.updatedAt = ((AdResponseListener) listener).getUpdatedAt();
        }
        
        // 1. 发起广告请求
        requestManager.loadAds(adSlot, sessionRecord, 9, new AdCallbacks.Callback() {
            @Override
            public void onSuccess(AdResponse response, ReportTask reportTask) {
                ThreadUtils.runOnMainThreadOrNow(new Runnable() {
                    @Override
                    public void run() {
                        handleFeedResponse(response, context, adSlot, startTime, listener, reportTask);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage, ReportTask reportTask) {
                listener.onError(errorCode, errorMessage);
                reportTask.setStatusCode(errorCode);
                ReportTask.report(reportTask);
            }
        });
    }

    /**
     * 处理信息流广告响应
     */
    private void handleFeedResponse(AdResponse response, Context context, AdMaterial adSlot, 
                                  long startTime, FeedAdListener listener, 
                                  ReportTask reportTask) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, ErrorMessages.getMessage(-3));
            reportTask.setStatusCode(-3);
            ReportTask.report(reportTask);
            return;
        }

        List<AdModel> adModels = response.getAds();

        // 2. 构建广告结果
        List<FeedAdResult> adResultList = new ArrayList<>(adModels.size());
        for (AdModel adModel : adModels) {
            // Only valid models become FeedLoadTask results, but every model, valid or not,
            // reaches the preload checks.
            if (adModel.isValid()) {
                adResultList.add(new FeedLoadTask(context, adModel, 9, adSlot));
            }

            // 3. 视频按照 Model 进行预下载
            if (TextUtils.isEmpty(AdVideoParams.getVideoUrl(adModel))) {
                continue;
            }
            // 仅在配置允许时预加载
            int placement = AppUtils.getPlacement(adModel);
            if (!(SdkContext.getSettings().isPreloadAllowed(String.valueOf(placement)) && SdkContext.getSettings().isPreloadEnabled())) {
                continue;
            }
            if (AdVideoParams.getOrCreatePlayInfo(adModel) != null) {
                AdVideoParams.getOrCreatePlayInfo(adModel).setMode(1);
            }
            if (AdVideoParams.getPreloadInfo(adModel) != null) {
                AdVideoParams.getPreloadInfo(adModel).setMode(1);
            }
            VideoConfig config = AdVideoParams.createVideoRequest(4, adModel);

            config.putExtra(decrypt_string.decrypt(new int[]{23101, 80, 92, 73, 88, 79, 84, 92, 81, 98, 80, 88, 73, 92}), adModel);
            config.putExtra(decrypt_string.decrypt(new int[]{10945, 160, 165, 158, 178, 173, 174, 181}), adSlot == null ? 0 : adSlot.getAdType());
            VideoAdLoader.loadVideo(config, null);
        }

        // Success needs at least one valid model; otherwise -4 is reported, the same code the
        // other handlers use.
        if (!adResultList.isEmpty()) {
            // 4. 上报加载事件并回调
            AdEventReporter.reportAdLoaded(adModels.get(0), AppUtils.getTypeName(adSlot.getAdType()), startTime);
            listener.onAdLoaded(adResultList);
            return;
        }

        listener.onError(-4, ErrorMessages.getMessage(-4));
        reportTask.setStatusCode(-4);
        ReportTask.report(reportTask);
    }

}
