/*
 * Caches serialized ad models on disk in two DiskCache instances, one used when isVideo is true
 * and the other otherwise, each sized from its own frequency-cap config. saveAdInfo encodes an ad
 * model with TextCodec and stores it under the material's cache key with a three-hour time bucket.
 * loadAdInfo reverses that, rebuilds the model and drops entries that fail the playback checks.
 * getAdJson wraps loadAdInfo with query throttling and an expiry check, and returns either a JSON
 * summary or a short fixed string. Ad materials are kept apart in an AdMaterialStore.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.DiskCache;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.StrategyConfigs;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdCache {
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built instance.
    */
   private static volatile RewardAdCache instance;
   private final AdMaterialStore materialStore;
   private final Context context;
   private final DiskCache videoCache;
   private final DiskCache playableCache;
   /**
    * Time of the last successful getAdJson lookup. It starts at 0, so the first query passes the
    * throttle.
    */
   private long lastCacheTime;

   private RewardAdCache(Context context) {
      // Keeps the application context so the singleton does not hold on to a shorter-lived one. A
      // null argument falls back to the SDK's global context.
      this.context = context == null ? SdkContext.getContext() : context.getApplicationContext();
      this.materialStore = new AdMaterialStore();
      StrategyConfigs.FrequencyCap primaryConfig = StrategyConfigs.getPrimaryConfig();
      // Priority, daily limit and max count for this cache all come from the primary config. The
      // cache below uses the secondary config instead.
      this.videoCache = new DiskCache((new DiskCache.CacheQuery.Builder()).setName(decrypt_string.decrypt(new int[]{40570, 40, 31, 13, 27, 8, 30})).setEnabled(true).setPriority(priorityOf(primaryConfig)).setDailyLimit(dailyLimitOf(primaryConfig)).setMaxCount(maxCountOf(primaryConfig)).build());
      StrategyConfigs.FrequencyCap secondaryConfig = StrategyConfigs.getSecondaryConfig();
      this.playableCache = new DiskCache((new DiskCache.CacheQuery.Builder()).setName(decrypt_string.decrypt(new int[]{14780, 250, 201, 208, 208})).setEnabled(true).setPriority(priorityOf(secondaryConfig)).setDailyLimit(dailyLimitOf(secondaryConfig)).setMaxCount(maxCountOf(secondaryConfig)).build());
   }

   public static RewardAdCache getInstance() {
      if (instance == null) {
         synchronized(RewardAdCache.class) {
            if (instance == null) {
               instance = new RewardAdCache(SdkContext.getContext());
            }
         }
      }

      return instance;
   }

   private DiskCache selectCache(boolean isVideo) {
      return isVideo ? this.videoCache : this.playableCache;
   }

   /**
    * A non-positive per-session limit becomes 1. For example, 0 gives 1 and 5 stays 5.
    */
   private static int maxCountOf(StrategyConfigs.FrequencyCap config) {
      return config.getLimitPerSession() > 0 ? config.getLimitPerSession() : 1;
   }

   private static DiskCache.CacheQuery.DailyLimit dailyLimitOf(StrategyConfigs.FrequencyCap config) {
      return DiskCache.CacheQuery.DailyLimit.fromValue(config.getLimitPerDay());
   }

   private static DiskCache.CacheQuery.Priority priorityOf(StrategyConfigs.FrequencyCap config) {
      return DiskCache.CacheQuery.Priority.fromValue(config.getPriority());
   }

   /**
    * Does nothing when adModel is null. A null material throws on getCacheKey, and the catch below
    * swallows that, so nothing is stored. The cache receives !keepExisting as its third argument.
    */
   public synchronized void saveAdInfo(boolean isVideo, AdMaterial material, AdModel adModel, boolean keepExisting) {
      try {
         if (adModel != null) {
            String key = material.getCacheKey();
            String data = TextCodec.encode(adModel.toJson().toString());
            // time bucket in three-hour steps, shifted by the ad's open type
            long bucket = System.currentTimeMillis() / 1000L / 60L / 60L / 3L + AppUtils.getOpenType(adModel);
            // The TTL is the ad's duration in seconds times 1000, e.g. 600 s gives 600000 ms. The
            // bucket above divides epoch millis down to three-hour units: at 21,600,000 ms that is
            // 21600 s, 360 min, 6 h, so 2, and an open type of 1 makes it 3.
            DiskCache.CacheEntry entry = new DiskCache.CacheEntry(data, adModel.getCacheTag(), 1000L * adModel.getCacheDurationSeconds(), adModel.getCacheMeta());
            DiskCache cache = this.selectCache(isVideo);
            cache.put(key, entry, !keepExisting, bucket);
         }

      } catch (Throwable ignored) {
      }
   }

   /**
    * Unlike the other cache operations here, this one does not lock the instance.
    */
   public void removeAdInfo(boolean isVideo, String key) {
      this.selectCache(isVideo).remove(key);
   }

   public synchronized void clearEntry(boolean isVideo, String key) {
      this.selectCache(isVideo).clearEntry(key);
   }

   public synchronized void markExpired(boolean isVideo, String key) {
      this.selectCache(isVideo).markExpired(key);
   }

   /**
    * Empty or null keys or values are ignored. saveStringWithMode below applies the same rule.
    */
   public synchronized void saveString(boolean isVideo, String key, String value) {
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         this.selectCache(isVideo).putString(key, value);
      }

   }

   public synchronized boolean hasEntry(boolean isVideo, String key) {
      return this.selectCache(isVideo).contains(key);
   }

   public synchronized void saveStringWithMode(boolean isVideo, String key, String value, boolean mode) {
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         this.selectCache(isVideo).putStringWithMode(key, value, mode);
      }

   }

   /**
    * Empties both disk caches, then deletes the top-level files in the app cache directory whose
    * names contain a fixed substring.
    */
   public void clearCacheFiles() {
      this.videoCache.clear();
      this.playableCache.clear();
      String storageState = StorageUtils.getStorageState();
      File cacheDir;
      // Falls back to internal storage when the storage state differs from the fixed value and
      // external storage is removable, or when there is no external cache dir. Otherwise it uses
      // the external cache dir.
      if (!decrypt_string.decrypt(new int[]{51312, 29, 31, 5, 30, 4, 21, 20}).equals(storageState) && Environment.isExternalStorageRemovable() || this.context.getExternalCacheDir() == null) {
         cacheDir = this.context.getCacheDir();
      } else {
         cacheDir = this.context.getExternalCacheDir();
      }

      if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
         File[] files = cacheDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
               if (file != null) {
                  return file.getName().contains(decrypt_string.decrypt(new int[]{60958, 108, 123, 105, 127, 108, 122, 65, 104, 119, 122, 123, 113, 65, 125, 127, 125, 118, 123}));
               } else {
                  return false;
               }
            }
         });
         if (files != null && files.length > 0) {
            // Each file is deleted on its own, and failures are ignored, so one undeletable file
            // does not stop the rest.
            for (File file : files) {
               try {
                  FileUtils.deleteFile(file);
               } catch (Throwable ignored) {
               }
            }
         }
      }

   }

   public String getAdJson(boolean isVideo, String key) {
      long interval = SdkContext.getSettings().getQueryInterval(key);
      // throttle repeated queries within the configured interval
      if (interval > 0L && System.currentTimeMillis() - this.lastCacheTime < interval) {
         // A throttled call returns the same fixed string as an expired entry. A missing entry
         // returns a different one.
         return decrypt_string.decrypt(new int[]{12308, 37});
      } else {
         AdModel adModel = this.loadAdInfo(isVideo, key);
         if (adModel == null) {
            return decrypt_string.decrypt(new int[]{18, 34});
         } else {
            long validMillis = adModel.getCacheValidMillis();
            // For example, an entry stamped at 1,000,000 ms with 600,000 ms validity counts as
            // expired once now passes 1,600,000. It is removed from the cache before returning.
            if (adModel.getCacheTimestamp() + validMillis < System.currentTimeMillis()) {
               this.removeAdInfo(isVideo, key);
               return decrypt_string.decrypt(new int[]{12308, 37});
            } else {
               JSONObject json = this.adInfoToJson(adModel);
               if (json == null) {
                  return decrypt_string.decrypt(new int[]{18, 34});
               } else {
                  // Only a successful lookup restarts the throttle window. Misses and expired
                  // entries leave it unchanged.
                  this.lastCacheTime = System.currentTimeMillis();
                  return json.toString();
               }
            }
         }
      }
   }

   /**
    * Copies eight fields of the model into a flat JSON object. Returns null if any put throws
    * JSONException, which getAdJson treats like a missing entry.
    */
   private JSONObject adInfoToJson(AdModel adModel) {
      JSONObject json = null;

      try {
         json = new JSONObject();
         json.put(decrypt_string.decrypt(new int[]{54547, 97, 118, 98, 76, 122, 119}), adModel.getAdId());
         json.put(decrypt_string.decrypt(new int[]{10086, 7, 15, 2}), adModel.getStartTime());
         json.put(decrypt_string.decrypt(new int[]{6370, 129, 139, 134}), adModel.getEndTime());
         json.put(decrypt_string.decrypt(new int[]{12499, 163, 161, 186, 176, 182}), adModel.getAdSource());
         json.put(decrypt_string.decrypt(new int[]{14748, 241, 253, 232, 249, 238, 245, 253, 240, 195, 247, 249, 229}), adModel.getMaterialInfo());
         json.put(decrypt_string.decrypt(new int[]{14795, 184, 148, 184, 174, 165, 175, 148, 191, 184}), adModel.getCacheTimestamp());
         json.put(decrypt_string.decrypt(new int[]{32680, 203, 201, 203, 192, 205, 247, 220, 193, 197, 205}), adModel.getCacheValidMillis());
         json.put(decrypt_string.decrypt(new int[]{41149, 216, 197, 201}), adModel.getExtra());
         return json;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   public void saveMaterial(AdMaterial material, String key) {
      this.materialStore.save(key, material);
   }

   public AdMaterial getMaterial(String key) {
      return this.materialStore.load(key);
   }

   public void saveMaterialIfValid(AdMaterial material, String key) {
      if (!TextUtils.isEmpty(key)) {
         this.saveMaterial(material, key);
      }
   }

   /**
    * A fixed 10,500,000 ms, which is 175 minutes.
    */
   public long getExpireMillis() {
      return 10500000L;
   }

   /**
    * Reads and rebuilds an ad model, returning null when the entry is absent or unparsable, or
    * when a non-live, non-interactive ad has no play info. Interactive ads are also rejected under
    * keys with a fixed suffix.
    */
   public AdModel loadAdInfo(boolean isVideo, String key) {
      synchronized(this) {
         DiskCache.CacheEntry entry = this.selectCache(isVideo).get(key);
         if (entry == null) {
            return null;
         }

         // Reverses the TextCodec encoding applied in saveAdInfo.
         String data = TextCodec.decode(entry.data);
         try {
            AdModel adModel = AdModelParser.parse(new JSONObject(data));
            if (adModel == null) {
               return null;
            }

            // The cache tag and meta are stored on the entry rather than in the model JSON, so
            // they are restored here. Load source 101 marks a model that came from this cache.
            adModel.setFromCache(true);
            adModel.setLoadSource(101);
            adModel.setCacheTag(entry.cacheTag);
            adModel.setCacheMeta(entry.cacheMeta);
            // Interactive ads are returned without any video check, except when the key ends with
            // the fixed suffix.
            if (AdKindHelper.isInteractive(adModel)) {
               if (!TextUtils.isEmpty(key) && key.endsWith(decrypt_string.decrypt(new int[]{12576, 65, 71, 65, 73, 78}))) {
                  return null;
               }

               return adModel;
            }

            // Live-capable ads skip the play-info check below.
            if (AdLiveMetrics.isLiveSupported(adModel)) {
               return adModel;
            }

            // For ads that are neither interactive nor live-capable, a null play info makes the
            // entry unusable.
            VideoInfo videoInfo = AdVideoParams.getOrCreatePlayInfo(adModel);
            if (videoInfo == null) {
               return null;
            }

            return adModel;
         } catch (Throwable e) {
            return null;
         }
      }
   }
}
