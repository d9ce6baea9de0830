/*
 * Reads two boolean flags and two ints from a nested object of a JSON config and can write them
 * back in the same nested shape. The static helpers look up an instance for a model through `s.uy`
 * and fall back to false or 0 when none exists. `u(r)` combines the first flag with several model
 * properties and a non-empty string from `ci`, and only then returns true.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.xz;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ed {
   private boolean u;
   private boolean f;
   private int z;
   private int it;

   /**
    * If the nested object is absent, all four fields keep Java defaults of false and 0.
    * `optBoolean` and `optInt` also fall back to those defaults for missing or non-convertible
    * values.
    */
   public ed(JSONObject object) {
      JSONObject config = object.optJSONObject(decrypt_string.decrypt(new int[]{61001, 62, 32, 39, 45, 38, 62, 22, 37, 40, 39, 45, 32, 39, 46}));
      if (config != null) {
         this.u = config.optBoolean(decrypt_string.decrypt(new int[]{43137, 226, 224, 239, 222, 235, 244, 236, 241, 222, 245, 238, 222, 237, 224, 239, 229, 232, 239, 230}), false);
         this.f = config.optBoolean(decrypt_string.decrypt(new int[]{14709, 22, 20, 27, 42, 22, 25, 28, 22, 30, 42, 1, 26, 42, 25, 20, 27, 17, 28, 27, 18}), false);
         this.z = config.optInt(decrypt_string.decrypt(new int[]{35266, 163, 183, 182, 173, 157, 182, 173, 157, 174, 163, 172, 166, 171, 172, 165, 157, 182, 187, 178, 167}), 0);
         this.it = config.optInt(decrypt_string.decrypt(new int[]{59069, 220, 200, 201, 210, 226, 201, 210, 226, 209, 220, 211, 217, 212, 211, 218, 226, 201, 212, 208, 216}), 0);
      }

   }

   /**
    * A null model returns a fixed decoded fallback instead of calling `qx()`.
    */
   public static String ci(r model) {
      String result;
      if (model == null) {
         result = decrypt_string.decrypt(new int[]{3219});
      } else {
         result = model.qx();
      }

      return result;
   }

   /**
    * `it`, `f` and `z` share one pattern: they return the stored field, or 0 or false when `s.uy`
    * finds no config.
    */
   public static int it(r model) {
      ed config = s.uy(model);
      int result;
      if (config == null) {
         result = 0;
      } else {
         result = config.it;
      }

      return result;
   }

   public static boolean f(r model) {
      ed config = s.uy(model);
      boolean result;
      if (config == null) {
         result = false;
      } else {
         result = config.f;
      }

      return result;
   }

   public static int z(r model) {
      ed config = s.uy(model);
      int result;
      if (config == null) {
         result = 0;
      } else {
         result = config.z;
      }

      return result;
   }

   /**
    * Each check can only reject, and the first match returns false. For example, `ub()` 2 with
    * `fk()` 7 gives false. `ub()` 0 with `ro()` 5 and a non-empty `qx()` gives true.
    */
   public static boolean u(r model) {
      ed config = s.uy(model);
      if (config == null) {
         return false;
      } else if (!config.u) {
         return false;
      } else if (model.ub() == 1) {
         return false;
      } else if (model.ub() == 2 && model.fk() == 3) {
         return false;
      } else if (model.ub() == 2 && model.fk() == 7) {
         return false;
      } else if (model.ro() != 5 && model.ro() != 15) {
         return false;
      } else {
         return !TextUtils.isEmpty(ci(model));
      }
   }

   /**
    * A null argument returns without any change. The nested object is filled completely before it
    * is attached as the last step, so a failing `put` leaves the argument unchanged and the
    * exception is only logged.
    */
   public void u(JSONObject object) {
      if (object == null) {
         return;
      }
      JSONObject config = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{50598, 197, 199, 200, 249, 204, 211, 203, 214, 249, 210, 201, 249, 202, 199, 200, 194, 207, 200, 193});

      try {
         config.put(key, this.u);
         key = decrypt_string.decrypt(new int[]{55004, 191, 189, 178, 131, 191, 176, 181, 191, 183, 131, 168, 179, 131, 176, 189, 178, 184, 181, 178, 187});
         config.put(key, this.f);
         key = decrypt_string.decrypt(new int[]{64641, 224, 244, 245, 238, 222, 245, 238, 222, 237, 224, 239, 229, 232, 239, 230, 222, 245, 248, 241, 228});
         config.put(key, this.z);
         key = decrypt_string.decrypt(new int[]{21712, 177, 165, 164, 191, 143, 164, 191, 143, 188, 177, 190, 180, 185, 190, 183, 143, 164, 185, 189, 181});
         config.put(key, this.it);
         key = decrypt_string.decrypt(new int[]{45916, 43, 53, 50, 56, 51, 43, 3, 48, 61, 50, 56, 53, 50, 59});
         object.put(key, config);
      } catch (JSONException e) {
         xz.z(decrypt_string.decrypt(new int[]{11268, 116, 101, 118, 119, 97, 36, 110, 119, 107, 106, 62}) + e.getMessage());
      }
   }
}
