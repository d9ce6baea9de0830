/*
 * Holds HTTP header pairs in one flat array that alternates names and values. The Builder collects
 * pairs in a list; add validates each pair, then stores it with the value trimmed. When validation
 * fails but name and value are both non-empty, add percent-encodes every value character outside
 * tab and printable ASCII and stores the result. Other invalid pairs are dropped without an error.
 * toMultimap groups the pairs into a case-insensitive sorted map of lowercase names to their
 * values in insertion order.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.util.StringFormatter;
import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class SdkHeaders {
   /**
    * Names sit at even indexes and their values at the following odd index; the public constructor
    * keeps the given array as is.
    */
   private final String[] namesAndValues;

   public SdkHeaders(String[] namesAndValues) {
      this.namesAndValues = namesAndValues;
   }

   SdkHeaders(SdkHeaders.Builder builder) {
      // The builder's list becomes a new array, so later builder calls do not change this
      // instance.
      this.namesAndValues = (String[])builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
   }

   public int size() {
      // Counts pairs; with an odd-length array the last unpaired element is ignored, so a length
      // of 5 gives 2.
      return this.namesAndValues.length / 2;
   }

   public String name(int index) {
      return this.namesAndValues[index * 2];
   }

   public String value(int index) {
      return this.namesAndValues[index * 2 + 1];
   }

   public Map<String, List<String>> toMultimap() {
      // The case-insensitive comparator together with lowercasing merges "Accept" and "accept"
      // into one key "accept", with their values in array order.
      Map<String, List<String>> result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
      int i = 0;

      for(int size = this.size(); i < size; ++i) {
         String name = this.name(i).toLowerCase(Locale.US);
         List<String> values = (List)result.get(name);
         if (values == null) {
            values = new ArrayList(2);
            result.put(name, values);
         }

         ((List)values).add(this.value(i));
      }

      return result;
   }

   public static final class Builder {
      /**
       * Same flat name, value, name, value layout as the built headers.
       */
      final List<String> namesAndValues = new ArrayList(20);

      public SdkHeaders build() {
         return new SdkHeaders(this);
      }

      /**
       * No validation here; trim removes leading and trailing characters up to and including
       * space, and a null value throws NullPointerException.
       */
      SdkHeaders.Builder addLenient(String name, String value) {
         this.namesAndValues.add(name);
         this.namesAndValues.add(value.trim());
         return this;
      }

      /**
       * Any Throwable from validation, including a NullPointerException for a null name or value,
       * leads to the fallback below.
       */
      public SdkHeaders.Builder add(String name, String value) {
         try {
            this.checkNameAndValue(name, value);
         } catch (Throwable t) {
            // A null or empty name or value is dropped, and the builder is returned unchanged.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
               try {
                  // Keep printable ASCII and tabs, URL-encode every other character
                  StringBuilder stringBuilder = new StringBuilder();
                  int pos = 0;

                  for(int len = value.length(); pos < len; ++pos) {
                     char charAt = value.charAt(pos);
                     // Tab and characters 32 to 126 are kept; controls, DEL (127) and all
                     // non-ASCII characters are encoded.
                     if ((charAt > 31 || charAt == '\t') && charAt < 127) {
                        stringBuilder.append(charAt);
                     } else {
                        String unicodeStr = String.valueOf(charAt);
                        if (Character.isHighSurrogate(charAt) && pos + 1 < len && Character.isLowSurrogate(value.charAt(pos + 1))) {
                           unicodeStr = value.substring(pos, pos + 2);
                           // Skips the low surrogate, which was consumed together with its high
                           // surrogate.
                           ++pos;
                        }
                        // Each char is encoded on its own, except a surrogate pair, which is encoded as one code point.
                        stringBuilder.append(URLEncoder.encode(unicodeStr, decrypt_string.decrypt(new int[]{34636, 25, 24, 10, 97, 116})));
                     }
                  }

                  value = stringBuilder.toString();
                  // The name is stored as given, even if it was what failed validation.
                  return this.addLenient(name, value);
               } catch (UnsupportedEncodingException e) {
                  // If the encoder rejects the charset name, the pair is dropped and the builder
                  // returned unchanged.
                  e.printStackTrace();
                  return this;
               }
            } else {
               return this;
            }
         }

         return this.addLenient(name, value);
      }

      /**
       * Rules: name non-null and non-empty with every character from 33 to 126, so no space,
       * control or non-ASCII. Value non-null with every character a tab or from 32 to 126.
       */
      private void checkNameAndValue(String name, String value) {
         Objects.requireNonNull(name, decrypt_string.decrypt(new int[]{46216, 230, 233, 229, 237, 168, 181, 181, 168, 230, 253, 228, 228}));
         if (name.isEmpty()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{55024, 158, 145, 157, 149, 208, 153, 131, 208, 149, 157, 128, 132, 137}));
         } else {
            int i = 0;

            for(int length = name.length(); i < length; ++i) {
               char c = name.charAt(i);
               // The message carries the character code, its index and the name.
               if (c <= 32 || c >= 127) {
                  throw new IllegalArgumentException(StringFormatter.format(decrypt_string.decrypt(new int[]{10741, 160, 155, 144, 141, 133, 144, 150, 129, 144, 145, 213, 150, 157, 148, 135, 213, 208, 214, 197, 193, 141, 213, 148, 129, 213, 208, 145, 213, 156, 155, 213, 157, 144, 148, 145, 144, 135, 213, 155, 148, 152, 144, 207, 213, 208, 134}), new Object[]{((int)c), i, name}));
               }
            }

            if (value == null) {
               throw new NullPointerException(decrypt_string.decrypt(new int[]{46657, 55, 32, 45, 52, 36, 97, 39, 46, 51, 97, 47, 32, 44, 36, 97}) + name + decrypt_string.decrypt(new int[]{24377, 25, 4, 4, 25, 87, 76, 85, 85}));
            } else {
               int x = 0;

               for(int lengthSub = value.length(); x < lengthSub; ++x) {
                  char c = value.charAt(x);
                  if ((c > 31 || c == '\t') && c < 127) {
                  } else {
                     throw new IllegalArgumentException(StringFormatter.format(decrypt_string.decrypt(new int[]{35802, 143, 180, 191, 162, 170, 191, 185, 174, 191, 190, 250, 185, 178, 187, 168, 250, 255, 249, 234, 238, 162, 250, 187, 174, 250, 255, 190, 250, 179, 180, 250, 255, 169, 250, 172, 187, 182, 175, 191, 224, 250, 255, 169}), new Object[]{((int)c), x, name, value}));
                  }
               }

            }
         }
      }
   }
}
