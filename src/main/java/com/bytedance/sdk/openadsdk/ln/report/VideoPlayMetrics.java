/*
 * Carries playback duration, position, a count and a flag, and writes all four as JSON keys. The
 * fields are public, so callers may assign them directly instead of using the setters. The flag
 * starts at zero.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoPlayMetrics implements JsonWritable {
   public long durationMs;
   public long positionMs;
   public int count;
   public int flag = 0;

   public void setDurationMs(long durationMs) {
      this.durationMs = durationMs;
   }

   public void setPositionMs(long positionMs) {
      this.positionMs = positionMs;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setFlag(int flag) {
      this.flag = flag;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{50000, 36, 63, 36, 49, 60, 15, 52, 37, 34, 49, 36, 57, 63, 62}), this.durationMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{10755, 97, 118, 101, 101, 102, 113, 112, 92, 119, 106, 110, 102}), this.positionMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{15612, 158, 142, 153, 157, 151, 163, 142, 153, 157, 143, 147, 146}), this.count);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         // The final put falls through after logging instead of returning, since nothing follows
         // it.
         try {
            out.put(decrypt_string.decrypt(new int[]{56081, 103, 120, 117, 116, 126, 78, 115, 112, 114, 122, 100, 97}), this.flag);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
