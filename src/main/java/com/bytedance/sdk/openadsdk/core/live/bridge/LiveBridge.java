/*
 * Translates numbered Bridge calls into calls on a LiveAdController. call() switches on the method
 * number: 0 resolves a named function through dispatchByName and is the only path that can return
 * a value; 1 sends a tracking event built from a parameter map through AdRequestBuilder; 2 and 3
 * report status changes. Arguments arrive in a ValueSet by index, and the helpers read maps or
 * arrays from fixed slots. Most helpers wrap parsing in try/catch, so malformed input yields null,
 * false or a log line instead of an exception.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveAdController;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBridge implements Bridge {
   /**
    * Target of every controller call made below.
    */
   final LiveAdController handler;

   public LiveBridge(LiveAdController handler) {
      this.handler = handler;
   }

   @Override
   public <T> T call(int method, ValueSet paramValues, Class<T> returnType) {
      // A null ValueSet short-circuits every method number to null.
      if (paramValues == null) {
         return null;
      } else {
         switch(method) {
            case 0:
               return (T) this.dispatchByName(paramValues);
            case 1:
               this.reportEvent(paramValues.booleanValue(0), paramValues.stringValue(1), paramValues.stringValue(2), paramValues.objectValue(3, Map.class));
               break;
            case 2:
               // The flag is read from a map in slot 2, not from a boolean slot; see
               // getBooleanFlag.
               this.handler.onStatusChanged(paramValues.intValue(0), paramValues.stringValue(1), this.getBooleanFlag(paramValues, 2));
               break;
            case 3:
               int code = paramValues.intValue(0);
               // Here the flag map sits in slot 4, while slot 1 holds the message used for code
               // 1001.
               boolean flag = this.getBooleanFlag(paramValues, 4);
               // Example: code 1000 with flag false calls onStatusChanged(1, null, false) and then
               // onReset(); with flag true only the status call runs. Code 1001 maps to status -2
               // with the slot-1 message, and any other code does nothing.
               if (1000 == code) {
                  this.handler.onStatusChanged(1, null, flag);
                  if (!flag) {
                     this.handler.onReset();
                  }
               } else if (1001 == code) {
                  this.handler.onStatusChanged(-2, paramValues.stringValue(1), flag);
               }
         }

         // Method numbers 1 to 3 and unknown numbers all return null.
         return null;
      }
   }

   private Object dispatchByName(ValueSet paramValues) {
      String funcName = paramValues.stringValue(0);
      if (TextUtils.isEmpty(funcName)) {
         return null;
      } else {
         byte index = -1;
         // Switch on hashCode, then equals: the usual string-switch form, where the equals check
         // stops a different name with the same hash from matching.
         switch(funcName.hashCode()) {
            case -955478604:
               if (funcName.equals(decrypt_string.decrypt(new int[]{6993, 54, 52, 37, 19, 56, 53, 53, 56, 63, 54, 5, 62, 58, 52, 63}))) {
                  index = 0;
               }
               break;
            case 1186389324:
               if (funcName.equals(decrypt_string.decrypt(new int[]{60379, 188, 190, 175, 139, 186, 181, 188, 183, 190, 139, 183, 174, 188, 178, 181, 141, 190, 169, 168, 178, 180, 181}))) {
                  index = 1;
               }
               break;
            case 1388496268:
               if (funcName.equals(decrypt_string.decrypt(new int[]{28451, 76, 77, 98, 86, 87, 75, 96, 66, 79, 79, 65, 66, 64, 72}))) {
                  index = 2;
               }
               break;
            case 1979487267:
               if (funcName.equals(decrypt_string.decrypt(new int[]{5717, 39, 48, 37, 58, 39, 33, 5, 52, 59, 50, 57, 48, 16, 35, 48, 59, 33}))) {
                  index = 3;
               }
         }

         // index stays -1 for an unknown name, so no case runs and null is returned.
         switch(index) {
            case 0:
               return this.fetchAdById(paramValues);
            case 1:
               // Returns a constant without reading any further slots.
               return SdkConstants.VERSION_CODE;
            case 2:
               // Cases 2 and 3 act only through side effects and fall through to return null.
               this.updateLiveState(paramValues);
               break;
            case 3:
               this.handleMap(paramValues);
         }

         return null;
      }
   }

   private Object fetchAdById(ValueSet paramValues) {
      try {
         // resolveId can throw on a bad cast or a non-numeric id; the catch turns that into a log
         // line and a null result.
         Integer adId = this.resolveId(paramValues);
         if (adId == null) {
            return null;
         } else {
            // Unboxing is safe here because a null id was filtered out just above.
            return this.handler.findOpenedAd(adId.intValue());
         }
      } catch (Throwable e) {
         String errMessage =
            decrypt_string.decrypt(
                  new int[]{1910, 31, 24, 0, 25, 29, 19, 49, 19, 2, 52, 31, 18, 18, 31, 24, 17, 34, 25, 29, 19, 24, 86, 16, 23, 31, 26, 19, 18, 76}
               )
               + e.getMessage();
         LogUtils.print(decrypt_string.decrypt(new int[]{17584, 228, 228, 252, 217, 198, 213, 227, 244, 219, 242, 194, 217, 212, 215, 213}), errMessage);
         return null;
      }
   }

   private void handleMap(ValueSet paramValues) {
      // A missing map in slot 1 is ignored, so onUrlCallback never receives null.
      Map callbackMap = paramValues.objectValue(1, Map.class);
      if (callbackMap == null) {
         return;
      }

      this.handler.onUrlCallback(callbackMap);
   }

   private void updateLiveState(ValueSet paramValues) {
      try {
         Map paramMap = paramValues.objectValue(1, Map.class);
         // The slot-1 map must hold a numeric string under the first key: "0" gives false, while
         // "1" or "-3" gives true. A null map, a missing key or a non-numeric value throws before
         // onResult and is only logged.
         boolean result = Integer.valueOf((String)paramMap.get(decrypt_string.decrypt(new int[]{6064, 217, 195, 239, 209, 197, 196, 216}))) != 0;
         this.handler.onResult(result, (String)paramMap.get(decrypt_string.decrypt(new int[]{27852, 163, 188, 169, 162, 147, 185, 165, 168})));
      } catch (Exception e) {
         Object[] printArgs = new Object[]{e};
         LogUtils.printArgs(
            decrypt_string.decrypt(new int[]{41, 101, 64, 95, 76, 122, 76, 91, 95, 64, 74, 76, 107, 91, 64, 77, 78, 76}), printArgs
         );
      }
   }

   private Integer resolveId(ValueSet paramValues) {
      // Where the id is found depends on the current URL. If the normalized URL starts with a
      // fixed prefix, the id is the first element of an Object array in slot 1; otherwise it is a
      // numeric string in a map in slot 1. With no current URL the result is null.
      String nowUrl = LiveManager.getInstance().getCurrentUrl();
      if (nowUrl == null) {
         return null;
      } else if (nowUrl.replaceAll(decrypt_string.decrypt(new int[]{26863, 193}), decrypt_string.decrypt(new int[]{29056}))
         .startsWith(decrypt_string.decrypt(new int[]{40234, 24, 27, 27, 24}))) {
         Object[] paramArray = paramValues.arrayValue(1, Object[].class);
         // A missing or empty array gives null; a first element that is not an Integer throws
         // ClassCastException, which fetchAdById catches.
         return paramArray != null && paramArray.length != 0 ? (Integer)paramArray[0] : null;
      } else {
         Map parseMaps = paramValues.objectValue(1, Map.class);
         // An empty or missing map gives null; a key that is absent or not numeric makes
         // Integer.valueOf throw, which the caller also catches.
         return parseMaps != null && parseMaps.size() != 0
            ? Integer.valueOf((String)parseMaps.get(decrypt_string.decrypt(new int[]{50584, 249, 252, 204, 225, 232, 253})))
            : null;
      }
   }

   public void reportEvent(boolean flag, String tag, String label, Map<String, String> extra) {
      // The extra map is gathered into JSON so that the builder fields and the callback below can
      // read keys with optString defaults.
      JSONObject json = new JSONObject();

      try {
         if (extra != null && !extra.isEmpty()) {
            Iterator it = extra.entrySet().iterator();

            while(it.hasNext()) {
               java.util.Map.Entry<String, String> entry = (java.util.Map.Entry)it.next();
               if (!json.has(entry.getKey())) {
                  // putOpt skips null values, so a key mapped to null stays absent and optString
                  // later reads it as an empty string.
                  json.putOpt(entry.getKey(), entry.getValue());
               }
            }
         }

         AdRequestBuilder builderTmp = new AdRequestBuilder().setTag(tag).setLabel(label);
         String key = decrypt_string.decrypt(new int[]{8100, 209, 201, 193, 202, 195});
         // optString returns an empty string for a missing key, so the value, category and extra
         // fields are never null when passed to the builder.
         String tmpStr2 = json.optString(key);
         AdRequestBuilder builderTmp2 = builderTmp.setValue(tmpStr2);
         key = decrypt_string.decrypt(new int[]{49103, 185, 174, 163, 186, 170});
         tmpStr2 = json.optString(key);
         builderTmp2 = builderTmp2.setCategory(tmpStr2);
         key = decrypt_string.decrypt(new int[]{47491, 239, 236, 228, 220, 230, 251, 247, 241, 226});
         tmpStr2 = json.optString(key);
         builderTmp2.setExtra(tmpStr2).send(new JsonCallback() {
            @Override
            public void fillParams(JSONObject params) throws JSONException {
               String tmpKey = decrypt_string.decrypt(new int[]{42959, 174, 171, 144, 170, 183, 187, 189, 174, 144, 171, 174, 187, 174});
               // Each of these two keys is copied only when non-empty, so absent or blank entries
               // stay out of params.
               if (!TextUtils.isEmpty(json.optString(tmpKey))) {
                  params.put(tmpKey, json.optString(tmpKey));
               }

               tmpKey = decrypt_string.decrypt(new int[]{57635, 74, 80, 124, 76, 87, 75, 70, 81, 124, 64, 75, 66, 77, 77, 70, 79});
               if (!TextUtils.isEmpty(json.optString(tmpKey))) {
                  params.put(tmpKey, json.optString(tmpKey));
               }

               tmpKey = decrypt_string.decrypt(new int[]{13165, 4, 30, 50, 12, 9, 50, 8, 27, 8, 3, 25});
               // The third key gets a fixed default only when params lacks it, so a value already
               // present is kept.
               if (!params.has(tmpKey)) {
                  params.putOpt(tmpKey, decrypt_string.decrypt(new int[]{29600, 145}));
               }
            }
         });
      } catch (Exception e) {
         // Any failure while building or sending is only printed, and the event is dropped.
         e.printStackTrace();
      }

   }

   @Override
   public ValueSet values() {
      // Nothing is exposed to the other side of the bridge.
      return null;
   }

   private boolean getBooleanFlag(ValueSet paramValues, int key) {
      String flag = decrypt_string.decrypt(new int[]{9796, 43, 42, 40, 61, 17, 52, 32, 37, 48, 33, 23, 48, 37, 48, 33});
      boolean result = false;

      try {
         Map map = paramValues.objectValue(key, Map.class);
         // True only when the map holds the flag key and its value's string form equals "true"
         // ignoring case: Boolean.TRUE or "TRUE" pass, while "1" or "yes" do not. A missing map, a
         // missing key or any exception gives false.
         if (map != null && map.containsKey(flag) && Boolean.parseBoolean(String.valueOf(map.get(flag)))) {
            result = true;
         }
      } catch (Throwable ignored) {
      }

      return result;
   }
}
