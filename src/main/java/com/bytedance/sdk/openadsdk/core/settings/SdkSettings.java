/*
 * Holds ad-display settings parsed from a JSON configuration and answers per-ad questions about
 * them through static accessors. The constructor reads a nested JSON object into instance fields,
 * and toJson writes those fields back out in a nested layout of the same shape. Each per-ad
 * accessor first looks up the instance through getSettings, which asks the AdModel for it, then
 * applies a fixed default when there is none and often a clamp or a "== 1" test. Three static
 * fields are shared by every instance and every ad; parseGlobal or loadGlobal must run before
 * their getters, or the getters return the initial values 27000, 5 and 0.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkSettings {

   /**
    * Static, so one value serves the whole process; parseGlobal and loadGlobal overwrite it, and
    * both fall back to this same 27000 when the key is absent.
    */
   private static long timeoutMillis = 27000;
   private static int requestCount = 5;

   /**
    * Static and read only through isModeOne, where only the exact value 1 counts; it starts at 0
    * until parseGlobal or loadGlobal sets it.
    */
   private static int mode;

   private int showType = 0;
   private boolean ctaEnabled = false;
   private boolean preloadEnabled = false;
   /**
    * Starts as an empty list so getItems never hands back null, even when the constructor returns
    * early on a null argument.
    */
   private ArrayList<ItemInfo> items = new ArrayList<>();
   /**
    * Stays 0 when the constructor exits early; getDurationSeconds maps 0 to 30.
    */
   private int durationSeconds;

   private boolean interstitialEnabled;
   private double interval;
   private int minCount;
   private boolean repeatEnabled;
   private double repeatRatio;
   private boolean hasRate;
   private double rateThreshold;
   private String rateUrl;
   private int timeoutSeconds;
   private boolean cacheEnabled;
   private double cacheRatio;

   private int configId;
   private String tag;
   private boolean debugMode;
   private int skipMode;
   private int nativeMode;
   private int maxDuration;
   private int wifiOnly;
   private boolean muteOnStart;
   private FeatureConfig extraConfig;
   private boolean autoDownload;
   private boolean fullScreen;

   /**
    * A null argument leaves every field at its default: an empty item list, false flags, zero
    * numbers and a null extraConfig. Missing nested objects skip only their own section, and the
    * top-level keys at the end are read in any case.
    */
   public SdkSettings(JSONObject json) {
      if (json == null) {
         return;
      }
      // The first nested object carries the item array, the extra feature config and the
      // auto-download flag; extraConfig stays null when this object is absent.
      JSONObject jsonObjectItems = json.optJSONObject(decrypt_string.decrypt(new int[]{20244, 102, 113, 99, 117, 102, 112}));
      if (jsonObjectItems != null) {
         JSONArray jsonArrayItem = jsonObjectItems.optJSONArray(decrypt_string.decrypt(new int[]{47677, 79, 88, 73, 92, 84, 83, 98, 89, 84, 92, 81, 82, 90, 98, 94, 82, 83, 91, 84, 90}));
         if (jsonArrayItem != null) {
            // The list is replaced only when the array exists, so an object without the array
            // keeps the initial empty list.
            items = new ArrayList<>();
            for (int i = 0; i < jsonArrayItem.length(); i++) {
               // optJSONObject returns null for entries that are not objects, and those entries
               // are skipped. An array like [{..}, 3, {..}] therefore yields two ItemInfo entries.
               JSONObject jsonObject = jsonArrayItem.optJSONObject(i);
               if (jsonObject != null) {
                  items.add(new ItemInfo(jsonObject));
               }
            }
         }
         // FeatureConfig is built from the same object as the items, not from a sub-object of it.
         extraConfig = new FeatureConfig(jsonObjectItems);
         autoDownload = jsonObjectItems.optBoolean(decrypt_string.decrypt(new int[]{55605, 80, 91, 81, 86, 84, 71, 81, 106, 65, 71, 84, 91, 70, 83, 90, 71, 88, 106, 80, 91, 84, 87, 89, 80, 81}), false);
      }

      // The second nested object holds the scalar modes and the rate object; when it is absent,
      // maxDuration stays 0 rather than Integer.MAX_VALUE.
      JSONObject jsonObjectSettings = json.optJSONObject(decrypt_string.decrypt(new int[]{48396, 126, 105, 123, 109, 126, 104, 83, 104, 109, 120, 109}));
      if (jsonObjectSettings != null) {
         configId = jsonObjectSettings.optInt(decrypt_string.decrypt(new int[]{51471, 125, 106, 120, 110, 125, 107, 80, 110, 98, 96, 122, 97, 123}), 0);
         // Falls back to a fixed default string when the key is missing.
         tag = jsonObjectSettings.optString(decrypt_string.decrypt(new int[]{25411, 49, 38, 52, 34, 49, 39, 28, 45, 34, 46, 38}), decrypt_string.decrypt(new int[]{25840}));
         debugMode = jsonObjectSettings.optBoolean(decrypt_string.decrypt(new int[]{5633, 115, 100, 118, 96, 115, 101, 94, 104, 111, 103, 110, 94, 114, 105, 110, 118}), false);
         skipMode = jsonObjectSettings.optInt(decrypt_string.decrypt(new int[]{31383, 229, 242, 224, 246, 229, 243, 200, 245, 246, 244, 252, 200, 227, 238, 231, 242}), 0);
         nativeMode = jsonObjectSettings.optInt(decrypt_string.decrypt(new int[]{46280, 186, 173, 191, 169, 186, 172, 151, 170, 169, 171, 163, 189, 184, 151, 188, 161, 165, 161, 166, 175}), 0);
         // A missing key gives Integer.MAX_VALUE, so getMaxDurationCapped then returns the
         // caller's own max unchanged.
         maxDuration = jsonObjectSettings.optInt(decrypt_string.decrypt(new int[]{36523, 217, 206, 220, 202, 217, 207, 244, 201, 202, 200, 192, 222, 219, 244, 207, 222, 217, 202, 223, 194, 196, 197}), Integer.MAX_VALUE);
         wifiOnly = jsonObjectSettings.optInt(decrypt_string.decrypt(new int[]{38919, 117, 98, 112, 102, 117, 99, 88, 110, 116, 88, 100, 102, 107, 107, 101, 102, 100, 108}), 0);
         muteOnStart = jsonObjectSettings.optBoolean(decrypt_string.decrypt(new int[]{60045, 255, 232, 250, 236, 255, 233, 210, 227, 232, 232, 233, 210, 238, 225, 228, 238, 230}), false);
         // Holds four sub-objects (cache, finish, repeat and interval), each read independently; a
         // missing one leaves its fields at false and 0.
         JSONObject jsonObjectRate = jsonObjectSettings.optJSONObject(decrypt_string.decrypt(new int[]{52243, 97, 118, 100, 114, 97, 119, 76, 114, 119, 101, 114, 125, 112, 118, 119, 76, 112, 124, 125, 117, 122, 116}));
         if (jsonObjectRate != null) {

            JSONObject jsonObjectCache = jsonObjectRate.optJSONObject(decrypt_string.decrypt(new int[]{34501, 160, 164, 182, 188, 154, 181, 169, 164, 188, 164, 167, 169, 160}));
            // The same two keys are reused in every sub-object: rs_ for the boolean enabled flag
            // and rs for the double ratio. The optBoolean(rs_) calls have no explicit default, so
            // a missing key reads as false.
            String rs = decrypt_string.decrypt(new int[]{63044, 52, 54, 43, 52, 43, 55, 33, 27, 54, 33, 51, 37, 54, 32});
            String rs_ = decrypt_string.decrypt(new int[]{23890, 55, 60, 51, 48, 62, 55});
            if (jsonObjectCache != null) {
               cacheEnabled = jsonObjectCache.optBoolean(rs_);
               cacheRatio = jsonObjectCache.optDouble(rs, 0);
               // Negative ratios are raised to 0, so a configured -0.5 is stored as 0.
               if (cacheRatio < 0) {
                  cacheRatio = 0;
               }
            }

            JSONObject jsonObjectFinish = jsonObjectRate.optJSONObject(decrypt_string.decrypt(new int[]{4161, 49, 45, 32, 56, 30, 34, 46, 44, 49, 45, 36, 53, 36}));
            if (jsonObjectFinish != null) {
               hasRate = jsonObjectFinish.optBoolean(rs_);
               rateThreshold = jsonObjectFinish.optDouble(rs, 0);
               if (rateThreshold < 0) {
                  rateThreshold = 0;
               }
               rateUrl = jsonObjectFinish.optString(decrypt_string.decrypt(new int[]{11912, 252, 225, 248, 215, 252, 231, 233, 251, 252}));
               // optInt without a default gives 0 when the key is missing; getRateTimeoutMillis
               // turns that into 30000.
               timeoutSeconds = jsonObjectFinish.optInt(decrypt_string.decrypt(new int[]{4373, 120, 124, 123, 74, 113, 96, 103, 116, 97, 124, 122, 123}));
            }

            JSONObject jsonObjectRepeat = jsonObjectRate.optJSONObject(decrypt_string.decrypt(new int[]{39341, 221, 193, 204, 212, 204, 207, 193, 200, 242, 196, 195, 217, 200, 223, 204, 206, 217, 196, 219, 200}));
            if (jsonObjectRepeat != null) {
               repeatEnabled = jsonObjectRepeat.optBoolean(rs_);
               repeatRatio = jsonObjectRepeat.optDouble(rs, 0);
            }

            JSONObject jsonObjectAdInterval = jsonObjectRate.optJSONObject(decrypt_string.decrypt(new int[]{22220, 175, 160, 165, 175, 167, 147, 160, 173, 162, 168, 165, 162, 171}));
            if (jsonObjectAdInterval != null) {
               interstitialEnabled = jsonObjectAdInterval.optBoolean(rs_);
               interval = jsonObjectAdInterval.optDouble(rs, 0);
               // A missing key gives 5, and getMinCount also raises any stored value below 5 up to
               // 5.
               minCount = jsonObjectAdInterval.optInt(decrypt_string.decrypt(new int[]{61251, 47, 34, 45, 39, 42, 45, 36, 28, 53, 42, 38, 52, 28, 55, 42, 46, 38}), 5);
            }
         }
      }
      // A missing key gives 30; getDurationSeconds still replaces any value outside 10 to 60 with
      // 30.
      durationSeconds = json.optInt(decrypt_string.decrypt(new int[]{22131, 1, 22, 4, 18, 1, 23, 44, 21, 6, 31, 31, 44, 3, 31, 18, 10, 44, 7, 26, 30, 22}), 30);
      showType = json.optInt(decrypt_string.decrypt(new int[]{8714, 120, 111, 125, 107, 120, 110, 85, 108, 127, 102, 102, 85, 126, 99, 103, 111, 85, 126, 115, 122, 111}), 0);
      fullScreen = json.optBoolean(decrypt_string.decrypt(new int[]{59413, 124, 123, 97, 112, 103, 102, 97, 124, 97, 124, 116, 121, 74, 119, 114, 74, 97, 103, 116, 123, 102, 101, 116, 103, 112, 123, 97}), false);
      ctaEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{14410, 21, 21, 35, 57, 21, 63, 57, 47, 21, 38, 37, 41, 43, 38, 21, 62, 35, 39, 47}), false);
      preloadEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{18572, 211, 211, 229, 255, 211, 239, 224, 229, 239, 231, 211, 224, 237, 226, 232, 229, 226, 235, 211, 254, 233, 251, 237, 254, 232}), false);
   }

   /**
    * The argument must be non-null, because optJSONObject is called on it directly. Only the
    * nested object with the global values is read, and the three static fields change only when
    * that object is present.
    */
   public static void parseGlobal(JSONObject json) {
      JSONObject jsonObjectBuild = json.optJSONObject(decrypt_string.decrypt(new int[]{57287, 166, 183, 183, 152, 164, 168, 170, 170, 168, 169, 152, 164, 168, 169, 161, 174, 160}));
      if (jsonObjectBuild != null) {
         try {
            timeoutMillis = jsonObjectBuild.optLong(decrypt_string.decrypt(new int[]{64016, 98, 117, 103, 113, 98, 116, 79, 100, 121, 125, 117, 79, 124, 121, 125, 121, 100, 117, 116}), 27000);
            requestCount = jsonObjectBuild.optInt(decrypt_string.decrypt(new int[]{23764, 166, 177, 163, 181, 166, 176, 139, 178, 187, 166, 183, 177, 139, 183, 184, 187, 167, 177, 139, 185, 181, 172, 139, 183, 187, 161, 186, 160}), 5);
            mode = jsonObjectBuild.optInt(decrypt_string.decrypt(new int[]{10365, 15, 24, 10, 28, 15, 25, 34, 17, 18, 30, 28, 17, 34, 30, 18, 8, 19, 9, 25, 18, 10, 19, 34, 30, 17, 18, 14, 24, 34, 14, 9, 4, 17, 24}), 0);
         } catch (Exception e) {
            // parsing errors are ignored; values read so far are kept
         }
      }
   }

   /**
    * Writes the three static values so that loadGlobal can restore them in a later run.
    */
   public static void saveGlobal(KeyValueStore l) {
      l.putLong(decrypt_string.decrypt(new int[]{55827, 97, 118, 100, 114, 97, 119, 76, 103, 122, 126, 118, 76, 127, 122, 126, 122, 103, 118, 119}), timeoutMillis);
      l.putInt(decrypt_string.decrypt(new int[]{37959, 53, 34, 48, 38, 53, 35, 24, 33, 40, 53, 36, 34, 24, 36, 43, 40, 52, 34, 24, 42, 38, 63, 24, 36, 40, 50, 41, 51}), requestCount);
      l.putInt(decrypt_string.decrypt(new int[]{51114, 216, 207, 221, 203, 216, 206, 245, 198, 197, 201, 203, 198, 245, 201, 197, 223, 196, 222, 206, 197, 221, 196, 245, 201, 198, 197, 217, 207, 245, 217, 222, 211, 198, 207}), mode);
   }

   /**
    * A key that is absent takes the same default as the static initializers: 27000, 5 or 0.
    */
   public static void loadGlobal(KeyValueStore l) {
      timeoutMillis = l.getLong(decrypt_string.decrypt(new int[]{51053, 31, 8, 26, 12, 31, 9, 50, 25, 4, 0, 8, 50, 1, 4, 0, 4, 25, 8, 9}), 27000L);
      requestCount = l.getInt(decrypt_string.decrypt(new int[]{45851, 105, 126, 108, 122, 105, 127, 68, 125, 116, 105, 120, 126, 68, 120, 119, 116, 104, 126, 68, 118, 122, 99, 68, 120, 116, 110, 117, 111}), 5);
      mode = l.getInt(decrypt_string.decrypt(new int[]{11150, 252, 235, 249, 239, 252, 234, 209, 226, 225, 237, 239, 226, 209, 237, 225, 251, 224, 250, 234, 225, 249, 224, 209, 237, 226, 225, 253, 235, 209, 253, 250, 247, 226, 235}), 0);
   }

   /**
    * Adds entries to the caller's object instead of returning a new one. The two nested blocks
    * each catch their own JSONException, so a failure in one still lets the other run. Each later
    * top-level put returns on failure, which skips every field written after it.
    */
   public void toJson(JSONObject jsonObject) {
      String rs = decrypt_string.decrypt(new int[]{56114, 66, 64, 93, 66, 93, 65, 87, 109, 64, 87, 69, 83, 64, 86});
      String rs_ = decrypt_string.decrypt(new int[]{30775, 82, 89, 86, 85, 91, 82});
      try {
         JSONObject jsonObject1 = new JSONObject();
         JSONArray jsonArrayItems = new JSONArray();
         // An empty or null item list still produces an empty array under the key, not a missing
         // entry.
         if (items != null && items.size() != 0) {
            for (ItemInfo item : items) {
               jsonArrayItems.put(item.getJson());
            }
         }
         jsonObject1.put(decrypt_string.decrypt(new int[]{30964, 134, 145, 128, 149, 157, 154, 171, 144, 157, 149, 152, 155, 147, 171, 151, 155, 154, 146, 157, 147}), jsonArrayItems);
         // extraConfig is null when the source JSON had no first nested object; in that case its
         // entries are not written.
         if (extraConfig != null) {
            extraConfig.writeTo(jsonObject1);
         }
         jsonObject1.put(decrypt_string.decrypt(new int[]{1925, 224, 235, 225, 230, 228, 247, 225, 218, 241, 247, 228, 235, 246, 227, 234, 247, 232, 218, 224, 235, 228, 231, 233, 224, 225}), autoDownload);
         jsonObject.put(decrypt_string.decrypt(new int[]{38004, 6, 17, 3, 21, 6, 16}), jsonObject1);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // JSONObject.put throws JSONException for values such as a non-finite double. Any failure in
      // this block drops the whole settings object, including the rate object.
      try {
         JSONObject jsonObject1 = new JSONObject();
         jsonObject1.put(decrypt_string.decrypt(new int[]{39804, 14, 25, 11, 29, 14, 24, 35, 18, 29, 17, 25}), tag);
         jsonObject1.put(decrypt_string.decrypt(new int[]{12395, 25, 14, 28, 10, 25, 15, 52, 10, 6, 4, 30, 5, 31}), configId);
         jsonObject1.put(decrypt_string.decrypt(new int[]{62986, 120, 111, 125, 107, 120, 110, 85, 99, 100, 108, 101, 85, 121, 98, 101, 125}), debugMode);
         jsonObject1.put(decrypt_string.decrypt(new int[]{38068, 198, 209, 195, 213, 198, 208, 235, 214, 213, 215, 223, 235, 192, 205, 196, 209}), skipMode);
         jsonObject1.put(decrypt_string.decrypt(new int[]{38731, 57, 46, 60, 42, 57, 47, 20, 41, 42, 40, 32, 62, 59, 20, 63, 34, 38, 34, 37, 44}), nativeMode);
         jsonObject1.put(decrypt_string.decrypt(new int[]{8717, 127, 104, 122, 108, 127, 105, 82, 111, 108, 110, 102, 120, 125, 82, 105, 120, 127, 108, 121, 100, 98, 99}), maxDuration);
         jsonObject1.put(decrypt_string.decrypt(new int[]{14399, 77, 90, 72, 94, 77, 91, 96, 86, 76, 96, 92, 94, 83, 83, 93, 94, 92, 84}), wifiOnly);
         jsonObject1.put(decrypt_string.decrypt(new int[]{12935, 245, 226, 240, 230, 245, 227, 216, 233, 226, 226, 227, 216, 228, 235, 238, 228, 236}), muteOnStart);

         // The rate object is rebuilt from scratch with all four sub-objects, even when the source
         // JSON had none, so defaults like false and 0.0 are written out.
         JSONObject jsonObjectRate = new JSONObject();
         JSONObject jsonObjectCache = new JSONObject();
         jsonObjectCache.put(rs_, cacheEnabled);
         jsonObjectCache.put(rs, cacheRatio);
         jsonObjectRate.put(decrypt_string.decrypt(new int[]{18166, 147, 151, 133, 143, 169, 134, 154, 151, 143, 151, 148, 154, 147}), jsonObjectCache);

         JSONObject jsonObjectFinish = new JSONObject();
         jsonObjectFinish.put(rs_, hasRate);
         jsonObjectFinish.put(rs, rateThreshold);
         jsonObjectFinish.put(decrypt_string.decrypt(new int[]{35880, 92, 65, 88, 119, 92, 71, 73, 91, 92}), rateUrl);
         jsonObjectFinish.put(decrypt_string.decrypt(new int[]{1332, 89, 93, 90, 107, 80, 65, 70, 85, 64, 93, 91, 90}), timeoutSeconds);
         jsonObjectRate.put(decrypt_string.decrypt(new int[]{62371, 211, 207, 194, 218, 252, 192, 204, 206, 211, 207, 198, 215, 198}), jsonObjectFinish);

         JSONObject jsonObjectRepeat = new JSONObject();
         jsonObjectRepeat.put(rs_, repeatEnabled);
         jsonObjectRepeat.put(rs, repeatRatio);
         jsonObjectRate.put(decrypt_string.decrypt(new int[]{3498, 218, 198, 203, 211, 203, 200, 198, 207, 245, 195, 196, 222, 207, 216, 203, 201, 222, 195, 220, 207}), jsonObjectRepeat);

         JSONObject jsonObjectAdInterval = new JSONObject();
         jsonObjectAdInterval.put(rs_, interstitialEnabled);
         jsonObjectAdInterval.put(rs, interval);
         jsonObjectAdInterval.put(decrypt_string.decrypt(new int[]{46697, 5, 8, 7, 13, 0, 7, 14, 54, 31, 0, 12, 30, 54, 29, 0, 4, 12}), minCount);
         jsonObjectRate.put(decrypt_string.decrypt(new int[]{12997, 166, 169, 172, 166, 174, 154, 169, 164, 171, 161, 172, 171, 162}), jsonObjectAdInterval);

         jsonObject1.put(decrypt_string.decrypt(new int[]{60001, 19, 4, 22, 0, 19, 5, 62, 0, 5, 23, 0, 15, 2, 4, 5, 62, 2, 14, 15, 7, 8, 6}), jsonObjectRate);

         jsonObject.put(decrypt_string.decrypt(new int[]{22646, 4, 19, 1, 23, 4, 18, 41, 18, 23, 2, 23}), jsonObject1);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // From here each field has its own try block. A failure on one field returns at once, so the
      // fields after it are never written.
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{45121, 51, 36, 54, 32, 51, 37, 30, 39, 52, 45, 45, 30, 49, 45, 32, 56, 30, 53, 40, 44, 36}), durationSeconds);
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{53817, 75, 92, 78, 88, 75, 93, 102, 95, 76, 85, 85, 102, 77, 80, 84, 92, 102, 77, 64, 73, 92}), showType);
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{7978, 67, 68, 94, 79, 88, 89, 94, 67, 94, 67, 75, 70, 117, 72, 77, 117, 94, 88, 75, 68, 89, 90, 75, 88, 79, 68, 94}), fullScreen);
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{17203, 108, 108, 90, 64, 108, 70, 64, 86, 108, 95, 92, 80, 82, 95, 108, 71, 90, 94, 86}), ctaEnabled);
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{30377, 246, 246, 192, 218, 246, 202, 197, 192, 202, 194, 246, 197, 200, 199, 205, 192, 199, 206, 246, 219, 204, 222, 200, 219, 205}), preloadEnabled);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Every per-ad accessor goes through this lookup, and a null model is treated the same as a
    * model without settings.
    */
   private static SdkSettings getSettings(AdModel adModel) {
      if (adModel == null) {
         return null;
      }
      return adModel.getInteractionConfig();
   }

   /**
    * Returns a fixed fallback string when the ad has no settings; otherwise it returns the parsed
    * tag, which has its own default.
    */
   public static String getLabel(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return decrypt_string.decrypt(new int[]{11710});
      }
      return l.tag;
   }

   public static int getConfigId(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 0;
      }
      return l.configId;
   }

   public static boolean isDebugMode(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.debugMode;
   }

   public static long getTimeoutMillis() {
      return timeoutMillis;
   }

   /**
    * Values below 2 are replaced by 5. For example, 0 or 1 gives 5, while 8 gives 8.
    */
   public static long getRequestCount() {
      return requestCount < 2 ? 5L : requestCount;
   }

   /**
    * Only the exact value 1 gives true; 0, 2 or any other value gives false.
    */
   public static boolean isModeOne() {
      return mode == 1;
   }

   /**
    * Like isNativeMode and isWifiOnly, this is true only when the stored int is exactly 1.
    */
   public static boolean isSkipMode(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.skipMode == 1;
   }

   public static boolean isCacheEnabled(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.cacheEnabled;
   }

   public static double getCacheRatio(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 0;
      }
      return l.cacheRatio;
   }

   public static boolean hasRate(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.hasRate;
   }

   public static double getRateThreshold(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 0;
      }
      return l.rateThreshold;
   }

   /**
    * Has two different fallbacks: one fixed string when the ad has no settings, and another when
    * the parsed URL is null or empty.
    */
   public static String getRateUrl(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return decrypt_string.decrypt(new int[]{60029});
      }
      return TextUtils.isEmpty(l.rateUrl) ? decrypt_string.decrypt(new int[]{9435, 95984, 83198, 86939, 108840, 109340, 121815, 88636, 88630, 109849, 86992, 98135, 82351, 109853, 113738, 121815, 96052, 108396, 97100, 82479, 97729, 113734, 97741, 97677, 95850, 121733}) : l.rateUrl;
   }

   /**
    * Gives the finish timeout in milliseconds, limited to 30 to 60 seconds.
    */
   public static int getRateTimeoutMillis(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 30000;
      }
      // A stored value below 30 is raised to 30. For example, 0 becomes 30 (30000 ms) and 45 stays
      // 45 (45000 ms).
      int timeoutSeconds = Math.max(l.timeoutSeconds, 30);
      // A value above 60 falls back to 30 instead of being capped at 60. For example, 90 gives
      // 30000 ms, while 60 gives 60000 ms.
      if (timeoutSeconds > 60) {
         timeoutSeconds = 30;
      }
      return timeoutSeconds * 1000;
   }

   public static boolean isRepeatEnabled(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.repeatEnabled;
   }

   public static double getRepeatRatio(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 0;
      }
      return l.repeatRatio;
   }

   public static boolean isInterstitialEnabled(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.interstitialEnabled;
   }

   public static int getMinCount(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 5;
      }
      // A stored 3 returns 5 and a stored 8 returns 8. When the rate object had no interval
      // sub-object, the field is 0 and the result is 5.
      return Math.max(5, l.minCount);
   }

   /**
    * Type 0 always gives 1. Types 1, 2 and 3 give the cache ratio, the rate threshold and the
    * repeat ratio, each narrowed from double to float. Each of these three is 0 when the ad has no
    * settings.
    */
   public static float getRatioByType(AdModel adModel, int type) {
      double ratio;
      switch (type) {
         case 0:
            return 1;
         case 1:
            ratio = getCacheRatio(adModel);
            break;
         case 2:
            ratio = getRateThreshold(adModel);
            break;
         case 3:
            ratio = getRepeatRatio(adModel);
            break;
         // Any type outside 0 to 3, including negative ones, gives 0.
         default:
            return 0;
      }
      return (float) ratio;
   }

   /**
    * Keeps the duration within 10 to 60 seconds, and out-of-range values go back to 30 rather than
    * to the nearest bound.
    */
   public static int getDurationSeconds(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 30;
      }
      int durationSeconds = l.durationSeconds;
      // For example, 5 becomes 30, 45 stays 45, and 61 becomes 30. The 0 left by a constructor
      // that got null also becomes 30.
      if (durationSeconds < 10 || durationSeconds > 60) {
         durationSeconds = 30;
      }
      return durationSeconds;
   }

   public static int getShowType(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return 0;
      }
      return l.showType;
   }

   /**
    * Needs the CTA flag first. An interactive page, as judged by TemplateConfig, then shows the
    * CTA whatever the showType is.
    */
   public static boolean shouldShowCta(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      if (!l.ctaEnabled) {
         return false;
      }
      if (TemplateConfig.isInteractivePage(adModel)) {
         return true;
      }
      // Otherwise only showType 1 or 2 qualifies, so showType 3 gives false.
      return getShowType(adModel) == 1 || getShowType(adModel) == 2;
   }

   /**
    * A stricter form of shouldShowCta: only showType 1 counts, and interactive pages get no
    * exception here.
    */
   public static boolean shouldShowCtaOne(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      if (!l.ctaEnabled) {
         return false;
      }
      return getShowType(adModel) == 1;
   }

   /**
    * True only when both the preload flag and the interstitial flag from the interval sub-object
    * are set.
    */
   public static boolean isPreloadInterstitial(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      if (!l.preloadEnabled) {
         return false;
      }
      return isInterstitialEnabled(adModel);
   }

   /**
    * Changes the instance held by the AdModel, so later shouldShowCta calls for the same ad see
    * the new value. It does nothing when the ad has no settings.
    */
   public static void setCtaEnabled(AdModel adModel, boolean enabled) {
      SdkSettings l = getSettings(adModel);
      if (l != null) {
         l.ctaEnabled = enabled;
      }
   }

   public static void setPreloadEnabled(AdModel adModel, boolean enabled) {
      SdkSettings l = getSettings(adModel);
      if (l != null) {
         l.preloadEnabled = enabled;
      }
   }

   /**
    * With settings, this returns the instance's own list, so changes the caller makes to it stay
    * in the settings. Without settings, it returns a new empty list on each call.
    */
   public static ArrayList<ItemInfo> getItems(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l != null) {
         return l.items;
      }
      return new ArrayList<>();
   }

   public static boolean isNativeMode(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.nativeMode == 1;
   }

   /**
    * Caps the caller's limit by the configured maximum duration.
    */
   public static int getMaxDurationCapped(AdModel adModel, int max) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return max;
      }
      int maxDuration = l.maxDuration;
      // Zero or negative means no configured cap. That includes the 0 left when the settings
      // object was absent.
      if (maxDuration <= 0) {
         return max;
      }
      // For example, max 60 with a stored 15 gives 15, and max 60 with the Integer.MAX_VALUE
      // default gives 60.
      return Math.min(max, maxDuration);
   }

   /**
    * Returns null both when the ad has no settings and when the source JSON lacked the first
    * nested object, so callers must check for null.
    */
   public static FeatureConfig getExtraConfig(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l != null) {
         return l.extraConfig;
      }
      return null;
   }

   public static boolean isFullScreen(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l != null) {
         return l.fullScreen;
      }
      return false;
   }

   public static boolean isAutoDownload(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.autoDownload;
   }

   /**
    * The setting is an int flag, and only 1 enables it.
    */
   public static boolean isWifiOnly(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.wifiOnly == 1;
   }

   public static boolean isMuteOnStart(AdModel adModel) {
      SdkSettings l = getSettings(adModel);
      if (l == null) {
         return false;
      }
      return l.muteOnStart;
   }

}
