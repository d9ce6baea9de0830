/*
 * Holds one immutable set of recorded values and serializes it to a JSONObject on demand. The
 * nested builder `u` collects values through chained, type-overloaded setters. `u()` on the
 * builder copies them into a new `dr`, under different field names. The instance method `u()` then
 * writes four optional integer pairs, the float, long, int and string fields, a nested object
 * built from a SparseArray, and three sentinel-guarded ints. Any failure while writing stops the
 * output at that point, and the keys written so far are still returned.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import android.util.SparseArray;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class dr {
   /**
    * The constructor always overwrites these, so the -1 here has no effect. A value of -1 (the
    * builder default) means the key is left out of the JSON.
    */
   private int ag = -1;
   private int mk = -1;
   private final int[] u;
   private final int[] f;
   private final int[] it;
   private final int[] z;
   private final float ci;
   private final float ln;
   private final float x;
   private final float lb;
   private final long dr;
   private final long oe;
   private final int d;
   private final int xz;
   private final int ns;
   private final float p;
   private final String b;
   private final String t;
   private final String um;
   private final String oz;
   private final int i;
   private final float m;
   private final int c;
   /**
    * May be null; `u()` then writes an empty array. Entries are read in the SparseArray's
    * ascending key order.
    */
   private SparseArray<com.bytedance.sdk.openadsdk.core.f.it.u> uy;
   private int st;
   private String nf;

   /**
    * Builder fields map to differently named fields here. For example, builder `d` (set by
    * `f(int[])`) becomes `u`, builder `oe` (set by `u(int[])`) becomes `z`, and builder `m` (set
    * by `ci(int)`) becomes `ns`. Arrays and the SparseArray are assigned by reference, so later
    * changes to them by the caller show up in the next `u()` call.
    */
   private dr(u builder) {
      this.u = builder.d;
      this.f = builder.xz;
      this.it = builder.ns;
      this.z = builder.oe;
      this.ci = builder.dr;
      this.ln = builder.lb;
      this.x = builder.x;
      this.lb = builder.ln;
      this.dr = builder.ci;
      this.oe = builder.it;
      this.d = builder.p;
      this.xz = builder.i;
      this.ns = builder.m;
      this.p = builder.u;
      this.b = builder.t;
      this.t = builder.oz;
      this.um = builder.uy;
      this.oz = builder.um;
      this.i = builder.f;
      this.m = builder.z;
      this.c = builder.b;
      this.uy = builder.c;
      this.st = builder.st;
      this.ag = builder.ag;
      this.nf = builder.nf;
      this.mk = builder.mk;
   }

   /**
    * Builds a new object on each call and writes keys in a fixed order: pairs, the nested object's
    * contents, scalars, then sentinel-guarded fields. The return value is never null.
    */
   public JSONObject u() {
      JSONObject object = new JSONObject();
      // the first failure stops filling; what was written so far is returned
      try {
         int[] pair = this.u;
         String key;
         JSONObject chained;
         // A pair is written only when the array holds exactly two elements. For example, {3, 4}
         // writes 3 and then 4 under two keys, while a null array or a length-3 array writes
         // nothing. `putOpt` returns the same object, so `chained` is just `object`.
         if (pair != null && pair.length == 2) {
            key = decrypt_string.decrypt(new int[]{30404, 165, 160, 155, 188});
            chained = object.putOpt(key, pair[0]);
            key = decrypt_string.decrypt(new int[]{35058, 147, 150, 173, 139});
            chained.putOpt(key, this.u[1]);
         }

         pair = this.f;
         if (pair != null && pair.length == 2) {
            key = decrypt_string.decrypt(new int[]{60348, 203, 213, 216, 200, 212});
            chained = object.putOpt(key, pair[0]);
            key = decrypt_string.decrypt(new int[]{23039, 151, 154, 150, 152, 151, 139});
            chained.putOpt(key, this.f[1]);
         }

         pair = this.z;
         if (pair != null && pair.length == 2) {
            key = decrypt_string.decrypt(new int[]{3771, 217, 206, 207, 207, 212, 213, 228, 195});
            chained = object.putOpt(key, pair[0]);
            key = decrypt_string.decrypt(new int[]{60604, 222, 201, 200, 200, 211, 210, 227, 197});
            chained.putOpt(key, this.z[1]);
         }

         pair = this.it;
         if (pair != null && pair.length == 2) {
            key = decrypt_string.decrypt(new int[]{20401, 211, 196, 197, 197, 222, 223, 238, 198, 216, 213, 197, 217});
            chained = object.putOpt(key, pair[0]);
            key = decrypt_string.decrypt(new int[]{33291, 105, 126, 127, 127, 100, 101, 84, 99, 110, 98, 108, 99, 127});
            chained.putOpt(key, this.it[1]);
         }

         // The nested object is built even when `uy` is null, so its array key is always present,
         // possibly empty.
         JSONObject nested = new JSONObject();
         JSONArray array = new JSONArray();
         if (this.uy != null) {
            for (int index = 0; index < this.uy.size(); ++index) {
               com.bytedance.sdk.openadsdk.core.f.it.u entry = this.uy.valueAt(index);
               // Null values in the SparseArray are skipped without leaving a gap in the array.
               if (entry != null) {
                  JSONObject item = new JSONObject();
                  key = decrypt_string.decrypt(new int[]{36298, 172, 165, 184, 169, 175});
                  JSONObject itemChained = item.putOpt(key, entry.z);
                  key = decrypt_string.decrypt(new int[]{30037, 56, 39});
                  itemChained = itemChained.putOpt(key, entry.f);
                  key = decrypt_string.decrypt(new int[]{22763, 155, 131, 138, 152, 142});
                  itemChained = itemChained.putOpt(key, entry.u);
                  key = decrypt_string.decrypt(new int[]{5148, 104, 111});
                  itemChained.putOpt(key, entry.it);
                  // Each item is appended only after its four keys are set. If `putOpt` throws,
                  // that item is never added.
                  array.put(item);
               }
            }
         }

         // `c` defaults to 0 in the builder, so this key is always written.
         key = decrypt_string.decrypt(new int[]{53449, 175, 189, 170});
         chained = nested.putOpt(key, this.c);
         key = decrypt_string.decrypt(new int[]{43402, 227, 228, 236, 229});
         chained.putOpt(key, array);

         key = decrypt_string.decrypt(new int[]{23876, 32, 43, 51, 42, 27, 60});
         // These four floats are written as strings through Float.toString. An unset value of
         // -1.0F becomes "-1.0", and NaN becomes "NaN" without any error.
         chained = object.putOpt(key, Float.toString(this.ci));
         key = decrypt_string.decrypt(new int[]{32719, 171, 160, 184, 161, 144, 182});
         chained = chained.putOpt(key, Float.toString(this.ln));
         key = decrypt_string.decrypt(new int[]{26828, 185, 188, 147, 180});
         chained = chained.putOpt(key, Float.toString(this.x));
         key = decrypt_string.decrypt(new int[]{48132, 113, 116, 91, 125});
         chained = chained.putOpt(key, Float.toString(this.lb));
         key = decrypt_string.decrypt(new int[]{34830, 106, 97, 121, 96, 81, 122, 103, 99, 107});
         chained = chained.putOpt(key, this.dr);
         key = decrypt_string.decrypt(new int[]{63037, 72, 77, 98, 73, 84, 80, 88});
         chained = chained.putOpt(key, this.oe);
         key = decrypt_string.decrypt(new int[]{7537, 5, 30, 30, 29, 37, 8, 1, 20});
         chained = chained.putOpt(key, this.d);
         key = decrypt_string.decrypt(new int[]{43417, 253, 252, 239, 240, 250, 252, 208, 253});
         chained = chained.putOpt(key, this.xz);
         key = decrypt_string.decrypt(new int[]{49428, 103, 123, 97, 102, 119, 113});
         chained = chained.putOpt(key, this.ns);
         key = decrypt_string.decrypt(new int[]{57180, 56, 57, 50, 47, 53, 40, 37});
         // `p` and `m` are boxed floats. Android's JSONObject rejects NaN or infinite numbers with
         // a JSONException, which jumps to the catch and drops every later key, including the
         // nested object and the strings.
         chained = chained.putOpt(key, this.p);
         key = decrypt_string.decrypt(new int[]{16263, 227, 226, 233, 244, 238, 243, 254, 195, 247, 238});
         chained = chained.putOpt(key, this.i);
         key = decrypt_string.decrypt(new int[]{15530, 217, 201, 203, 198, 207, 238, 207, 196, 217, 195, 222, 211});
         chained = chained.putOpt(key, this.m);
         key = decrypt_string.decrypt(new int[]{5661, 123, 105});
         // The nested object is attached here, after its contents were filled above.
         chained = chained.putOpt(key, nested);
         key = decrypt_string.decrypt(new int[]{49572, 199, 200, 205, 199, 207, 251, 197, 214, 193, 197, 251, 208, 221, 212, 193});
         // `putOpt` skips null values, so an unset string leaves its key out.
         chained = chained.putOpt(key, this.b);
         key = decrypt_string.decrypt(new int[]{55655, 6, 21, 2, 6, 51, 30, 23, 2});
         chained = chained.putOpt(key, this.t);
         key = decrypt_string.decrypt(new int[]{13135, 61, 42, 44, 59, 6, 33, 41, 32});
         chained = chained.putOpt(key, this.um);
         key = decrypt_string.decrypt(new int[]{24578, 97, 110, 107, 97, 105, 93, 99, 112, 103, 99, 93, 107, 102});
         chained.putOpt(key, this.oz);

         // Written only when it is not -1. The builder default is -1, so a caller who never calls
         // `ln(int)` gets no key.
         if (this.st != -1) {
            key = decrypt_string.decrypt(new int[]{32757, 156, 147, 170, 134, 157, 148, 158, 144});
            object.putOpt(key, this.st);
         }

         if (this.ag != -1) {
            key = decrypt_string.decrypt(new int[]{22930, 251, 244, 205, 230, 229, 251, 225, 230});
            object.putOpt(key, this.ag);
         }

         // `mk` guards two keys. If `nf` is null while `mk` is set, only the first key appears.
         if (this.mk != -1) {
            key = decrypt_string.decrypt(new int[]{46898, 86, 66, 83, 109, 66, 93, 65, 91, 70, 91, 93, 92});
            chained = object.putOpt(key, this.mk);
            key = decrypt_string.decrypt(new int[]{27412, 112, 100, 117, 75, 100, 125, 112});
            chained.putOpt(key, this.nf);
         }
      } catch (Exception e) {
         // keep the values written before the failure
      }

      return object;
   }

   /**
    * Mutable builder. Each setter stores one field and returns `this` for chaining, and the
    * overloads are told apart only by parameter type. Most numeric fields default to -1, `m`
    * defaults to -1024, and `b`, `f`, `u` and `z` default to 0.
    */
   public static class u {
      private int b;
      private SparseArray<com.bytedance.sdk.openadsdk.core.f.it.u> c;
      private int[] d;
      int f;
      private String nf;
      private int[] ns;
      private int[] oe;
      private String oz;
      private String t;
      float u;
      private String um;
      private String uy;
      private int[] xz;
      float z;
      private long it = -1L;
      private long ci = -1L;
      private float ln = -1.0F;
      private float x = -1.0F;
      private float lb = -1.0F;
      private float dr = -1.0F;
      private int p = -1;
      private int i = -1;
      /**
       * This default ends up in the outer `ns`, which is always written.
       */
      private int m = -1024;
      private int st = -1;
      private int ag = -1;
      private int mk = -1;

      /**
       * Stored in `u`, which becomes the outer float `p`.
       */
      public u u(float value) {
         this.u = value;
         return this;
      }

      public u u(int value) {
         this.f = value;
         return this;
      }

      public u f(float value) {
         this.z = value;
         return this;
      }

      public u f(int value) {
         this.b = value;
         return this;
      }

      public u u(SparseArray<com.bytedance.sdk.openadsdk.core.f.it.u> value) {
         this.c = value;
         return this;
      }

      public u u(long value) {
         this.it = value;
         return this;
      }

      public u f(long value) {
         this.ci = value;
         return this;
      }

      public u z(float value) {
         this.ln = value;
         return this;
      }

      public u it(float value) {
         this.x = value;
         return this;
      }

      public u ci(float value) {
         this.lb = value;
         return this;
      }

      public u ln(float value) {
         this.dr = value;
         return this;
      }

      /**
       * This array becomes the outer `z`, the third pair written by `u()`.
       */
      public u u(int[] value) {
         this.oe = value;
         return this;
      }

      public u f(int[] value) {
         this.d = value;
         return this;
      }

      public u z(int[] value) {
         this.xz = value;
         return this;
      }

      public u it(int[] value) {
         this.ns = value;
         return this;
      }

      public u z(int value) {
         this.p = value;
         return this;
      }

      public u it(int value) {
         this.i = value;
         return this;
      }

      public u ci(int value) {
         this.m = value;
         return this;
      }

      public u u(String value) {
         this.t = value;
         return this;
      }

      public u f(String value) {
         this.oz = value;
         return this;
      }

      public u z(String value) {
         this.um = value;
         return this;
      }

      public u it(String value) {
         this.uy = value;
         return this;
      }

      /**
       * These three setters feed the sentinel-guarded keys. Passing -1 is the same as never
       * calling them.
       */
      public u ln(int value) {
         this.st = value;
         return this;
      }

      public u x(int value) {
         this.ag = value;
         return this;
      }

      public u ci(String value) {
         this.nf = value;
         return this;
      }

      public u lb(int value) {
         this.mk = value;
         return this;
      }

      /**
       * Reads the builder's current values, so one builder can produce several `dr` objects, and
       * later setter calls do not affect objects already built.
       */
      public dr u() {
         return new dr(this);
      }
   }
}
