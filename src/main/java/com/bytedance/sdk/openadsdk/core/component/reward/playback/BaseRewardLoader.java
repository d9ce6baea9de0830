/*
 * Loads reward-style ads for a slot code, choosing between a cached response and a network
 * request, then prepares the chosen ad's template, interactive content or video before signalling
 * a LoadCallback. Public entry points requestAdWithListener, requestAd and removeExpiredCache all
 * lead into loadAdInternal. That method either tries the cache and falls back to the network, or,
 * when the frequency cap has a positive offset, posts both jobs to the main thread under a
 * RewardLoadTask that decides which result is shown. Network successes pass through
 * handleResponse, which stores the ad for preload or builds a subclass LoadCallback. Subclasses
 * supply createLoadTask and isRewardSlot, which selects ad type 7 or 8, the cap config and the
 * cache bucket.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.BroadcastUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.ReportTask;
import com.bytedance.sdk.openadsdk.core.settings.StrategyConfigs;
import com.bytedance.sdk.openadsdk.core.AdSlotParser;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.bytedance.sdk.openadsdk.core.cache4.ResponseParser;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.util.LiveJsonChecker;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.net2.NetRequest;
import com.bytedance.sdk.openadsdk.core.playable.AdCacheManager;
import com.bytedance.sdk.openadsdk.net.NetClient;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoAdLoader;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.VideoPreloader;
import com.bytedance.sdk.openadsdk.core.component.reward.callback.RewardDisplayReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.RewardExtraInfo;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses decide the slot kind and how a loaded ad is shown. This base class holds the shared
 * cache, network, reporting and preload flow.
 */
public abstract class BaseRewardLoader {

   /**
    * Always an application-level context, so holding it for the loader's lifetime does not keep an
    * Activity alive.
    */
   protected Context appContext;
   /**
    * Records whether connectivityReceiver is currently registered, so that registering or
    * unregistering twice is a no-op.
    */
   protected AtomicBoolean registered = new AtomicBoolean(false);
   /**
    * Queue of deferred work drained by connectivityReceiver. Each element is cast to NamedRunnable
    * when drained, so only NamedRunnable instances may be added.
    */
   protected List<Object> pendingCallbacks = Collections.synchronizedList(new ArrayList<Object>());

   /**
    * Listener registered in the constructor that flushes pendingCallbacks when a matching
    * broadcast arrives.
    */
   protected final BroadcastUtils.ActionReceiver connectivityReceiver = new BroadcastUtils.ActionReceiver() {
      @Override
      public void onReceive(Context context, Intent intent, boolean state, int networkType) {
         String action = intent.getAction();
         // The queue is drained only when the action equals a fixed string and networkType is
         // nonzero. A networkType of 0 leaves every queued runnable waiting for a later broadcast.
         if (decrypt_string.decrypt((new int[]{20627, 242, 253, 247, 225, 252, 250, 247, 189, 253, 246, 231, 189, 240, 252, 253, 253, 189, 208, 220, 221, 221, 214, 208, 199, 218, 197, 218, 199, 202, 204, 208, 219, 210, 221, 212, 214})).equals(action) && networkType != 0) {
            // Removing through the iterator, rather than the list, lets each runnable be dropped
            // as soon as it is submitted without a ConcurrentModificationException from this loop.
            Iterator<Object> iterator = pendingCallbacks.iterator();
            while (iterator.hasNext()) {
               NamedRunnable namedRunnable = (NamedRunnable) iterator.next();
               // Each runnable is handed to TaskExecutor with the argument 1 and runs off this
               // callback; the broadcast does not wait for it.
               TaskExecutor.execute(namedRunnable, 1);
               iterator.remove();
            }
         }
      }
   };

   protected BaseRewardLoader(Context context) {
      // A null context falls back to the SDK-wide context. Otherwise the application context is
      // taken, so passing an Activity is fine.
      appContext = context == null ? SdkContext.getContext() : context.getApplicationContext();
      // Registration happens at construction, so queued runnables can be flushed for as long as
      // the loader lives.
      registerReceiver();
   }

