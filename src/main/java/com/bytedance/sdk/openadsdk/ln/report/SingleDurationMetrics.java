package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Holds a single elapsed-time value and writes it to a JSON object under one key. The value
 * defaults to zero until setElapsedMs is called.
 */
public class SingleDurationMetrics implements JsonWritable {
   private long elapsedMs;

   public void setElapsedMs(long elapsedMs) {
      this.elapsedMs = elapsedMs;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{33997, 187, 164, 169, 168, 162, 146, 174, 172, 174, 165, 168, 146, 190, 164, 183, 168}), this.elapsedMs);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
