/*
 * Collects ad loading details through setters and writes them into a JSON object, followed by the
 * fields inherited from BaseVideoReport. Each of the six keys is put in its own try block in a
 * fixed order. The first failure prints its stack trace and returns, so the later keys and the
 * video fields are skipped. Fields that were never set are written as Java defaults: zero for the
 * numeric ones and null for the strings, which org.json treats as removing that key.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AdEventReport extends BaseVideoReport {
   private String appName;
   private String adUrl;
   private long loadTime;
   private long endTime;
   private int retryCount;
   private String landingUrl;

   public void setAdUrl(String adUrl) {
      this.adUrl = adUrl;
   }

   public void setLoadTime(long loadTime) {
      this.loadTime = loadTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setLandingUrl(String landingUrl) {
      this.landingUrl = landingUrl;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{51504, 64, 66, 85, 92, 95, 81, 84, 111, 69, 66, 92}), this.adUrl);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{17164, 124, 126, 105, 96, 99, 109, 104, 83, 127, 101, 118, 105}), this.loadTime);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{62115, 207, 204, 194, 199, 252, 215, 202, 206, 198}), this.endTime);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{62137, 220, 203, 203, 214, 203, 230, 218, 214, 221, 220}), this.retryCount);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{39854, 203, 220, 220, 193, 220, 241, 195, 203, 221, 221, 207, 201, 203}), this.appName);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            // putVideoFields shares this try block with the last key, so it runs only when every
            // earlier put succeeded.
            out.put(decrypt_string.decrypt(new int[]{48831, 218, 205, 205, 208, 205, 224, 210, 218, 204, 204, 222, 216, 218, 224, 204, 218, 205, 201, 218, 205}), this.landingUrl);
            this.putVideoFields(out);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }
}
