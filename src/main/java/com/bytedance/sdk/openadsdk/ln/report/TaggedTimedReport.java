/*
 * Report that is given a tag and an elapsed time at construction and writes both, followed by the
 * inherited video fields, into a JSON object. With no setters, the two values are fixed for the
 * object's lifetime.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TaggedTimedReport extends BaseVideoReport {
   private String tag;
   private long elapsedMs;

   public TaggedTimedReport(String tag, long elapsedMs) {
      this.tag = tag;
      this.elapsedMs = elapsedMs;
   }

   @Override
   public void fillJson(JSONObject out) {
      if (out != null) {
         try {
            out.put(decrypt_string.decrypt(new int[]{29119, 207, 205, 218, 211, 208, 222, 219, 224, 202, 205, 211}), this.tag);
         } catch (Throwable e) {
            e.printStackTrace();
            return;
         }

         try {
            out.put(decrypt_string.decrypt(new int[]{16623, 159, 157, 138, 131, 128, 142, 139, 176, 156, 134, 149, 138}), this.elapsedMs);
            this.putVideoFields(out);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }
}