   /**
    * Starts a video preload for the ad and calls callback.onFinish when it ends. If the ad has no
    * play info, the method returns without ever calling the callback, so callers must not wait on
    * it in that case.
    */
   public void preloadVideo(AdMaterial material, AdModel adModel, LoadCallback callback) {
      if (AdVideoParams.getOrCreatePlayInfo(adModel) == null) {
         return;
      }
      // API 23 and above use VideoAdLoader with a VideoConfig that carries the ad model and
      // material as extras. Older releases fall back to VideoPreloader.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         VideoConfig videoConfig = AdVideoParams.createVideoRequest(1, adModel);
         videoConfig.putExtra(decrypt_string.decrypt((new int[]{57978, 23, 27, 14, 31, 8, 19, 27, 22, 37, 23, 31, 14, 27})), adModel);
         videoConfig.putExtra(decrypt_string.decrypt((new int[]{17818, 251, 254, 197, 233, 246, 245, 238})), material);

         VideoAdLoader.loadVideo(videoConfig, new VideoLoader.LoadCallback() {
            @Override
            public void onComplete(VideoConfig videoConfig, int code) {
               LogUtils.debug(decrypt_string.decrypt((new int[]{5840, 130, 181, 167, 177, 162, 180, 150, 165, 188, 188, 156, 191, 177, 180, 157, 177, 190, 177, 183, 181, 162})), decrypt_string.decrypt((new int[]{64295, 117, 66, 80, 70, 85, 67, 97, 82, 75, 75, 107, 72, 64, 29, 7, 100, 70, 68, 79, 66, 67, 7, 70, 67, 7, 72, 73, 113, 78, 67, 66, 72, 119, 85, 66, 75, 72, 70, 67, 116, 82, 68, 68, 66, 84, 84})));
               // A completed load always finishes the callback; the result code is not checked.
               if (callback != null) callback.onFinish();
            }

            @Override
            public void onFailed(VideoConfig videoConfig, int code, String msg) {
               String TAG = decrypt_string.decrypt((new int[]{45676, 62, 9, 27, 13, 30, 8, 42, 25, 0, 0, 32, 3, 13, 8, 33, 13, 2, 13, 11, 9, 30}));
               LogUtils.debug(TAG, decrypt_string.decrypt((new int[]{17447, 117, 66, 80, 70, 85, 67, 97, 82, 75, 75, 107, 72, 64, 29, 7, 100, 70, 68, 79, 66, 67, 7, 70, 67, 7, 72, 73, 113, 78, 67, 66, 72, 119, 85, 66, 75, 72, 70, 67, 97, 70, 78, 75})));
               // A failed load still counts as finished if the ad's preload was already marked
               // done elsewhere. Otherwise the callback is left uncalled.
               if (!AdVideoParams.isPreloadFinished(adModel)) {
                  LogUtils.debug(TAG, decrypt_string.decrypt((new int[]{15388, 78, 121, 107, 125, 110, 120, 90, 105, 112, 112, 80, 115, 123, 38, 60, 95, 125, 127, 116, 121, 120, 60, 125, 120, 60, 115, 114, 74, 117, 120, 121, 115, 76, 110, 121, 112, 115, 125, 120, 90, 125, 117, 112, 60, 125, 114, 120, 60, 126, 112, 115, 127, 119, 60, 115, 114, 95, 125, 127, 116, 121, 120})));
                  return;
               }
               if (callback != null) callback.onFinish();
            }
         });
      } else {
         VideoPreloader.preload(isRewardSlot(), adModel, new VideoPreloader.PreloadCallback<Object>() {
            @Override
            public void onResult(boolean success, Object data) {
               String msg = decrypt_string.decrypt((new int[]{52792, 92, 87, 79, 86, 84, 87, 89, 92, 24, 78, 81, 92, 93, 87, 24, 94, 81, 84, 93, 2, 24})) + success;

               LogUtils.info(decrypt_string.decrypt((new int[]{35880, 122, 77, 95, 73, 90, 76, 110, 93, 68, 68, 100, 71, 73, 76, 101, 73, 70, 73, 79, 77, 90})), msg);
               // The legacy path finishes the callback whether success is true or false; the flag
               // only appears in the log message.
               if (callback != null) callback.onFinish();
            }
         });
      }
   }

   /**
    * Idempotent: a second call while registered returns early, so the listener is never added
    * twice.
    */
   protected void registerReceiver() {
      if (registered.get()) return;
      registered.set(true);
      BroadcastUtils.registerListener(connectivityReceiver, appContext);
   }

   /**
    * Mirrors registerReceiver. It only unregisters when currently registered, so it is harmless to
    * call from both explicit teardown and finalize.
    */
   protected void unregisterReceiver() {
      if (!registered.get()) return;
      registered.set(false);
      BroadcastUtils.unregisterListener(connectivityReceiver, appContext);
   }

   /**
    * Unregisters the listener when the loader is garbage collected, in case it was never
    * unregistered explicitly.
    */
   @Override
   protected void finalize() throws Throwable {
      super.finalize();
      unregisterReceiver();
   }

   /**
    * Despite its name, returns true only when a live cache entry exists, its open URL differs from
    * the new ad's, and validateVideo on the new ad is not 200. handleResponse then drops the
    * response silently. Every other path returns false. When it gets past the URL check, it merges
    * the new ad's JSON fields into the cached entry.
    */
   protected boolean isCacheExpired(String codeId, AdModel adModel) {
      // With local caching disabled for this code there is no entry to compare, so the new
      // response is always accepted.
      if (!SdkContext.getSettings().isLocalCacheEnabled(codeId)) return false;
      if (adModel == null) return false;
      AdModel cached = RewardAdCache.getInstance().loadAdInfo(isRewardSlot(), codeId);
      if (cached == null) return false;
      long adValidTime = cached.getExpireTime();
      long cacheTime = cached.getStartTime();
      String url = adModel.getOpenUrl();
      long now = System.currentTimeMillis();

      // Expiry is start time plus valid time. For example, start 1000 with valid time 500 expires
      // at 1500, so at now = 1600 the entry is removed and false is returned.
      if (cacheTime + adValidTime < now) {
         // Evicting here means a later tryUseCache or removeExpiredCache sees no cached ad for
         // this code.
         RewardAdCache.getInstance().removeAdInfo(isRewardSlot(), codeId);
         return false;
      }
      // Matching URLs skip validation entirely. Only a changed URL can make the method return
      // true.
      if (!TextUtils.equals(cached.getOpenUrl(), url)) {
         int checkResult = AdVideoParams.validateVideo(adModel);
         if (checkResult != 200) return true;
      }
      // getMd5 is parsed as a JSON object. If it is not valid JSON, the exception is printed and
      // the cached entry stays unchanged.
      String json = adModel.getMd5();
      try {
         JSONObject jsonObject = new JSONObject(json);
         Iterator<String> keys = jsonObject.keys();
         while (keys.hasNext()) {
            String key = keys.next();
            jsonObject.get(key);
            // Keys in the new JSON overwrite same-named keys in the cached parsed JSON. Keys
            // present only in the cache are kept.
            cached.getParsedJson().put(key, jsonObject.get(key));
         }
         JSONObject finalJson = cached.getParsedJson();
         // Raw JSON is regenerated from the merged object so both forms of the cached entry agree.
         cached.setRawJson(finalJson.toString());
      } catch (Exception e) {
         e.printStackTrace();
      }
      return false;
   }

   /**
    * Decides whether the cached model may be shown, reporting a code for each refusal. 3 means no
    * model or no URL match, 1 a missing or unparseable response, 2 an empty open URL, 5 an invalid
    * ad, 4 expiry, and 1000 an exception. With caching disabled it returns true even for a null
    * model, so callers must still null-check.
    */
   protected boolean tryUseCache(AdMaterial material, AdModel model) {
      if (!SdkContext.getSettings().isLocalCacheEnabled(material.getCodeId())) {
         return true;
      }
      String cachedResponse = material.getCachedResponse();
      if (model == null) {
         ReportManager.getInstance().reportCodeOnly(3);
         return false;
      }
      if (cachedResponse == null) {
         ReportManager.getInstance().reportCodeOnly(1);
         return false;
      }
      long validTime = model.getExpireTime();
      String openUrl = model.getOpenUrl();

      try {
         // An empty string passed the null check above but is refused with the same code as a
         // missing response.
         if (TextUtils.isEmpty(cachedResponse)) {
            ReportManager.getInstance().reportCodeOnly(1);
            return false;
         }
         JSONObject json = new JSONObject(cachedResponse);
         // The merged, decoded body, not the raw string, is what gets parsed and attached as the
         // response's source JSON.
         json = ResponseParser.mergeDecodedBody(json, false, true);
         if (json == null) {
            ReportManager.getInstance().reportCodeOnly(1);
            return false;
         }
         AdSlotParser.ParseResult parseResult = AdSlotParser.ParseResult.parse(json, material, null);
         if (parseResult.response == null) {
            ReportManager.getInstance().reportCodeOnly(1);
            return false;
         }
         parseResult.response.setSourceJson(json);
         List<AdModel> adList = parseResult.response.getAds();
         if (adList == null) {
            ReportManager.getInstance().reportCodeOnly(1);
            return false;
         }
         boolean validCache = false;
         // Ads are checked in order. An ad with an empty URL or failing isValid aborts the whole
         // check, even if a later ad would have matched.
         for (AdModel ad : adList) {
            if (TextUtils.isEmpty(ad.getOpenUrl())) {
               ReportManager.getInstance().reportCodeOnly(2);
               return false;
            }
            if (!ad.isValid()) {
               ReportManager.getInstance().reportCodeOnly(5);
               return false;
            }
            if (TextUtils.equals(ad.getOpenUrl(), openUrl)) {
               // The matching ad's origin URL is copied onto the cached model, so the shown model
               // carries the freshly parsed value.
               model.setOriginUrl(ad.getOriginUrl());
               validCache = true;
               break;
            }
         }
         if (!validCache) {
            ReportManager.getInstance().reportCodeOnly(3);
            return false;
         }
         long cacheTime = model.getStartTime();
         // Valid up to and including the expiry instant. For example, start 1000 with valid time
         // 500 is still usable at now = 1500 and refused at 1501.
         if (cacheTime + validTime >= System.currentTimeMillis()) {
            return true;
         }
         RewardAdCache.getInstance().removeAdInfo(isRewardSlot(), material.getCodeId());
         ReportManager.getInstance().reportCodeOnly(4);
         return false;
      } catch (Exception e) {
         ReportManager.getInstance().reportCodeOnly(1000);
         e.printStackTrace();
      }
      return false;
   }

   /**
    * Refreshes the cached ad in the background, and only when local caching is enabled. loadType 2
    * and a null callback make handleResponse store the result for later instead of showing it.
    */
   protected void sendAdRequest(AdMaterial material) {
      final long requestStart = System.currentTimeMillis();
      if (SdkContext.getSettings().isLocalCacheEnabled(material.getCodeId())) {
         SessionRecord sessionRecord = new SessionRecord();
         sessionRecord.loadType = 2;

         // Render type 2 is set either when settings mark the code as express or when the material
         // has a positive express width.
         if (SdkContext.getSettings().isExpressSlot(material.getCodeId()) || material.getExpressWidth() > 0f) {
            sessionRecord.renderType = 2;
         }

         int adSlotType = isRewardSlot() ? 7 : 8;
         SdkContext.getAdCallbacks().loadAds(material, sessionRecord, adSlotType, new AdCallbacks.Callback() {
            @Override
            public void onError(int errorCode, String errorMsg, ReportTask task) {
               // Failures are only reported; no listener exists on this path to notify.
               task.setStatusCode(errorCode);
               task.setMessage(errorMsg);
               ReportTask.report(task);
            }

            @Override
            public void onSuccess(AdResponse response, ReportTask task) {
               // Passing isPreload true routes the ad into the display cache. The final null means
               // no RewardLoadTask is involved.
               handleResponse(response, task, material, true, null,
                       requestStart, false, null);
            }
         });
      }
   }

   /**
    * Sends a request for the ad's material URL when one exists, tagged with slot type, creative id
    * and log extra. Any Throwable is swallowed so prepareRewardAd continues.
    */
   protected void fetchMaterial(String codeId, AdModel adModel) {
      try {
         MaterialItem materialItem = adModel.getMaterialItem();
         if (materialItem != null && !TextUtils.isEmpty(materialItem.getUrl())) {
            NetRequest req = new NetRequest(true);
            req.setCodeId(codeId);
            req.setAdType(isRewardSlot() ? 7 : 8);
            req.setCreativeId(adModel.getCreativeId());
            req.setLogExtra(adModel.getLogExtra());
            req.setPackageLabel(AppUtils.getPackageLabel(adModel));
            NetClient.from(materialItem).send(req);
         }
      } catch (Throwable ignore) {}
   }

   /**
    * Posts to the main thread a check of the cached ad for the code. It evicts the ad when start
    * plus valid time is already past, and requests a new ad only when nothing was cached at lookup
    * time.
    */
   public void removeExpiredCache(final String codeId) {
      final BaseRewardLoader loader = this;
      ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt((new int[]{32292, 86, 65, 83, 69, 86, 64, 98, 81, 72, 72, 4, 84, 86, 65, 72, 75, 69, 64, 107, 74, 96, 65, 87, 80, 86, 75, 93}))) {
         @Override
         public void run() {
            RewardAdCache cache = RewardAdCache.getInstance();
            AdMaterial m = cache.getMaterial(codeId);
            // Without a stored material or with an empty code id there is nothing to refresh, so
            // the runnable ends.
            if (m == null || TextUtils.isEmpty(m.getCodeId())) return;
            AdModel ad = cache.loadAdInfo(loader.isRewardSlot(), m.getCodeId());
            if (SdkContext.getSettings().isLocalCacheEnabled(m.getCodeId()) && ad != null) {
               long validTime = ad.getExpireTime();
               long cacheTime = ad.getStartTime();
               if (cacheTime + validTime < System.currentTimeMillis()) {
                  cache.removeAdInfo(loader.isRewardSlot(), m.getCodeId());
               }
            }
            // The decision uses the ad read before eviction, so an entry that was just evicted
            // does not trigger a request in this run.
            if (ad == null) {
               requestAd(m);
            }
         }
      });
   }

   /**
    * Refreshes an ad for a material. Null material or ext info that fails LiveJsonChecker ends the
    * call quietly.
    */
   public void requestAd(AdMaterial material) {
      if (material == null) {
         return;
      }
      boolean jsonValid = LiveJsonChecker.isValidList(material.getExtInfo());
      if (!jsonValid) {
         return;
      }
      // A stored response string means the background refresh path is used instead of
      // loadAdInternal.
      if (!TextUtils.isEmpty(material.getCachedResponse())) {
         sendAdRequest(material);
      } else {
         String m = decrypt_string.decrypt((new int[]{39554, 208, 231, 245, 227, 240, 230, 196, 247, 238, 238, 206, 237, 227, 230, 207, 227, 236, 227, 229, 231, 240}));
         boolean isPlaying = RewardDisplayReporter.getInstance(isRewardSlot(), false).hasAd(material.getCodeId());
         // Without a stored response, a preload through loadAdInternal runs only when the display
         // reporter already holds an ad for this code. Otherwise the call just logs.
         if (isPlaying) {
            LogUtils.info(m, decrypt_string.decrypt((new int[]{32202, 186, 184, 175, 166, 165, 171, 174, 234, 171, 174, 240, 234})) + material.getCodeId());
            loadAdInternal(material, true, null, null);
         } else {
            LogUtils.info(m, decrypt_string.decrypt((new int[]{60277, 5, 7, 16, 25, 26, 20, 17, 85, 20, 17, 85, 28, 27, 1, 16, 7, 7, 0, 5, 1})));
         }
      }
   }

   /**
    * Sends a statistics event for a cached ad being used, with a tag that depends on the slot
    * kind. A null model sends nothing.
    */
   protected void sendStatistics(AdMaterial material, AdModel adModel) {
      if (adModel == null) return;
      String requestTag;
      if (isRewardSlot()) {
         requestTag = decrypt_string.decrypt((new int[]{40494, 92, 75, 89, 79, 92, 74, 75, 74, 113, 88, 71, 74, 75, 65}));
      } else {
         requestTag = decrypt_string.decrypt((new int[]{15816, 174, 189, 164, 164, 187, 171, 186, 173, 173, 166, 151, 161, 166, 188, 173, 186, 187, 188, 161, 188, 161, 169, 164, 151, 169, 172}));
      }
      new AdRequestBuilder().setValue(adModel.getCreativeId())
              .setTag(requestTag)
              .setExtra(adModel.getLogExtra())
              .setLabel(decrypt_string.decrypt((new int[]{34585, 126, 124, 109, 70, 105, 107, 124, 117, 118, 120, 125, 70, 120, 125}))).send(new JsonCallback() {
         @Override
         public void fillParams(JSONObject json) throws JSONException {
            JSONObject materialJson = new JSONObject();
            // Slot mode is mapped by enum ordinal: ordinal 2 gives 3, ordinal 1 gives 1, any other
            // ordinal gives -1. A null mode omits the field.
            if (material.getSlotMode() != null) {
               switch (material.getSlotMode().ordinal()) {
                  case 2:
                     materialJson.put(decrypt_string.decrypt((new int[]{40980, 102, 113, 101, 75, 96, 109, 100, 113})), 3);
                     break;
                  case 1:
                     materialJson.put(decrypt_string.decrypt((new int[]{40980, 102, 113, 101, 75, 96, 109, 100, 113})), 1);
                     break;
                  default:
                     materialJson.put(decrypt_string.decrypt((new int[]{40980, 102, 113, 101, 75, 96, 109, 100, 113})), -1);
                     break;
               }
            }
            materialJson.put(decrypt_string.decrypt((new int[]{17397, 133, 135, 144, 153, 154, 148, 145, 170, 148, 145, 170, 129, 140, 133, 144})), 2);
            String materialStr = materialJson.toString();
            // The nested object is stored as its string form, not as a JSON object.
            json.put(decrypt_string.decrypt((new int[]{22099, 50, 55, 12, 54, 43, 39, 33, 50, 12, 55, 50, 39, 50})), materialStr);
         }
      });
   }

   /**
    * Folds every ad after the first into a JSON array stored on the first ad. For example, three
    * ads produce a two-element array on ad one. Responses with zero or one ad are left untouched,
    * and the list itself is not shortened.
    */
   protected void removeExtraAds(AdResponse response) {
      if (response.getAds().size() <= 1) return;
      List<AdModel> extraAds = response.getAds().subList(1, response.getAds().size());
      JSONArray deprecatedAds = new JSONArray();
      for (AdModel ad : extraAds) {
         PlayConfig playConfig = ad.getCornerInfo();
         if (playConfig != null) {
            // Corner info of each extra ad is enabled and written into the ad's JSON before that
            // ad is serialized.
            playConfig.setEnabled(true);
            playConfig.toJson(ad.toJson());
         }
         deprecatedAds.put(ad.toJson());
      }
      if (deprecatedAds.length() > 0) {
         response.getAds().get(0).setExtraAdsJson(deprecatedAds.toString());
      }
   }

   public void requestAdWithListener(AdMaterial material, RewardAdCallbackAdapter callback) {
      // The fallback code id is only used in the log message below. A null material is still
      // rejected next.
      String codeId = material != null ? material.getCodeId() : decrypt_string.decrypt((new int[]{43049}));

      String m = decrypt_string.decrypt((new int[]{49060, 200, 203, 197, 192, 132, 215, 208, 197, 214, 208, 132, 205, 215, 246, 193, 211, 197, 214, 192, 132, 158, 132})) + isRewardSlot() + decrypt_string.decrypt((new int[]{53493, 213, 206, 213})) + codeId;
      LogUtils.info(decrypt_string.decrypt((new int[]{22089, 27, 44, 62, 40, 59, 45, 15, 60, 37, 37, 5, 38, 40, 45, 4, 40, 39, 40, 46, 44, 59})), m);
      if (material == null) {
         // A null material has nothing to load: the listener hears that no ad came.
         if (callback != null) callback.onError(-3, ErrorMessages.getMessage(-3));
         return;
      }
      // A listener request is never a preload, so loadAdInternal may consult the cache first.
      loadAdInternal(material, false, callback, null);
   }

   /**
    * Chooses the load strategy. With a positive cap offset, a non-preload load runs the cache and
    * network jobs together under a RewardLoadTask. Otherwise the cache is tried first, and the
    * network is used on a miss or for every preload. For example, isPreload false, offset 0 and
    * valid ext info try the cache, then the network only if tryCachedAd returns false.
    */
   public void loadAdInternal(AdMaterial material, boolean isPreload, RewardAdCallbackAdapter callback, RewardExtraInfo extraInfo) {
      StrategyConfigs.FrequencyCap cap;
      // The slot kind picks which frequency-cap config governs the offset check.
      if (isRewardSlot()) {
         cap = StrategyConfigs.getPrimaryConfig();
      } else {
         cap = StrategyConfigs.getSecondaryConfig();
      }
      long requestStartTime = System.currentTimeMillis();
      boolean enableCache = !isPreload;
      boolean waitForLive = false;

      if (!isPreload && cap.getOffset() > 0) {
         waitForLive = true;
      }
      // An enabled extra-info request or invalid ext info disables both the parallel path and the
      // cache, forcing a plain network request.
      if ((extraInfo != null && extraInfo.isEnabled()) || !LiveJsonChecker.isValidList(material.getExtInfo())) {
         waitForLive = false;
         enableCache = false;
      }
      if (waitForLive) {
         scheduleLoad(cap, material, callback, requestStartTime);
      } else {
         String m = decrypt_string.decrypt((new int[]{65090, 16, 39, 53, 35, 48, 38, 4, 55, 46, 46, 14, 45, 35, 38, 15, 35, 44, 35, 37, 39, 48}));
         boolean tryNetwork = true;
         if (enableCache) {
            LogUtils.info(m, decrypt_string.decrypt((new int[]{25015, 211, 216, 251, 216, 214, 211, 151, 141, 151, 211, 216, 151, 212, 214, 212, 223, 210})));
            // On this path tryCachedAd receives no RewardLoadTask, so a hit starts the load task
            // immediately and the network is skipped.
            boolean cacheHit = tryCachedAd(material, callback, requestStartTime, null);
            tryNetwork = !cacheHit;
         }
         if (tryNetwork) {
            LogUtils.info(m, decrypt_string.decrypt((new int[]{37110, 146, 153, 186, 153, 151, 146, 214, 204, 214, 146, 153, 214, 152, 147, 130, 129, 153, 132, 157})));
            requestAdInternal(material, isPreload, callback, requestStartTime, extraInfo, null);
         }
      }
   }

   // Looks up the cache and requests from the network at the same time.
   private void scheduleLoad(StrategyConfigs.FrequencyCap cap, AdMaterial material, RewardAdCallbackAdapter callback, long startTime) {
      // The timeout is armed before either job is posted, so the task can resolve even if neither
      // job reports back.
      RewardLoadTask rewardLoadTask = new RewardLoadTask(cap);
      rewardLoadTask.scheduleTimeout();

      ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt((new int[]{44167, 245, 226, 240, 230, 245, 227, 216, 228, 232, 234, 247, 230, 245, 226, 216, 228, 230, 228, 239, 226, 216, 235, 238, 244, 243, 226, 233, 226, 245}))) {
         @Override
         public void run() {
            // On a usable cached ad this registers it as the task's fallback. setReadyToShow
            // follows whether or not the cache produced anything.
            tryCachedAd(material, callback, startTime, rewardLoadTask);
            rewardLoadTask.setReadyToShow();
         }
      });

      ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt((new int[]{52932, 182, 161, 179, 165, 182, 160, 155, 167, 171, 169, 180, 165, 182, 161, 155, 170, 161, 176, 179, 171, 182, 175, 155, 168, 173, 183, 176, 161, 170, 161, 182}))) {
         @Override
         public void run() {
            // The network job runs as a non-preload without extra info, so a successful response
            // becomes the task's show callback.
            requestAdInternal(material, false, callback, startTime, null, rewardLoadTask);
         }
      });
   }

   /**
    * Refreshes and reads the display reporter's ad for this code. The ad is skipped when its live
    * status is 3 or tryUseCache refuses it. Without a RewardLoadTask, a usable ad starts its load
    * task and the method returns true. With one, the ad becomes the fallback and false is
    * returned.
    */
   private boolean tryCachedAd(AdMaterial material, RewardAdCallbackAdapter callback, long startTime, RewardLoadTask rewardLoadTask) {
      RewardDisplayReporter.getInstance(isRewardSlot(), false).refresh(material.getCodeId());
      AdModel ad = RewardDisplayReporter.getInstance(isRewardSlot(), false).getAd(material.getCodeId());
      if (LiveManager.getInstance().getLiveStatus(ad) != 3) {
         boolean canUseCache = tryUseCache(material, ad);
         if (!canUseCache) return false;
         // Needed because tryUseCache returns true for a null ad when local caching is disabled.
         if (ad == null) return false;
         // Statistics are sent once the cached ad is chosen, before it is known whether a
         // RewardLoadTask will use the fallback.
         sendStatistics(material, ad);
         LoadCallback loadTask = createLoadTask(ad, material, callback, startTime, true, false);
         if (rewardLoadTask != null) {
            rewardLoadTask.setFallbackCallback(loadTask);
         } else {
            loadTask.onStart();
            return true;
         }
      }
      return false;
   }

   /**
    * Issues the network request. The SessionRecord carries preload type, express render type,
    * extra-request ids and the listener's source. Errors are reported and then either handed to
    * the RewardLoadTask, so it can fall back to a cached ad, or passed to the listener.
    */
   private void requestAdInternal(final AdMaterial material, final boolean isPreload, final RewardAdCallbackAdapter callback, final long startTime, final RewardExtraInfo rewardExtraInfo, final RewardLoadTask rewardLoadTask) {
      SessionRecord sessionRecord = new SessionRecord();
      if (isPreload) {
         sessionRecord.loadType = 2;
      }
      if (SdkContext.getSettings().isExpressSlot(material.getCodeId()) || material.getExpressWidth() > 0f) {
         sessionRecord.renderType = 2;
      }
      if (rewardExtraInfo != null && rewardExtraInfo.isEnabled()) {
         sessionRecord.extraId = rewardExtraInfo.getExtraId();
         sessionRecord.extraType = rewardExtraInfo.getExtraType();
         sessionRecord.extraFlag = 1;
      }
      if (callback != null) sessionRecord.source = callback.getSource();
      int adType = isRewardSlot() ? 7 : 8;
      SdkContext.getAdCallbacks().loadAds(material, sessionRecord, adType, new AdCallbacks.Callback() {
         @Override
         public void onError(int errorCode, String errorMsg, ReportTask task) {
            reportError(material.getCodeId(), errorCode, errorMsg, task);
            if (rewardLoadTask != null) {
               rewardLoadTask.start(callback, errorCode, errorMsg);
            } else if (callback != null) {
               callback.onError(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(AdResponse response, ReportTask task) {
            // The extra flag passed on is true only for an enabled RewardExtraInfo. It selects
            // which display-reporter instance stores a preloaded ad.
            handleResponse(response, task, material, isPreload, callback, startTime, rewardExtraInfo != null && rewardExtraInfo.isEnabled(), rewardLoadTask);
            if (rewardLoadTask != null) {
               // Marked after handleResponse, so any show callback is already set when the task
               // learns the network load finished.
               rewardLoadTask.markLoaded();
            }
         }
      });
   }

   /**
    * Turns a network response into an action. An empty response gives error -3. When
    * isCacheExpired is true the call returns with no callback at all. An ad that disallows
    * caching, or a subclass canCacheAd of true, gives error -4. A preload stores the first ad. Any
    * other request builds a non-cached LoadCallback.
    */
   private void handleResponse(AdResponse response, ReportTask task, AdMaterial material, boolean isPreload, RewardAdCallbackAdapter callback, long startTime, boolean fromExtra, RewardLoadTask rewardLoadTask) {
      if (response.getAds() == null || response.getAds().isEmpty()) {
         if (callback != null) {
            callback.onError(-3, ErrorMessages.getMessage(-3));
         }
         reportError(material.getCodeId(), -3, ErrorMessages.getMessage(-3), task);
      } else {
         String m = decrypt_string.decrypt((new int[]{51815, 0, 2, 19, 71, 10, 6, 19, 2, 21, 14, 6, 11, 71, 3, 6, 19, 6, 71, 20, 18, 4, 4, 2, 20, 20, 71, 14, 20, 55, 21, 2, 11, 8, 6, 3, 90})) + isPreload + decrypt_string.decrypt((new int[]{41536, 123, 96, 45, 37, 52, 33, 19, 41, 58, 37, 122})) + response.getAds().size();
         LogUtils.info(decrypt_string.decrypt((new int[]{40336, 194, 245, 231, 241, 226, 244, 214, 229, 252, 252, 220, 255, 241, 244, 221, 241, 254, 241, 247, 245, 226})), m);
         AdModel first = response.getAds().get(0);
         if (isCacheExpired(material.getCodeId(), first)) {
            return;
         }
         // Both conditions must hold: the first ad allows caching, and canCacheAd is false (always
         // false in this base class).
         if (first.isCacheAllowed() && !canCacheAd(response, material)) {
            removeExtraAds(response);
            if (isPreload) {
               // Preloads store only the first ad, now carrying the extra ads as JSON, and report
               // the request. No listener is notified on this path.
               RewardDisplayReporter.getInstance(isRewardSlot(), fromExtra).putAd(material, first);
               JSONObject additionStatistics = new JSONObject();
               try {
                  additionStatistics.put(decrypt_string.decrypt((new int[]{44312, 123, 121, 123, 112, 125, 71, 107, 108, 106, 121, 108, 125, 127, 97})), RewardDisplayReporter.getCacheMode(isRewardSlot()));
                  additionStatistics.put(decrypt_string.decrypt((new int[]{1717, 198, 199, 214, 234, 199, 208, 196, 234, 220, 209})), first.getRequestId());
                  additionStatistics.put(decrypt_string.decrypt((new int[]{55704, 241, 235, 199, 245, 249, 232})), first.getAdSource());
               } catch (Exception ignored) {
               }
               ReportManager.getInstance().reportRequest(first, decrypt_string.decrypt((new int[]{32765, 142, 137, 156, 137, 142, 162, 143, 152, 138, 156, 143, 153, 162, 155, 136, 145, 145, 162, 141, 143, 152, 145, 146, 156, 153})), additionStatistics);
               return;
            }
            LoadCallback loadTask = createLoadTask(first, material, callback, startTime, false, fromExtra);
            if (rewardLoadTask != null) {
               // Under a RewardLoadTask the network ad is only registered. The task decides
               // whether it or the cached fallback starts.
               rewardLoadTask.setShowCallback(loadTask);
            } else {
               loadTask.onStart();
            }
         } else {
            if (callback != null) {
               callback.onError(-4, ErrorMessages.getMessage(-4));
            }
            reportError(material.getCodeId(), -4, ErrorMessages.getMessage(-4), task);
         }
      }
   }

   /**
    * Builds the callback that displays a loaded ad. isCached is true from the cache path and false
    * from the network path, and isExtraRequest reflects an enabled RewardExtraInfo.
    */
   public abstract LoadCallback createLoadTask(AdModel model, AdMaterial material, RewardAdCallbackAdapter callback, long startTime, boolean isCached, boolean isExtraRequest);

   /**
    * True selects ad type 7, the primary frequency-cap config and the reward cache bucket. False
    * selects type 8 and the secondary config.
    */
   protected abstract boolean isRewardSlot();

   /**
    * The base class never blocks caching. A subclass that returns true makes handleResponse fail
    * the response with error -4.
    */
   protected boolean canCacheAd(AdResponse response, AdMaterial material) {
      return false;
   }

   /**
    * Prepares an ad for showing and calls callback.onFinish when ready. Live ads subscribe to room
    * events and finish at once. Interactive ads finish when the interactive cache reports back,
    * whatever the outcome. All other ads finish through preloadVideo.
    */
   protected void dispatchAd(LoadCallback callback, AdModel ad, AdMaterial material) {
      prepareRewardAd(ad, material);
      boolean isLive = AdLiveMetrics.isLiveSupported(ad);
      if (isLive) {
         AdLiveMetrics.subscribeRoomEvents(ad);
         callback.onFinish();
      } else {
         boolean isPlayableAd = AdKindHelper.isInteractive(ad);
         if (isPlayableAd) {
            AdCacheManager.getInstance().cacheInteractiveAd(ad, new AdCacheManager.InteractiveAdManager() {
               @Override
               public void onCached(boolean success) {
                  callback.onFinish();
               }
            });
            // A templated video interactive ad also preloads its video, so onFinish can be reached
            // from both the interactive cache and the video path.
            if (TemplateConfig.isValid(ad) && AdModel.isVideoType(ad)) {
               preloadVideo(material, ad, callback);
            }
         } else {
            preloadVideo(material, ad, callback);
         }
      }
   }

   /**
    * Fetches the ad's material and, for a Ugeno ad whose template is not ready, preloads the
    * template by URL and MD5. Ads without video config skip the template step.
    */
   protected void prepareRewardAd(AdModel ad, AdMaterial material) {
      fetchMaterial(material.getCodeId(), ad);
      boolean needsTemplate = UgenoUtils.isUgenoAd(ad) && !UgenoUtils.isTemplateReady(ad);
      if (needsTemplate) {
         AdModel.AdMaterialMeta materialMeta = ad.getVideoConfig();
         if (materialMeta != null) {
            UgenoUtils.preloadTemplate(materialMeta.getTemplateUrl(), materialMeta.getTemplateMd5());
         }
      }
   }

   /**
    * Writes the code and message into the task, attaches cache mode, install id and code id as
    * extra JSON, and submits the report. A JSON failure only drops extra fields; the task is still
    * reported.
    */
   private void reportError(String codeId, int code, String errorMsg, ReportTask task) {
      task.setStatusCode(code);
      task.setMessage(errorMsg);
      JSONObject extra = new JSONObject();
      try {
         extra.put(decrypt_string.decrypt((new int[]{20297, 42, 40, 42, 33, 44, 22, 58, 61, 59, 40, 61, 44, 46, 48})), RewardDisplayReporter.getCacheMode(isRewardSlot()));
         extra.put(decrypt_string.decrypt((new int[]{5708, 45, 60, 60, 19, 37, 40})), SdkManager.getInstance().getInstallId());
         extra.put(decrypt_string.decrypt((new int[]{5904, 98, 121, 100})), codeId);
      } catch (Exception ignored) {}
      task.setExtra(extra);
      ReportTask.report(task);
   }

   /**
    * Handle for one ad's load. onStart is called by the loader when an ad is chosen directly, and
    * onFinish by the preload and dispatch paths once the ad is ready.
    */
   protected interface LoadCallback {
      void onStart();
      void onCancel();
      void onFinish();
   }
}
