/*
 * Chooses, by stage number, how a splash load is served: by SplashAdRequester alone, by
 * SplashAdLoader alone, by the loader with the requester as fallback, or by both at once. In the
 * combined stages the two callbacks meet through shared fields. firstMaterial holds the
 * requester's success and cachedResult holds the loader's failure, and whichever arrives second
 * copies status and expire time onto the other's object. Stage 3 turns the pair into a race, using
 * claimResult and the firstReady/secondReady flags so that one success, or a joint failure,
 * reaches the outer callback. The static checks decide, from the slot material, the session record
 * and a settings bit, whether stage 2 skips the loader.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.core.cache3.CacheInitializer;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.component.splash.loader2.SplashAdLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.loader2.SplashAdRequester;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.common.decrypt_string;

public class SplashLoader {
   private SplashConfig config;
   private SplashCallback<SplashMaterialResult, SplashLoadResult> callback;
   private SplashSdkContext sdkContext;
   /**
    * Requester success, kept so that a later loader failure can stamp its status and expire time
    * on it. Every requester success overwrites it, even one that lost the stage-3 race.
    */
   private SplashMaterialResult firstMaterial;
   /**
    * Loader failure, kept so that a requester success arriving afterwards can take its status and
    * expire time.
    */
   private SplashLoadResult cachedResult;
   /**
    * Used in stage 3 only: firstReady is set when the requester fails and secondReady when the
    * loader fails. They are volatile so that a write from one callback is seen by the other when
    * the two run on different threads.
    */
   volatile boolean firstReady;
   volatile boolean secondReady;
   /**
    * Set once by claimResult and never cleared, so one SplashLoader forwards at most one stage-3
    * success over its lifetime.
    */
   volatile boolean resultSent;

   public SplashLoader(
      SplashConfig config, SplashCallback<SplashMaterialResult, SplashLoadResult> callback, SplashSdkContext sdkContext
   ) {
      // Config and callback must both be non-null, or none of the three fields is set and the
      // guard in loadStage turns every call into a no-op. sdkContext alone may be null.
      if (config != null && callback != null) {
         this.config = config;
         this.callback = callback;
         this.sdkContext = sdkContext;
      }
   }

   // The stage decides how the requester and the local loader are combined.
   public void loadStage(int stage) {
      if (this.config != null && this.callback != null) {
         // The message is a prefix built at runtime by decrypt_string with the stage number
         // appended. The same tag and message go to both LogUtils and CacheInitializer.
         String msg = decrypt_string.decrypt(new int[]{
               45628, 80, 83, 93, 88, 125, 88, 28, 104, 69, 76, 89, 28
            })
            + stage;
         String tag = decrypt_string.decrypt(new int[]{
            47900, 79, 108, 112, 125, 111, 116, 67, 90, 105, 112, 112, 80, 117, 114, 119
         });
         LogUtils.log(tag, msg);
         CacheInitializer.logInfo(tag, decrypt_string.decrypt(new int[]{
                  45628, 80, 83, 93, 88, 125, 88, 28, 104, 69, 76, 89, 28
               })
               + stage);
         // Stage values outside 0 to 4 only log and return without calling either source, so the
         // outer callback never hears back.
         switch(stage) {
            case 0:
               // Stage 0 has the requester report straight to the outer callback.
               new SplashAdRequester().request(this.config, this.callback);
               break;
            case 1:
               // Stage 1 tries the loader first. Its success is forwarded as is, and its failure
               // becomes a requester call.
               new SplashAdLoader(this.sdkContext).load(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onFailure(SplashLoadResult result) {
                     // The loader's status and expire time are written onto the shared config
                     // before the fallback request, so the requester receives them. A null result
                     // skips the copy, but the fallback still runs.
                     if (result != null && SplashLoader.this.config != null) {
                        SplashLoader.this.config.setStatus(result.getStatus());
                        SplashLoader.this.config.setExpireTime(result.getExpireTime());
                     }

                     new SplashAdRequester().request(SplashLoader.this.config, SplashLoader.this.callback);
                  }

                  @Override
                  public void onSuccess(SplashMaterialResult data) {
                     SplashLoader.this.callback.onSuccess(data);
                  }
               });
               break;
            case 2:
               // Stage 2 starts the requester and then, unless shouldSkipByConfig says otherwise,
               // the loader. Each reports to the outer callback on its own, with no claimResult
               // guard.
               new SplashAdRequester().request(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onSuccess(SplashMaterialResult result) {
                     SplashLoader.this.firstMaterial = result;
                     // cachedResult is set only if the loader has already failed. Otherwise the
                     // loader's onFailure stamps this material later, through firstMaterial.
                     if (SplashLoader.this.cachedResult != null && result != null) {
                        result.setStatus(SplashLoader.this.cachedResult.getStatus());
                        result.setExpireTime(SplashLoader.this.cachedResult.getExpireTime());
                     }

                     String resultMsg = decrypt_string.decrypt(new int[]{
                           29086, 76288, 70760, 66551, 70663, 74558, 130787, 70542, 74497, 190, 247, 237, 221, 255, 253, 246, 251, 190
                        })
                        + result.getDebugInfo();
                     CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                           14111, 76, 111, 115, 126, 108, 119, 64, 89, 106, 115, 115, 83, 118, 113, 116
                        }), resultMsg);
                     SplashLoader.this.callback.onSuccess(result);
                  }

                  @Override
                  public void onFailure(SplashLoadResult result) {
                     CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                           10431, 236, 207, 211, 222, 204, 215, 224, 249, 202, 211, 211, 243, 214, 209, 212
                        }), decrypt_string.decrypt(new int[]{
                           61496, 109478, 103886, 98897, 103841, 107160, 98117, 108809, 97565, 24
                        }));
                     SplashLoader.this.callback.onFailure(result);
                  }
               });
               // Example: a slot material with a non-empty resource id, a session with
               // requestCount 0 and stage flags 12 (binary 1100) make shouldSkipByConfig true, so
               // only the requester runs.
               AdMaterial slotMaterial = this.config != null ? this.config.getSlotMaterial() : null;
               SessionRecord sessionRecord = this.config != null ? this.config.getSessionRecord() : null;
               if (shouldSkipByConfig(slotMaterial, sessionRecord)) {
                  break;
               }

               new SplashAdLoader(this.sdkContext).load(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onFailure(SplashLoadResult result) {
                     // Stored before forwarding, so that a requester success arriving afterwards
                     // can copy its status and expire time.
                     SplashLoader.this.cachedResult = result;
                     CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                           37824, 147, 176, 172, 161, 179, 168, 159, 134, 181, 172, 172, 140, 169, 174, 171
                        }),
                        decrypt_string.decrypt(new int[]{
                           22416, 75907, 68808, 75257, 78345, 66864, 121069, 69281, 121525, 176, 176
                        }));
                     // If the requester already succeeded, its material now gets the loader's
                     // status and expire time, even though that material was already forwarded.
                     if (SplashLoader.this.firstMaterial != null && result != null) {
                        SplashLoader.this.firstMaterial.setStatus(result.getStatus());
                        SplashLoader.this.firstMaterial.setExpireTime(result.getExpireTime());
                     }

                     SplashLoader.this.callback.onFailure(result);
                  }

                  @Override
                  public void onSuccess(SplashMaterialResult data) {
                     String resultMsg = decrypt_string.decrypt(new int[]{
                           40757, 122918, 115821, 126300, 129708, 118165, 69704, 130341, 118186, 21, 92, 70, 118, 84, 86, 93, 80, 21
                        })
                        + data.getDebugInfo();
                     CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{
                           11341, 30, 61, 33, 44, 62, 37, 18, 11, 56, 33, 33, 1, 36, 35, 38
                        }), resultMsg);
                     SplashLoader.this.callback.onSuccess(data);
                  }
               });
               break;
            case 3:
               // Stage 3 starts both sources together and lets the first success win.
               new SplashAdRequester().request(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onSuccess(SplashMaterialResult result) {
                     SplashLoader.this.firstMaterial = result;
                     // claimResult returns true only for the first success from either source. A
                     // later success is dropped, though its material stays in firstMaterial.
                     if (SplashLoader.this.claimResult()) {
                        if (SplashLoader.this.cachedResult != null && result != null) {
                           result.setStatus(SplashLoader.this.cachedResult.getStatus());
                           result.setExpireTime(SplashLoader.this.cachedResult.getExpireTime());
                        }

                        SplashLoader.this.callback.onSuccess(result);
                     }
                  }

                  @Override
                  public void onFailure(SplashLoadResult result) {
                     // The requester's failure is forwarded only if the loader has already failed.
                     // Otherwise the loader's onFailure forwards its own result when it fails.
                     // Example: the requester fails, then the loader fails, so the loader's result
                     // is the one that reaches the callback.
                     SplashLoader.this.firstReady = true;
                     if (SplashLoader.this.secondReady) {
                        SplashLoader.this.callback.onFailure(result);
                     }
                  }
               });
               new SplashAdLoader(this.sdkContext).load(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onFailure(SplashLoadResult result) {
                     SplashLoader.this.cachedResult = result;
                     if (SplashLoader.this.firstMaterial != null && result != null) {
                        SplashLoader.this.firstMaterial.setStatus(result.getStatus());
                        SplashLoader.this.firstMaterial.setExpireTime(result.getExpireTime());
                     }

                     // A requester success never sets firstReady, so a loader failure that follows
                     // a requester success is not forwarded.
                     SplashLoader.this.secondReady = true;
                     if (SplashLoader.this.firstReady) {
                        SplashLoader.this.callback.onFailure(result);
                     }
                  }

                  @Override
                  public void onSuccess(SplashMaterialResult data) {
                     if (SplashLoader.this.claimResult()) {
                        SplashLoader.this.callback.onSuccess(data);
                     }
                  }
               });
               break;
            case 4:
               // Stage 4 uses the loader alone and forwards both outcomes unchanged.
               new SplashAdLoader(this.sdkContext).load(this.config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                  @Override
                  public void onFailure(SplashLoadResult result) {
                     SplashLoader.this.callback.onFailure(result);
                  }

                  @Override
                  public void onSuccess(SplashMaterialResult data) {
                     SplashLoader.this.callback.onSuccess(data);
                  }
               });
         }
      }
   }

   // Atomically marks the result as sent. Returns true only for the first caller.
   private synchronized boolean claimResult() {
      if (this.resultSent) {
         return false;
      }
      this.resultSent = true;
      return true;
   }

   public static boolean isPrecheckPassed(AdMaterial material, SessionRecord record) {
      // Example: a non-empty resource id with requestCount 0 or below passes. requestCount 1, an
      // empty id or either argument null fails.
      return material != null
         && record != null
         && !TextUtils.isEmpty(material.getResourceId())
         && record.requestCount <= 0;
   }

   // Bit 8 of the settings flags turns the skip on.
   public static boolean shouldSkipByConfig(AdMaterial material, SessionRecord record) {
      // The mask is the value 8 (binary 1000), so flags 12 match and flags 4 or 7 do not. Settings
      // are read only when the precheck passes, because && short-circuits.
      return isPrecheckPassed(material, record)
         && (SettingsCache.getInstance().getSplashStageFlags() & 8) == 8;
   }
}
