/*
 * Gathers playback quality figures (total and buffer times, stall count, a quality level and a
 * session key) and writes them into a JSON object as five keys. It implements JsonWritable
 * directly rather than extending BaseVideoReport, so no video fields are appended. Each put has
 * its own try block, and a failure logs and stops the remaining writes. Unset numeric fields
 * appear as zero, and an unset sessionKey is null, which org.json does not store.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ExtendedPlayMetrics implements JsonWritable {
   private long totalMs;
   private long bufferMs;
   private int stallCount;
   private int quality;
   private String sessionKey;

   public void setTotalMs(long totalMs) {
      this.totalMs = totalMs;
   }

   public void setBufferMs(long bufferMs) {
      this.bufferMs = bufferMs;
   }

   public void setStallCount(int stallCount) {
      this.stallCount = stallCount;
   }

   public void setQuality(int quality) {
      this.quality = quality;
   }

   public void setSessionKey(String sessionKey) {
      this.sessionKey = sessionKey;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{57577, 139, 156, 143, 143, 140, 155, 154, 182, 157, 128, 132, 140}), this.totalMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{14761, 221, 198, 221, 200, 197, 246, 205, 220, 219, 200, 221, 192, 198, 199}), this.bufferMs);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{762, 159, 136, 136, 149, 136, 165, 153, 149, 158, 159}), this.stallCount);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{5208, 61, 32, 44, 42, 57, 7, 61, 42, 42, 55, 42, 7, 59, 55, 60, 61}), this.quality);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         // This is the last write, so a failure here is only logged and the method ends normally.
         try {
            out.put(decrypt_string.decrypt(new int[]{32330, 47, 56, 56, 37, 56, 21, 39, 47, 57, 57, 43, 45, 47}), this.sessionKey);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
