/*
 * Records a start and an end playback position and writes them as two numeric JSON keys. The
 * values are stored unvalidated, so an end before the start is written as given.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ProgressMetrics implements JsonWritable {
   private long startPos;
   private long endPos;

   public void setStartPos(long startPos) {
      this.startPos = startPos;
   }

   public void setEndPos(long endPos) {
      this.endPos = endPos;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{52892, 254, 233, 250, 250, 249, 238, 239, 195, 232, 245, 241, 249}), this.startPos);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{54449, 197, 222, 197, 208, 221, 238, 213, 196, 195, 208, 197, 216, 222, 223}), this.endPos);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
