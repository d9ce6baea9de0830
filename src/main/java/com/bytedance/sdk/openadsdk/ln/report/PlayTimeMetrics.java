/*
 * Stores a watch time and a pause time in milliseconds and writes both as numeric JSON keys. Both
 * default to zero if their setters were not called.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlayTimeMetrics implements JsonWritable {
   private long watchMs;
   private long pauseMs;

   public void setWatchMs(long watchMs) {
      this.watchMs = watchMs;
   }

   public void setPauseMs(long pauseMs) {
      this.pauseMs = pauseMs;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{3429, 7, 16, 3, 3, 0, 23, 22, 58, 17, 12, 8, 0}), this.watchMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{5891, 119, 108, 119, 98, 111, 92, 103, 118, 113, 98, 119, 106, 108, 109}), this.pauseMs);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
