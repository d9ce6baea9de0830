/*
 * Stores video start timing, a playback time and an error code, and writes them into a JSON object
 * as three keys. Unset values default to zero, so a missing error code is indistinguishable from
 * an explicit zero in the output.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoStartMetrics implements JsonWritable {
   private long startTimeMs;
   private long playbackMs;
   private int errorCode;

   public void setStartTimeMs(long startTimeMs) {
      this.startTimeMs = startTimeMs;
   }

   public void setPlaybackMs(long playbackMs) {
      this.playbackMs = playbackMs;
   }

   public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{7424, 118, 105, 100, 101, 111, 95, 115, 116, 97, 114, 116, 95, 100, 117, 114, 97, 116, 105, 111, 110}), this.startTimeMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{43195, 205, 210, 223, 222, 212, 228, 216, 218, 216, 211, 222, 228, 200, 210, 193, 222}), this.playbackMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{4168, 33, 59, 23, 41, 61, 60, 39, 23, 56, 36, 41, 49}), this.errorCode);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
