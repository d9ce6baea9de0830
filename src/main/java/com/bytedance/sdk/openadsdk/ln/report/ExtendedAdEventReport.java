/*
 * Holds page and timing values for an ad event and writes them, followed by the inherited video
 * fields, into a JSON object. As in the other reports, each key is put in its own try block; the
 * first failure logs and returns, which drops every later key and the video fields. The duration
 * field is the only one that can also be read back through a getter.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ExtendedAdEventReport extends BaseVideoReport {
   private String pageUrl;
   private long clickTime;
   private long showTime;
   private long duration;

   public void setPageUrl(String pageUrl) {
      this.pageUrl = pageUrl;
   }

   public void setClickTime(long clickTime) {
      this.clickTime = clickTime;
   }

   public void setShowTime(long showTime) {
      this.showTime = showTime;
   }

   public long getDuration() {
      return this.duration;
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{25577, 153, 155, 140, 133, 134, 136, 141, 182, 156, 155, 133}), this.pageUrl);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{31911, 215, 213, 194, 203, 200, 198, 195, 248, 212, 206, 221, 194}), this.clickTime);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{36400, 92, 95, 81, 84, 111, 68, 89, 93, 85}), this.showTime);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            // The inherited video fields are added only after duration succeeds, because they
            // share this try block.
            out.put(decrypt_string.decrypt(new int[]{47215, 3, 0, 12, 14, 3, 48, 12, 14, 12, 7, 10}), this.duration);
            this.putVideoFields(out);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }
}
