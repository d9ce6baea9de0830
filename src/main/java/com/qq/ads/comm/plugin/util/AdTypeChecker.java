/*
 * Turns an ad response JSON object into an AdDetail, and the ad type found in the payload decides
 * which fields are read. parseAdData fills the nested item through parseAdItem, then uses isType38
 * and isTemplateAd to pick one of three paths. getAdTitle walks the same nested objects to return
 * a single string. The type predicates share the numeric sets in isSpecialType and isCompactType,
 * and the shown methods keep no state.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.apkmanager.ApkManager;

import org.json.JSONObject;

public class AdTypeChecker {
   /**
    * Types 19, 12, 5 and 38 form the wider set; isCompactType holds the 19 and 12 subset that
    * isTemplateAd can exclude.
    */
   private static boolean isSpecialType(int adType) {
      return adType == 19 || adType == 12 || adType == 5 || adType == 38;
   }

   /**
    * Never returns null. A missing sub-object yields an AdDetail with nothing set. A missing key
    * falls back to the org.json default (empty string, 0, or NaN for doubles) unless a default is
    * passed.
    */
   public static AdDetail parseAdData(JSONObject adDataJson) {
      AdDetail adDetail = new AdDetail();
      JSONObject resultsArray = adDataJson.optJSONObject(decrypt_string.decrypt(new int[]{3754, 207, 210, 222}));
      JSONObject firstOfData = resultsArray != null ? resultsArray.optJSONObject(decrypt_string.decrypt(new int[]{13932, 13, 28, 28, 51, 15, 4, 13, 2, 2, 9, 0, 51, 5, 2, 10, 3})) : null;
      // The item is parsed before any branch, so every later return carries it when present.
      if (firstOfData != null) {
         adDetail.setInfo(parseAdItem(firstOfData));
      }

      // Checked before the template test, so a payload that passes both takes this branch and
      // never reads the template objects.
      if (isType38(adDataJson) && resultsArray != null) {
         adDetail.setAdId(resultsArray.optString(decrypt_string.decrypt(new int[]{23647, 47, 52, 56, 0, 49, 62, 50, 58})));
         // Width defaults to 5 and expiry to 100000 only on this path; the template path passes no
         // default, so missing values become 0 there.
         adDetail.setWidth(resultsArray.optInt(decrypt_string.decrypt(new int[]{35127, 86, 71, 71, 68, 84, 88, 69, 82}), 5));
         adDetail.setExpireTime(resultsArray.optLong(decrypt_string.decrypt(new int[]{9186, 131, 146, 146, 134, 141, 149, 140, 142, 141, 131, 134, 140, 151, 143}), 100000L));
         adDetail.setRatio(resultsArray.optDouble(decrypt_string.decrypt(new int[]{18378, 171, 186, 186, 186, 184, 163, 169, 175})));
         adDetail.setHeadline(resultsArray.optString(decrypt_string.decrypt(new int[]{27182, 79, 94, 94, 64, 79, 67, 75})));
         adDetail.setBodyText(resultsArray.optString(decrypt_string.decrypt(new int[]{19730, 115, 98, 98, 126, 125, 117, 125})));
         adDetail.setFooter(resultsArray.optString(decrypt_string.decrypt(new int[]{27815, 198, 215, 215, 209, 194, 213, 201, 198, 202, 194})));
         adDetail.setLoadTime(resultsArray.optLong(decrypt_string.decrypt(new int[]{61444, 116, 111, 99, 119, 109, 126, 97})));
         // The app's state is looked up by the id (package name) parsed above.
         adDetail.setPackageState(ApkManager.getInstance().getPackageState(adDetail.getAdId()));
         return adDetail;
      } else if (!isTemplateAd(adDataJson) || resultsArray == null) {
         return adDetail;
      } else {
         JSONObject templateDetail = resultsArray.optJSONObject(decrypt_string.decrypt(new int[]{27784, 233, 228, 225, 251, 252}));
         // When this object is missing, the method returns with the item alone and no id, width or
         // package state.
         if (templateDetail != null) {
            JSONObject aggregated = templateDetail.optJSONObject(decrypt_string.decrypt(new int[]{61757, 15, 13, 15, 15}));
            // Prefers the id in the nested object and reads the outer fallback key only when that
            // object is absent; an absent key there gives an empty string.
            String aggregatedAdId = aggregated != null ? aggregated.optString(decrypt_string.decrypt(new int[]{11121, 16, 24, 21})) : templateDetail.optString(decrypt_string.decrypt(new int[]{26184, 56, 41, 43, 35, 41, 47, 45, 38, 41, 37, 45}));
            adDetail.setAdId(aggregatedAdId);
            adDetail.setWidth(resultsArray.optInt(decrypt_string.decrypt(new int[]{35127, 86, 71, 71, 68, 84, 88, 69, 82})));
            adDetail.setRatio(resultsArray.optDouble(decrypt_string.decrypt(new int[]{18378, 171, 186, 186, 186, 184, 163, 169, 175})));
            adDetail.setHeadline(resultsArray.optString(decrypt_string.decrypt(new int[]{27182, 79, 94, 94, 64, 79, 67, 75})));
            adDetail.setFooter(resultsArray.optString(decrypt_string.decrypt(new int[]{27815, 198, 215, 215, 209, 194, 213, 201, 198, 202, 194})));
            adDetail.setLoadTime(resultsArray.optLong(decrypt_string.decrypt(new int[]{61444, 116, 111, 99, 119, 109, 126, 97})));
            // Runs after the id is set, since the lookup is keyed by it.
            adDetail.setPackageState(ApkManager.getInstance().getPackageState(adDetail.getAdId()));
            JSONObject info = templateDetail.optJSONObject(decrypt_string.decrypt(new int[]{2865, 3, 1, 3, 4}));
            JSONObject lastFetchData;
            String bodyText;
            // Expiry comes from one of three places. It is read from the nested object inside info
            // when that object exists. If info exists but lacks it, the outer key also used by the
            // type-38 path is read. If there is no info, a different outer key is read.
            if (info != null) {
               lastFetchData = info.optJSONObject(decrypt_string.decrypt(new int[]{11121, 16, 24, 21}));
               // Returning here skips setBodyText, so this shape leaves the body text unset.
               if (lastFetchData == null) {
                  adDetail.setExpireTime(resultsArray.optLong(decrypt_string.decrypt(new int[]{9186, 131, 146, 146, 134, 141, 149, 140, 142, 141, 131, 134, 140, 151, 143})));
                  return adDetail;
               }

               adDetail.setExpireTime(lastFetchData.optLong(decrypt_string.decrypt(new int[]{50814, 10, 17, 10, 31, 18})));
               bodyText = lastFetchData.optString(decrypt_string.decrypt(new int[]{47330, 139, 129, 141, 140, 151, 144, 142}));
            } else {
               adDetail.setExpireTime(resultsArray.optLong(decrypt_string.decrypt(new int[]{40553, 13, 6, 30, 7, 5, 6, 8, 13, 7, 28, 4})));
               bodyText = resultsArray.optString(decrypt_string.decrypt(new int[]{19730, 115, 98, 98, 126, 125, 117, 125}));
            }

            adDetail.setBodyText(bodyText);
         }

         return adDetail;
      }
   }

   /**
    * Copies nine fields from one item object; missing strings become empty and the timestamp
    * becomes 0.
    */
   private static AdInfo parseAdItem(JSONObject json) {
      AdInfo adInfo = new AdInfo();
      adInfo.setUrl(json.optString(decrypt_string.decrypt(new int[]{54434, 195, 210, 210, 253, 204, 195, 207, 199})));
      adInfo.setText(json.optString(decrypt_string.decrypt(new int[]{3981, 236, 248, 249, 229, 226, 255, 210, 227, 236, 224, 232})));
      adInfo.setTimestamp(json.optLong(decrypt_string.decrypt(new int[]{55225, 201, 216, 218, 210, 216, 222, 220, 230, 202, 208, 195, 220, 230, 219, 192, 205, 220, 202})));
      adInfo.setType(json.optString(decrypt_string.decrypt(new int[]{51696, 128, 149, 130, 157, 153, 131, 131, 153, 159, 158, 131, 175, 133, 130, 156})));
      adInfo.setDescription(json.optString(decrypt_string.decrypt(new int[]{40144, 160, 162, 185, 166, 177, 179, 169, 143, 177, 183, 162, 181, 181, 189, 181, 190, 164})));
      adInfo.setLabel(json.optString(decrypt_string.decrypt(new int[]{50110, 200, 219, 204, 205, 215, 209, 208, 225, 208, 223, 211, 219})));
      adInfo.setImageUrl(json.optString(decrypt_string.decrypt(new int[]{39515, 63, 62, 40, 56, 41, 50, 43, 47, 50, 52, 53, 4, 46, 41, 55})));
      adInfo.setSavePath(json.optString(decrypt_string.decrypt(new int[]{58060, 165, 175, 188, 147, 162, 185, 161, 174, 169, 190})));
      adInfo.setFallbackText(json.optString(decrypt_string.decrypt(new int[]{65531, 136, 142, 146, 143, 154, 153, 151, 158, 164, 154, 156, 158})));
      return adInfo;
   }

   public static boolean isCompactType(int adType) {
      return adType == 19 || adType == 12;
   }

   /**
    * Returns null for a null input, an unmatched type, a missing data object or a missing content
    * object; otherwise it follows parseAdData's choice of branch but reads one string.
    */
   public static String getAdTitle(JSONObject metadata) {
      if (metadata == null) {
         return null;
      } else {
         JSONObject data = metadata.optJSONObject(decrypt_string.decrypt(new int[]{24913, 52, 41, 37}));
         if (isType38(metadata) && data != null) {
            return data.optString(decrypt_string.decrypt(new int[]{59852, 188, 167, 171, 147, 162, 173, 161, 169}));
         } else if (isTemplateAd(metadata) && data != null) {
            JSONObject content = data.optJSONObject(decrypt_string.decrypt(new int[]{11475, 178, 191, 186, 160, 167}));
            if (content != null) {
               JSONObject info = content.optJSONObject(decrypt_string.decrypt(new int[]{43625, 91, 89, 91, 91}));
               // An absent key in the chosen object yields an empty string rather than null.
               return info != null ? info.optString(decrypt_string.decrypt(new int[]{26052, 165, 173, 160})) : content.optString(decrypt_string.decrypt(new int[]{58642, 98, 115, 113, 121, 115, 117, 119, 124, 115, 127, 119}));
            } else {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Returns false when the flag equals 1 and the type is compact; otherwise returns whether the
    * type is special. Examples: flag 1, type 19 gives false; flag 0, type 19 gives true; flag 1,
    * type 5 gives true; type 7 gives false whatever the flag.
    */
   public static boolean isTemplateAd(JSONObject metadata) {
      if (metadata == null) {
         return false;
      } else {
         boolean hasTemplateFlag = metadata.optInt(decrypt_string.decrypt(new int[]{3659, 34, 56, 20, 42, 59, 59, 20, 56, 62, 41, 56, 40, 57, 34, 41, 46})) == 1;
         int adType = metadata.optInt(decrypt_string.decrypt(new int[]{31620, 244, 246, 235, 224, 241, 231, 240, 240, 253, 244, 225}));
         return !hasTemplateFlag || !isCompactType(adType) ? isSpecialType(adType) : false;
      }
   }

   /**
    * A missing key reads as 0, so only an explicit 38 counts.
    */
   public static boolean isType38(JSONObject metadata) {
      return metadata == null ? false : metadata.optInt(decrypt_string.decrypt(new int[]{42737, 129, 131, 158, 149, 132, 146, 133, 133, 136, 129, 148})) == 38;
   }
}
