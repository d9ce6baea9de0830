/*
 * Counts ad events in a static three-level map keyed by ad type, then ad id, then counter name,
 * and exports the counts as nested JSON. recordEvent matches the event string against eleven known
 * names and reads the ad type and ad id from the model. It then calls a per-event helper that
 * passes that event's fixed counter name to increment, which creates missing map levels and adds
 * one. toJson walks the same map without changing it. Because the map is static, every caller in
 * the process shares the same counts.
 */
package com.bytedance.sdk.openadsdk.ln.stats;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.util.AdInfoUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class EventStats {
   // ad type -> ad id -> counter name -> count
   private static Map<String, Map<String, Map<String, Integer>>> eventCounts = new HashMap<>();

   /**
    * Entry point for counting. It does nothing for an empty or null event, or when the settings
    * service is present but reports disabled.
    */
   public static void recordEvent(String event, AdModel model) {
      if (!TextUtils.isEmpty(event)) {
         SdkSettings proxy = AutoService.get(SdkSettings.class);
         // A missing SdkSettings instance still lets counting proceed. Only an explicit disabled
         // state stops it.
         if (proxy == null || proxy.isEnabled()) {
            try {
               // String.valueOf turns the ad type into the outer map key, so, for example, a type
               // of 3 becomes the key "3".
               String adType = String.valueOf(AppUtils.getAdType(model));
               // The ad id is read from the model by a fixed key. A null result is still usable,
               // because HashMap accepts a null key.
               String adId = AdInfoUtils.getString(model, decrypt_string.decrypt(new int[]{5685, 24, 4}));
               // -1 marks an event that matched no known name. It reaches no case below, so such
               // events are silently dropped.
               int eventIndex = -1;
               // This is the expansion of a switch on strings: the hash picks a candidate, and
               // equals confirms the exact text. A different string that happens to share one of
               // these hashes therefore leaves eventIndex at -1.
               switch(event.hashCode()) {
               case -2093321865:
                  if (event.equals(decrypt_string.decrypt(new int[]{49083, 215, 212, 218, 223, 228, 205, 210, 223, 222, 212, 228, 216, 218, 213, 216, 222, 215}))) {
                     eventIndex = 1;
                  }
                  break;
               case -1643912491:
                  if (event.equals(decrypt_string.decrypt(new int[]{10549, 83, 80, 80, 81, 106, 90, 67, 80, 71}))) {
                     eventIndex = 8;
                  }
                  break;
               case -1643892427:
                  if (event.equals(decrypt_string.decrypt(new int[]{23383, 49, 50, 50, 51, 8, 39, 59, 54, 46}))) {
                     eventIndex = 5;
                  }
                  break;
               case 3529469:
                  if (event.equals(decrypt_string.decrypt(new int[]{50871, 196, 223, 216, 192}))) {
                     eventIndex = 10;
                  }
                  break;
               case 211925867:
                  if (event.equals(decrypt_string.decrypt(new int[]{49536, 236, 239, 225, 228, 223, 246, 233, 228, 229, 239, 223, 229, 242, 242, 239, 242}))) {
                     eventIndex = 3;
                  }
                  break;
               case 224898501:
                  if (event.equals(decrypt_string.decrypt(new int[]{79, 35, 32, 46, 43, 16, 57, 38, 43, 42, 32, 16, 60, 59, 46, 61, 59}))) {
                     eventIndex = 0;
                  }
                  break;
               case 566194974:
                  if (event.equals(decrypt_string.decrypt(new int[]{9796, 34, 33, 33, 32, 27, 38, 54, 33, 37, 47}))) {
                     eventIndex = 6;
                  }
                  break;
               case 578633749:
                  if (event.equals(decrypt_string.decrypt(new int[]{25901, 75, 72, 72, 73, 114, 93, 76, 88, 94, 72}))) {
                     eventIndex = 7;
                  }
                  break;
               case 1409113254:
                  if (event.equals(decrypt_string.decrypt(new int[]{23799, 155, 152, 150, 147, 168, 129, 158, 147, 146, 152, 168, 132, 130, 148, 148, 146, 132, 132}))) {
                     eventIndex = 2;
                  }
                  break;
               case 1912965437:
                  if (event.equals(decrypt_string.decrypt(new int[]{48716, 60, 32, 45, 53, 19, 41, 62, 62, 35, 62}))) {
                     eventIndex = 9;
                  }
                  break;
               case 1925938071:
                  if (event.equals(decrypt_string.decrypt(new int[]{36523, 219, 199, 202, 210, 244, 216, 223, 202, 217, 223}))) {
                     eventIndex = 4;
                  }
               }

               // Each index from 0 to 10 maps to exactly one recordCategory helper, in the same
               // numbering used by the matching switch above.
               switch(eventIndex) {
               case 0:
                  recordCategory0(adType, adId);
                  break;
               case 1:
                  recordCategory1(adType, adId);
                  break;
               case 2:
                  recordCategory2(adType, adId);
                  break;
               case 3:
                  recordCategory3(adType, adId);
                  break;
               case 4:
                  recordCategory4(adType, adId);
                  break;
               case 5:
                  recordCategory5(adType, adId);
                  break;
               case 6:
                  recordCategory6(adType, adId);
                  break;
               case 7:
                  recordCategory7(adType, adId);
                  break;
               case 8:
                  recordCategory8(adType, adId);
                  break;
               case 9:
                  recordCategory9(adType, adId);
                  break;
               case 10:
                  recordCategory10(adType, adId);
               }
            } catch (Throwable e) {
               // Any exception from resolving the model or counting is printed and swallowed, so a
               // failed count never reaches the caller.
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Each recordCategory helper differs only in the fixed counter name it passes to increment. Two
    * different events could share a counter only if their decrypted names were equal.
    */
   private static void recordCategory10(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{2677, 6, 29, 26, 2, 42, 22}));
   }

   private static void recordCategory4(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{22549, 101, 102, 74, 118}));
   }

   private static void recordCategory5(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{38634, 140, 154, 134, 181, 137}));
   }

   private static void recordCategory8(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{49385, 143, 134, 182, 138}));
   }

   private static void recordCategory7(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{25047, 177, 167, 162, 136, 180}));
   }

   private static void recordCategory6(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{39645, 187, 191, 130, 190}));
   }

   private static void recordCategory9(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{6010, 10, 31, 37, 25}));
   }

   private static void recordCategory0(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{14602, 102, 124, 121, 85, 105}));
   }

   private static void recordCategory2(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{51930, 182, 172, 169, 175, 133, 185}));
   }

   private static void recordCategory3(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{11929, 245, 239, 252, 198, 250}));
   }

   private static void recordCategory1(String adType, String adId) {
      increment(adType, adId, decrypt_string.decrypt(new int[]{34072, 116, 110, 123, 71, 123}));
   }

   /**
    * Adds one to a counter, creating the ad-type map and the ad-id map the first time either key
    * is seen. For example, the first call for type "3", id "a" and some counter stores 1, and a
    * second identical call makes it 2.
    */
   private static void increment(String adType, String adId, String field) {
      Map<String, Map<String, Integer>> typeMap = eventCounts.get(adType);
      if (typeMap == null) {
         typeMap = new HashMap<>();
         eventCounts.put(adType, typeMap);
      }

      Map<String, Integer> idMap = typeMap.get(adId);
      if (idMap == null) {
         idMap = new HashMap<>();
         typeMap.put(adId, idMap);
      }

      // A missing counter starts at 1 rather than 0, because this call is itself the first
      // occurrence.
      Integer count = idMap.get(field);
      if (count == null) {
         idMap.put(field, 1);
      } else {
         idMap.put(field, count + 1);
      }

   }

   /**
    * Builds a JSON object shaped like the map: ad type to ad id to counter name to count. An empty
    * map yields an empty object. The counts are read, not reset, so repeated calls return
    * cumulative values.
    */
   public static JSONObject toJson() {
      JSONObject root = new JSONObject();
      if (eventCounts.isEmpty()) {
         return root;
      } else {
         try {
            Iterator<Entry<String, Map<String, Map<String, Integer>>>> typeIterator = eventCounts.entrySet().iterator();

            while(typeIterator.hasNext()) {
               Entry<String, Map<String, Map<String, Integer>>> entry = typeIterator.next();
               String adType = entry.getKey();
               Map<String, Map<String, Integer>> idMapObj = entry.getValue();
               JSONObject typeNode = new JSONObject();
               // Null inner maps are tolerated and exported as empty JSON objects instead of being
               // skipped.
               if (idMapObj != null) {
                  Iterator<Entry<String, Map<String, Integer>>> idIterator = idMapObj.entrySet().iterator();

                  while(idIterator.hasNext()) {
                     Entry<String, Map<String, Integer>> idEntry = idIterator.next();
                     String adId = idEntry.getKey();
                     Map<String, Integer> fieldMapObj = idEntry.getValue();
                     JSONObject idNode = new JSONObject();
                     if (fieldMapObj != null) {
                        Iterator<Entry<String, Integer>> fieldIterator = fieldMapObj.entrySet().iterator();

                        while(fieldIterator.hasNext()) {
                           Entry<String, Integer> fieldEntry = fieldIterator.next();
                           idNode.put(fieldEntry.getKey(), (Integer) fieldEntry.getValue());
                        }
                     }

                     // Each id node is attached only after all of its counters are copied, and
                     // each type node after all of its ids.
                     typeNode.put(adId, idNode);
                  }
               }

               root.put(adType, typeNode);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return root;
      }
   }
}
