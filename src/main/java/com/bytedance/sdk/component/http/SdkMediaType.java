/*
 * Parses a media type string such as a Content-Type value. It reads the leading type and subtype,
 * then matches parameters one after another, each starting where the last match ended. Any stretch
 * that fails to match makes parse return null. Only the charset parameter is kept, and a
 * conflicting repeat also returns null. The original string is stored and alone drives toString,
 * equals and hashCode.
 */
package com.bytedance.sdk.component.http;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdkMediaType {
   private static final Pattern typeSubtypePattern = Pattern.compile(decrypt_string.decrypt(new int[]{21943, 159, 236, 214, 154, 205, 246, 154, 237, 135, 154, 142, 154, 150, 148, 147, 146, 145, 144, 157, 156, 153, 233, 232, 215, 204, 203, 202, 201, 234, 156, 158, 152, 159, 236, 214, 154, 205, 246, 154, 237, 135, 154, 142, 154, 150, 148, 147, 146, 145, 144, 157, 156, 153, 233, 232, 215, 204, 203, 202, 201, 234, 156, 158}));
   private static final Pattern parameterPattern = Pattern.compile(decrypt_string.decrypt(new int[]{53859, 88, 63, 16, 73, 75, 92, 89, 75, 56, 2, 78, 25, 34, 78, 57, 83, 78, 90, 78, 66, 64, 71, 70, 69, 68, 73, 72, 77, 61, 60, 3, 24, 31, 30, 29, 62, 72, 74, 94, 75, 92, 89, 75, 56, 2, 78, 25, 34, 78, 57, 83, 78, 90, 78, 66, 64, 71, 70, 69, 68, 73, 72, 77, 61, 60, 3, 24, 31, 30, 29, 62, 72, 74, 31, 65, 75, 56, 61, 65, 62, 73, 74, 65, 74, 74, 92}));
   private final String mediaType;
   private final String type;
   private final String subtype;
   private final String charset;

   public SdkMediaType(String mediaType, String type, String subtype, String charset) {
      this.mediaType = mediaType;
      this.type = type;
      this.subtype = subtype;
      this.charset = charset;
   }

   public static SdkMediaType parse(String string) {
      // lookingAt anchors the match at the start but allows trailing text, which the parameter
      // loop then consumes.
      Matcher typeSubtype = typeSubtypePattern.matcher(string);
      if (!typeSubtype.lookingAt()) {
         return null;
      } else {
         // Group 1 is the type and group 2 the subtype, both lowercased so comparisons on them
         // ignore case.
         String type = typeSubtype.group(1).toLowerCase(Locale.US);
         String subtype = typeSubtype.group(2).toLowerCase(Locale.US);
         String charset = null;
         Matcher parameter = parameterPattern.matcher(string);

         for(int s = typeSubtype.end();
            s < string.length();
            s = parameter.end()
         ) {
            // Restricting the region makes each lookingAt start exactly where the previous
            // parameter ended, so gaps cannot be skipped.
            parameter.region(s, string.length());
            if (!parameter.lookingAt()) {
               return null;
            }

            String name = parameter.group(1);
            if (name != null && name.equalsIgnoreCase(decrypt_string.decrypt(new int[]{30445, 142, 133, 140, 159, 158, 136, 153}))) {
               // Group 2 holds one form of the value and group 3 the other, used when group 2 did
               // not match.
               String charsetParameter = parameter.group(2);
               if (charsetParameter != null) {
                  String quote = decrypt_string.decrypt(new int[]{6896, 215});
                  // Only a value longer than the two quote characters and wrapped in them loses
                  // its first and last character.
                  if (charsetParameter.startsWith(quote) && charsetParameter.endsWith(quote) && charsetParameter.length() > 2) {
                     charsetParameter = charsetParameter.substring(1, charsetParameter.length() - 1);
                  }
               } else {
                  charsetParameter = parameter.group(3);
               }

               // Repeated charset parameters are allowed only if they agree ignoring case; two
               // different names make the whole string invalid.
               if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                  return null;
               }

               charset = charsetParameter;
            }
         }

         return new SdkMediaType(string, type, subtype, charset);
      }
   }

   public String type() {
      return this.type;
   }

   public String subtype() {
      return this.subtype;
   }

   public Charset charset() {
      return this.charset((Charset)null);
   }

   /**
    * Charset.forName's exceptions for an illegal or unsupported name both extend
    * IllegalArgumentException, so either case returns the default.
    */
   public Charset charset(Charset defaultValue) {
      try {
         return this.charset != null ? Charset.forName(this.charset) : defaultValue;
      } catch (IllegalArgumentException e) {
         return defaultValue;
      }
   }

   public String toString() {
      return this.mediaType;
   }

   public boolean equals(Object other) {
      // Compares the raw string case-sensitively, so "text/plain" and "TEXT/PLAIN" are unequal
      // even though type() and subtype() match.
      return other instanceof SdkMediaType && ((SdkMediaType)other).mediaType.equals(this.mediaType);
   }

   public int hashCode() {
      return this.mediaType.hashCode();
   }
}
