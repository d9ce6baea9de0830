/*
 * Adds the current wall-clock time in milliseconds to a JSON object. It first lets an optional
 * chained decorator in next write its own fields, so decorators can be stacked and the timestamp
 * key is written last.
 */
package com.bytedance.sdk.openadsdk.ln.json;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampJsonDecorator implements JsonDecorator {
   JsonDecorator next;

   @Override
   public void appendTo(JSONObject out) throws JSONException {
      if (this.next != null) {
         this.next.appendTo(out);
      }

      long now = System.currentTimeMillis();
      out.put(decrypt_string.decrypt(new int[]{32458, 175, 188, 175, 164, 190, 149, 190, 185}), now);
   }
}
