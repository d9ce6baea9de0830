/*
 * Carries the outcome of a splash load, mostly as the object the loaders hand to onFailed. It
 * holds a status, a code id, cached and valid flags, an error code, an expire time, a show type,
 * the related ad model and an extra note. Defaults mark an unset result: status and show type are
 * -1, and cached and valid are false. getCodeId never returns null or empty, falling back to a
 * second string built at runtime.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

public class SplashLoadResult extends SplashLoadBase {
   /**
    * Default code id, replaced through setCodeId or the three-argument constructor.
    */
   private String codeId = decrypt_string.decrypt(new int[]{
         53491, 134, 157, 152, 157, 156, 132, 157});
   private int status = -1;
   private boolean cached = false;
   private int errorCode;
   private boolean valid = false;
   private long expireTime;
   private int showType = -1;
   private AdModel material;
   private com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial adView;
   private String extra;

   public SplashLoadResult() {
   }

   /**
    * For when status, code id and validity are known together. The other fields keep their
    * defaults.
    */
   public SplashLoadResult(int status, String codeId, boolean valid) {
      this.status = status;
      this.codeId = codeId;
      this.valid = valid;
   }

   public int getStatus() {
      return this.status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public int getShowType() {
      return this.showType;
   }

   public void setShowType(int showType) {
      this.showType = showType;
   }

   public String getCodeId() {
      // TextUtils.isEmpty is true for null as well as empty, so even setCodeId(null) yields the
      // fallback.
      return TextUtils.isEmpty(this.codeId) ? decrypt_string.decrypt(new int[]{
            47836, 169, 178, 183, 178, 179, 171, 178
         }) : this.codeId;
   }

   public void setCodeId(String codeId) {
      this.codeId = codeId;
   }

   public boolean isCached() {
      return this.cached;
   }

   public void setCached(boolean cached) {
      this.cached = cached;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   public boolean isValid() {
      return this.valid;
   }

   public void setValid(boolean valid) {
      this.valid = valid;
   }

   public AdModel getMaterial() {
      return this.material;
   }

   public void setMaterial(AdModel material) {
      this.material = material;
   }

   /** The splash ad view the result is about (a render's outcome). */
   public void setMaterial(com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial adView) {
      // The overload is picked by the argument's static type: an AdModel goes into material, and
      // this type goes into adView.
      this.adView = adView;
   }

   /** A note on the outcome for the load report. */
   public String getExtra() {
      return this.extra;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   @Override
   public long getExpireTime() {
      // Overrides SplashLoadBase's accessor. SplashLoader copies this value between results
      // through getExpireTime and setExpireTime.
      return this.expireTime;
   }

   @Override
   public void setExpireTime(long expireTime) {
      this.expireTime = expireTime;
   }
}
