/*
 * Caches splash ads for each placement and serves them back later. startAdRequest sends a preload
 * request through AdLoader. handleAdResponseWithParent checks the JSON reply step by step, writes
 * the ad list and placement settings to a per-placement plugin file under lock, and starts image
 * and video prefetches. parseAds reads that file back into AdItem objects, and loadAds keeps only
 * the ads whose image file exists and whose resource config name matches the current formatted
 * time. When an ad's caption names another placement, both paths follow it one level down and link
 * a matching ad there through setParent.
 */
package com.qq.e.comm.plugin.adcache;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.AdResourceConfig;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdRequestBuilder;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.splash.SplashConfigHelper;
import com.qq.e.comm.plugin.splash.SplashUtil;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheManager extends JsonHandler {
   /**
    * The single shared instance; the private constructor means getInstance is the only way to
    * reach it, so lock, lastRequestTimes, expireTime and sessionId are process-wide.
    */
   private static final AdCacheManager instance = new AdCacheManager();
   /** The shared preferences that count the shows of cached splash ads. */
   static final String SHOWN_PREFS = "gdt_splash_shown";
   /**
    * Guards reads and writes of the placement file and its data directory, so the read in parseAds
    * never overlaps the delete-and-rewrite in handleAdResponseWithParent.
    */
   private final Object lock = new Object();
   /**
    * Maps ad id text to the millisecond time stored by recordRequestTime. parseAds copies the
    * value onto matching AdItems as their expire time, and each cache write clears the map. Being
    * a ConcurrentHashMap, it is touched outside the lock.
    */
   private Map<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
   /**
    * Used only as the duration of the 2011007 and 2011008 report events. It stays 0 until
    * setExpireTime is called.
    */
   private long expireTime;
   /**
    * Copied into every request built by startAdRequest. It is null until setSessionId is called.
    */
   private String sessionId;

   private AdCacheManager() {
   }

   public static AdCacheManager getInstance() {
      return instance;
   }

   /** Counts a show of the cached ad (by its cache key), kept across starts. */
   public void markShown(String cacheKey) {
      Context context = PluginManager.getInstance().getContext();
      // Without a context or with an empty key, nothing is counted.
      if(context == null || TextUtils.isEmpty(cacheKey)) {
         return;
      }
      android.content.SharedPreferences prefs = context.getSharedPreferences(SHOWN_PREFS, Context.MODE_PRIVATE);
      // A missing key reads as 0, so the first show stores 1. apply() writes to disk
      // asynchronously.
      prefs.edit().putInt(cacheKey, prefs.getInt(cacheKey, 0) + 1).apply();
   }

   /** How many times the cached ad has been shown. */
   public int getShownCount(String cacheKey) {
      Context context = PluginManager.getInstance().getContext();
      // Without a context or with an empty key, the count reads as 0.
      if(context == null || TextUtils.isEmpty(cacheKey)) {
         return 0;
      }
      return context.getSharedPreferences(SHOWN_PREFS, Context.MODE_PRIVATE).getInt(cacheKey, 0);
   }

   // Keeps cached ads that have resource configs matching the formatted calendar time.
   public static List<AdItem> filterValidAds(List<AdItem> ads) {
      List<AdItem> validAds = new ArrayList<>();
      int uncachedCount = 0;
      int unmatchedCount = 0;
      // A null or empty input skips the loop, and still reports 1013011 below with both counts at
      // 0.
      if(ads != null && ads.size() > 0) {
         Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{
                 25162, 13, 7, 30, 97, 114
         })));
         SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{
                 56710, 255, 255, 255, 255, 171, 203, 203, 171, 226, 226
         }), Locale.US);
         // The formatter uses the calendar's fixed zone, not the device default, so the text
         // compared with config names is the same on every device.
         dateFormat.setTimeZone(calendar.getTimeZone());
         String formattedTime = dateFormat.format(calendar.getTime());

         for(AdItem ad : ads) {
            // An ad whose image file is not in the plugin cache directory counts as uncached and
            // is skipped before its configs are looked at.
            if(!isAdCached(ad)) {
               ++uncachedCount;
               continue;
            }

            ArrayList<AdResourceConfig> matchedConfigs = new ArrayList<>();
            boolean matched = false;
            List<AdResourceConfig> configs = ad.getSubItems2();
            if(configs != null && configs.size() > 0) {
               for(AdResourceConfig config : configs) {
                  // A config matches only when its name equals the formatted time exactly. Several
                  // configs of one ad can match, and all of them are kept.
                  if(formattedTime.equals(config.getName())) {
                     matchedConfigs.add(config);
                     matched = true;
                  }
               }
            }

            // A matched ad is still dropped if AdDataUtil excludes it. A kept ad has its sub items
            // replaced by the matched configs only, which changes the caller's AdItem. For
            // example, configs named A, B, A with the time text A leave two A configs.
            if(matched && !AdDataUtil.isExcluded(ad)) {
               ad.setSubItems(matchedConfigs);
               validAds.add(ad);
            } else {
               ++unmatchedCount;
            }
         }
      }

      // Reports why nothing survived. For example, three ads with one uncached and two unmatched
      // report the counts 1 and 2.
      if(validAds.size() == 0) {
         ReportManager.report(1013011, null, Integer.valueOf(uncachedCount), Integer.valueOf(unmatchedCount), null);
      }

      return validAds;
   }

   /**
    * Sends a metric with code 0, the given target, and the time as its duration.
    */
   private static void reportEvent(int eventId, ReportTarget target, long time) {
      MetricRecord event = new MetricRecord(eventId);
      event.setDuration(time);
      event.setCode(0);
      event.setTarget(target);
      ReportManager.report(event);
   }

   /**
    * Downloads the file at the ad's package-name URL into the SDK temp directory, under a name
    * derived from that URL. Nothing happens when a verified copy already exists.
    */
   private void preloadVideo(AdData adInfo, ReportTarget target, int feedBackType) {
      // The stored bitmask (default -1, all bits set) is ANDed with the current network type. A
      // result of 0 or less blocks the download. For example, mask 2 and type 1 give 0, which logs
      // a warning and reports 1012010.
      if((PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{
              24010, 186, 184, 175, 166, 165, 171, 174, 152, 175, 185, 132, 175, 190, 189, 165, 184,
              161
      }), -1) & PluginManager.getInstance().getConfig().getDeviceType().getNetworkType()) <= 0) {
         GDTLogger.w(decrypt_string.decrypt(new int[]{
                 41865, 130266, 127428, 75831, 129678, 120077, 122072, 122197, 122866, 128002,
                 126340, 121007, 128897, 80653, 127273, 77044, 130550, 128963, 77517, 118041,
                 120077, 115944, 126335, 89221, 75902, 130964, 75868, 222, 192, 207, 192, 118822,
                 129802, 103307, 129547, 126276, 115840, 79463, 80657, 75902, 74717, 122738, 129067,
                 115844
         }));
         ReportManager.report(1012010, target, Integer.valueOf(feedBackType));
      } else {
         String url = adInfo.getPackageName();
         File tempDir = FileUtil.getSdkTempDir();
         String fileName = FileUtil.toSafeFileName(url);
         File cachedFile = FileUtil.getVerifiedFile(url);
         if(cachedFile == null || !cachedFile.exists()) {
            // The request carries the target for reporting and FrequencyControl parameters built
            // from a type name and the ad's plugin.
            CacheRequest.Builder request = (new CacheRequest.Builder()).setUrl(url).setDirectory(tempDir).setFileName(fileName).setReportTarget(target).setParams(FrequencyControl.buildParams(
                    FrequencyControl.getTypeName(decrypt_string.decrypt(new int[]{
                            38157, 123, 110, 127, 125
                    })), adInfo.getPlugin()));
            // For ads that FrequencyControl allows here, an ecpm of zero aborts with report
            // 1400014, and a fractional ecpm becomes the request's ratio.
            if(FrequencyControl.isTypeThreeFiveOrSixAllowed(adInfo)) {
               double ecpm = adInfo.getEcpm();
               if(FrequencyControl.isZero(ecpm)) {
                  ReportManager.report(1400014, target);
                  return;
               }

               if(FrequencyControl.isFraction(ecpm)) {
                  request.setRatio(ecpm);
               }
            }

            // The callbacks only report: 1012017 on completion, 1012016 on failure.
            FileCacheManager.getInstance().requestCache(request.build(), new DownloadResultListener() {
               @Override
               public void onCompleted(File file, long length) {
                  ReportManager.report(1012017, target, Integer.valueOf(feedBackType));
               }

               @Override
               public void onFailed(AdException error) {
                  ReportManager.report(1012016, target, Integer.valueOf(feedBackType));
               }
            });
         }
      }
   }

   /**
    * Walks the reply through its top-level code, body object, per-position object, that object's
    * code and its ad array. Each missing or nonzero step reports 1012005 and stops. A null adItem
    * marks the top-level call; otherwise this call serves a nested placement for adItem, which
    * cannot recurse further, so nesting is one level deep.
    */
   private void handleAdResponseWithParent(JSONObject jsonObject, AdType adType, AdLoadMode adLoadMode, String appId, String position, String otherPosition, AdCallback adCallback, String adSource, AdItem adItem, int feedBackType) {
      ReportTarget target = (new ReportTarget()).setPosId(position).setAdType(adType);
      int errCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{
              30119, 213, 194, 211
      }));
      if(errCode != 0) {
         ReportManager.report(1012005, target, Integer.valueOf(feedBackType));
      } else {
         JSONObject body = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{
                 40814, 10, 15, 26, 15
         }));
         if(body == null) {
            ReportManager.report(1012005, target, Integer.valueOf(feedBackType));
         } else {
            // The body holds one object per position key, so a nested call reads the entry for the
            // caption it was given.
            JSONObject posJson = body.optJSONObject(position);
            if(posJson == null) {
               ReportManager.report(1012005, target, Integer.valueOf(feedBackType));
            } else {
               int err = posJson.optInt(decrypt_string.decrypt(new int[]{
                       14344, 122, 109, 124
               }));
               if(err != 0) {
                  ReportManager.report(1012005, target, Integer.valueOf(feedBackType));
                  Logger.log(decrypt_string.decrypt(new int[]{
                          4296, 184, 186, 173, 164, 167, 169, 172, 232, 172, 169, 188, 169, 232, 173, 186, 186, 167, 186, 232, 171, 167, 172, 173, 232, 245, 232
                  }) + err, new Object[0]);
               } else {
                  JSONArray adList = posJson.optJSONArray(decrypt_string.decrypt(new int[]{
                          13735, 203, 206, 212, 211
                  }));
                  // An empty list also reports 2011007, with expireTime as the duration.
                  if(adList == null || adList.length() <= 0) {
                     ReportManager.report(1012005, target, Integer.valueOf(feedBackType));
                     reportEvent(2011007, target, this.expireTime);
                     Logger.log(decrypt_string.decrypt(new int[]{
                             21317, 53, 55, 32, 41, 42, 36, 33, 101, 33, 36, 49, 36, 101, 32, 55, 55,
                             42, 55, 101, 36, 33, 101, 41, 44, 54, 49, 101, 41, 32, 43, 34, 49, 45, 101, 120,
                             101, 117
                     }), new Object[0]);
                  } else {
                     int adCount = adList.length();
                     for(int i = 0; i < adCount; ++i) {
                        // Every ad's template info is merged as SPLASH, whatever adType is.
                        TemplateViewManager.getInstance().mergeTemplateInfo(AdType.SPLASH, adList.optJSONObject(i));
                     }

                     ReportParams params = new ReportParams();
                     params.put(decrypt_string.decrypt(new int[]{
                             61611, 200, 197, 223
                     }), Integer.valueOf(adCount));
                     ReportManager.report(1012006, target, Integer.valueOf(feedBackType), Integer.valueOf(0), params);
                     JSONObject ext = new JSONObject();

                     // The file content is the ad array plus the placement settings added by
                     // putJsonValue. A JSON error is only logged, and whatever ext holds is still
                     // written.
                     try {
                        ext.putOpt(decrypt_string.decrypt(new int[]{
                                49824, 204, 201, 211, 212
                        }), adList);
                        this.putJsonValue(position, ext);
                     } catch (JSONException e) {
                        Logger.log(e.getMessage(), e);
                     }

                     // Under the lock, the old data directory is deleted (report 1012007) and
                     // recreated, SplashUtil is told, request times are dropped, then the plugin
                     // file is rewritten and 1012008 reported. A failed mkdirs is only logged.
                     synchronized(this.lock) {
                        File dataDir = FileUtil.getDataFile(position);
                        if(dataDir.exists()) {
                           FileUtil.deleteRecursively(dataDir);
                           ReportManager.report(1012007, target, Integer.valueOf(feedBackType));
                        }

                        if(!dataDir.mkdirs()) {
                           Logger.log(decrypt_string.decrypt(new int[]{
                                   16016, 224, 226, 245, 252, 255, 241, 244, 176, 243, 226, 245, 241, 228, 245, 176, 243, 241, 243, 248, 245, 176, 244, 249, 226, 176, 245, 226, 226, 255, 226
                           }), new Object[0]);
                        }

                        SplashUtil.onCacheUpdated(position);
                        // After this clear, parseAds sets no expire time until recordRequestTime
                        // is called again.
                        this.lastRequestTimes.clear();
                        Logger.log(decrypt_string.decrypt(new int[]{
                                19600, 224, 226, 245, 252, 255, 241, 244, 176, 72969, 73205, 70383, 71898, 76256, 77822
                        }), new Object[0]);
                        FileUtil.writeStringSafe(FileUtil.getPluginFile(position), ext.toString());
                        ReportManager.report(1012008, target, Integer.valueOf(feedBackType));
                     }

                     for(int i = 0; i < adList.length(); ++i) {
                        AdItem adItem1 = new AdItem(appId, position, otherPosition, adSource, adList.optJSONObject(i), adLoadMode);
                        // Only the top-level call recurses: caption and subtitle must be non-empty
                        // and the caption must differ from this position. The nested call reuses
                        // the same reply and reads body[caption], with this ad as its adItem.
                        if(adItem == null && !TextUtils.isEmpty(adItem1.getCaption()) && !TextUtils.isEmpty(adItem1.getSubtitle()) && !position.equals(adItem1.getCaption())) {
                           this.handleAdResponseWithParent(jsonObject, adType, adLoadMode, appId, adItem1.getCaption(), otherPosition, adCallback, adSource, adItem1, feedBackType);
                        }

                        Logger.log(decrypt_string.decrypt(new int[]{
                                2893, 61, 63, 40, 33, 34, 44, 41, 109, 56, 34, 36, 41, 119
                        }) + adItem1.getVideoUrl() + decrypt_string.decrypt(new int[]{
                                35592, 40, 115971, 66677, 122358, 129359, 50
                        }) + FileUtil.toSafeKey(adItem1.getVersionName()), new Object[0]);
                        ReportManager.report(1012013, target);
                        // The image is loaded by its version-name URL. filterValidAds later looks
                        // for a file named by toSafeKey of the same value, and reports 1012012 or
                        // 1012014 by the result's success flag.
                        CachingImageLoader.getInstance().load(adItem1.getVersionName(), new ImageLoadListener() {
                           @Override
                           public void onFailed(String url, int code, Exception e) {
                              ReportManager.report(1012015, target, Integer.valueOf(feedBackType));
                           }

                           @Override
                           public void onLoaded(String url, ImageView view, ImageLoadResult result) {
                              ReportManager.report(result.isSuccess() ? 1012012 : 1012014, target, Integer.valueOf(feedBackType));
                           }
                        });
                        // Only ads with a non-empty package name get a video preload, after report
                        // 1012011.
                        if(!TextUtils.isEmpty(adItem1.getPackageName())) {
                           Logger.log(decrypt_string.decrypt(new int[]{
                                   27486, 46, 44, 59, 50, 49, 63, 58, 126, 75093, 123939, 123544,
                                   127951, 100
                           }) + FileUtil.toSafeFileName(adItem1.getPackageName()), new Object[0]);
                           ReportManager.report(1012011, target, Integer.valueOf(feedBackType));
                           this.preloadVideo(adItem1, target, feedBackType);
                        }

                        // In a nested call, the first ad whose body equals the parent's caption
                        // and whose video URL equals its subtitle becomes the parent's parent. The
                        // break then skips image and video prefetches for the remaining ads.
                        if(adItem != null && adItem.getParent() == null && adItem1.getAdBody().equals(adItem.getCaption()) && adItem1.getVideoUrl().equals(adItem.getSubtitle())) {
                           adItem.setParent(adItem1);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Checks for a file named toSafeKey(versionName) in the plugin cache directory; the file's
    * content is not checked.
    */
   private static boolean isAdCached(AdItem ad) {
      File file = new File(FileUtil.getPluginCacheDir(), FileUtil.toSafeKey(ad.getVersionName()));
      return file.exists();
   }

   /**
    * Reads the cached ads, then filters them. Report 2011008 fires only when the cache held ads
    * but none passed. parseAds never returns null, so size() is reached safely.
    */
   public List<AdItem> loadAds(String appId, String posId, String otherPosition, String adSource, AdType adType, AdLoadMode adLoadMode) {
      List<AdItem> ads = this.requestAds(appId, posId, otherPosition, adSource, adType, adLoadMode);
      List<AdItem> validAds = filterValidAds(ads);
      if(ads.size() > 0 && validAds.size() <= 0) {
         reportEvent(2011008, (new ReportTarget()).setPosId(posId), this.expireTime);
      }

      return validAds;
   }

   /**
    * Reads the placement file under the lock and builds AdItems from it. An empty posId, an empty
    * file or malformed JSON yields an empty list. A non-null parentItem marks a nested call made
    * for that item.
    */
   public List<AdItem> parseAds(String appId, String posId, String otherPosition, String adSource, AdType adType, AdLoadMode adLoadMode, AdItem parentItem) {
      JSONArray adList = null;
      List<AdItem> ads = new ArrayList<>();
      if(!TextUtils.isEmpty(posId)) {
         String content;
         synchronized(this.lock) {
            content = FileUtil.readFileAsString(FileUtil.getPluginFile(posId));
         }

         if(!TextUtils.isEmpty(content)) {
            try {
               // Content with this prefix is parsed as a bare array. Otherwise it is an object
               // whose list key holds the ads and whose settings block goes back to the state
               // store through readJsonValue.
               if(content.startsWith(decrypt_string.decrypt(new int[]{
                       16290, 249
               }))) {
                  adList = new JSONArray(content);
               } else {
                  JSONObject json = new JSONObject(content);
                  adList = json.optJSONArray(decrypt_string.decrypt(new int[]{
                          21564, 80, 85, 79, 72
                  }));
                  this.readJsonValue(posId, json);
               }
            } catch (JSONException e) {
               Logger.log(e.getMessage(), e);
            }

            if(adList != null && adList.length() > 0) {
               Context context = PluginManager.getInstance().getContext();

               for(int i = 0; i < adList.length(); ++i) {
                  JSONObject adJson = adList.optJSONObject(i);
                  // Ads whose install state is nonzero are logged and left out.
                  if(AdDataUtil.getInstallState(context, adJson) != 0) {
                     Logger.log(decrypt_string.decrypt(new int[]{
                             22341, 53, 55, 32, 41, 42, 36, 33, 101, 35, 44, 41, 49, 32, 55, 127
                     }) + adJson.optString(decrypt_string.decrypt(new int[]{
                             4862, 139, 145, 151, 154
                     })), new Object[0]);
                  } else {
                     AdItem ad = new AdItem(appId, posId, otherPosition, adSource, adJson, adLoadMode);
                     if(!TextUtils.isEmpty(ad.getAdIdText())) {
                        // A request time recorded for this ad id since the last cache write
                        // becomes its expire time.
                        Long requestTime = this.lastRequestTimes.get(ad.getAdIdText());
                        if(requestTime != null) {
                           ad.setExpireTime(requestTime.longValue());
                        }
                     }

                     ads.add(ad);
                     if(parentItem == null && !TextUtils.isEmpty(ad.getCaption()) && !TextUtils.isEmpty(ad.getSubtitle()) && !posId.equals(ad.getCaption())) {
                        // The nested call's returned list is discarded. Its only effect is linking
                        // a parent onto ad through setParent.
                        this.parseAds(appId, ad.getCaption(), otherPosition, adSource, adType, adLoadMode, ad);
                     }

                     // In a nested call, the method returns at the first match, so later ads in
                     // the file are never parsed.
                     if(parentItem != null && parentItem.getParent() == null && ad.getAdBody().equals(parentItem.getCaption()) && ad.getVideoUrl().equals(parentItem.getSubtitle())) {
                        parentItem.setParent(ad);
                        return ads;
                     }
                  }
               }
            }
         }
      }

      return ads;
   }

   public void setExpireTime(long expireTime) {
      this.expireTime = expireTime;
   }

   /**
    * Reports 1012001, then applies the same kind of network-bitmask check as preloadVideo under
    * its own key. When blocked, it reports 100052 immediately with the network type and sends no
    * request.
    */
   public void startAdRequest(AdType adType, AdLoadMode adLoadMode, String appId, String adRes, String adResExtras, AdCallback adCallback, String adSource, LoadAdParams loadAdParams, int feedBackState) {
      ReportTarget target = (new ReportTarget()).setPosId(adRes);
      ReportManager.report(1012001, target, Integer.valueOf(feedBackState));
      int configValue = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{
              48404, 100, 102, 113, 120, 123, 117, 112, 90, 113, 96, 99, 123, 102, 127
      }), -1);
      ConfigMode configMode = PluginManager.getInstance().getConfig().getDeviceType();
      if((configValue & configMode.getNetworkType()) <= 0) {
         ReportManager.reportImmediately(100052, target, Integer.valueOf(configMode.getNetworkType()));
         GDTLogger.w(decrypt_string.decrypt(new int[]{
                 20941, 69278, 66432, 121459, 67786, 75593, 77468, 77585, 77238, 67142, 73664, 76523,
                 67013, 117065, 66413, 122544, 69554, 66951, 75593, 79532, 73531, 110273, 121402, 69072,
                 121368, 154, 132, 139, 132, 74338, 67918, 90575, 67663, 73472, 79556, 115747, 117077,
                 121402, 119193, 77110, 68207, 79552
         }));
      } else {
         Logger.log(decrypt_string.decrypt(new int[]{
                 61202, 98, 96, 119, 126, 125, 115, 118, 50, 110610, 112345
         }), new Object[0]);
         ReportManager.report(1012003, target, Integer.valueOf(feedBackState));
         AdContext adContext = new AdContext(adType, adRes);
         AdRequestParams requestParams = new AdRequestParams();
         requestParams.setPreloadFlag(1);
         requestParams.setPlacementId(adRes);
         requestParams.setAdResExtras(adResExtras);
         requestParams.setAdCount(1);
         // The maximum ad count comes from the state store, with 10 as the default. One ad is
         // asked for, with preload flag 1 and load type 2.
         requestParams.setMaxAdCount(PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{
                 65113, 42, 41, 53, 56, 42, 49, 9, 43, 60, 53, 54, 56, 61, 24, 61, 26, 54, 44, 55,
                 45
         }), 10));
         requestParams.setLoadType(2);
         requestParams.setConfig(adType);
         requestParams.setStrategy(adLoadMode);
         requestParams.setSessionId(this.sessionId);
         requestParams.setTemplates(TemplateViewManager.getInstance().getTemplates(adType));
         ADSize adSize = AdRequestBuilder.resolveSize(adType, PluginManager.getInstance().getConfig());
         requestParams.setWidth(adSize.getWidth());
         requestParams.setHeight(adSize.getHeight());
         requestParams.setUin(SplashUtil.getUin(adRes));
         // A non-null loadAdParams calls setUin again with its own value, replacing the one taken
         // from SplashUtil above, and adds the login and extra fields.
         if(loadAdParams != null) {
            requestParams.setUin(loadAdParams.getUin());
            requestParams.setLoginOpenid(loadAdParams.getLoginOpenid());
            requestParams.setLoginAppId(loadAdParams.getLoginAppId());
            requestParams.setDevExtra(loadAdParams.getDevExtra());
         }

         requestParams.setNoLimit(SplashConfigHelper.isNoLimit());
         AdLoader.fetchAd(requestParams, adContext, new AdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(JSONObject response) {
               // adResExtras is passed on as the handler's otherPosition, which ends up in every
               // AdItem built from the reply.
               AdCacheManager.this.handleAdResponse(response, adType, adLoadMode, appId, adRes, adResExtras, adCallback, adSource, feedBackState);
            }

            @Override
            public void onFailed(AdException error) {
               GDTLogger.e(decrypt_string.decrypt(new int[]{
                       46641, 77493, 124049, 80204, 126720, 80660, 84272
               }), error);
               // A failed fetch is logged and reported as 1012004; the cache is left untouched.
               ReportManager.report(1012004, target, Integer.valueOf(feedBackState));
            }
         });
      }
   }

   public void recordRequestTime(String adId) {
      if(!TextUtils.isEmpty(adId)) {
         // The current millisecond time is stored; an empty id is ignored. The value lasts until
         // the next cache write clears the map.
         this.lastRequestTimes.put(adId, System.currentTimeMillis());
      }
   }

   private void handleAdResponse(JSONObject jsonObject, AdType adType, AdLoadMode adLoadMode, String appId, String position, String otherPosition, AdCallback adCallback, String adSource, int feedBackType) {
      // The null adItem marks the top-level call, which allows one level of nested placements.
      this.handleAdResponseWithParent(jsonObject, adType, adLoadMode, appId, position, otherPosition, adCallback, adSource, null, feedBackType);
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public List<AdItem> requestAds(String appId, String posId, String otherPosition, String adSource, AdType adType, AdLoadMode adLoadMode) {
      // The null parent marks the top-level parse, which allows one level of nested placements.
      return this.parseAds(appId, posId, otherPosition, adSource, adType, adLoadMode, null);
   }

   public void loadAdIfValid(AdType adType, AdLoadMode adLoadMode, String appId, String adRes, String adResExtras, AdCallback adCallback, String adSource, LoadAdParams loadAdParams, int feedBackState) {
      ReportTarget target = (new ReportTarget()).setPosId(adRes);
      // An invalid position is logged and reported as 1012002, and no request is made.
      if(!SplashUtil.isPosIdValid(adRes)) {
         GDTLogger.e(decrypt_string.decrypt(new int[]{
                 52791, 71, 69, 82, 91, 88, 86, 83, 23, 87731, 105623, 82250, 82484, 113439, 82416,
                 98489, 87718, 110710
         }));
         ReportManager.report(1012002, target);
      } else {
         this.startAdRequest(adType, adLoadMode, appId, adRes, adResExtras, adCallback, adSource, loadAdParams, feedBackState);
      }

   }
}
