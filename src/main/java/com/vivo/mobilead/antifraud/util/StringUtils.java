/*
 * String helpers: a reversible encoding in which text bytes are bitwise inverted and written as
 * hex (decode reverses it), hex formatting, token generation, null-aware empty and blank checks,
 * and random lowercase letters.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

  // Hex string -> bytes, each byte bitwise inverted
  public static String decode(String encoded) {
    return new String(invertBytes(hexToBytes(encoded)));
  }

  private static byte[] hexToBytes(String str) {
    // Reads the string in the platform default charset, and the length must be even; with an odd
    // length, new String(bytes, i, 2) throws at the last pair.
    byte[] bytes = str.getBytes();
    int l = bytes.length;
    byte[] result = new byte[l / 2];
    for (int i = 0; i < l; i = i + 2) {
      String next = new String(bytes, i, 2);
      // Example: "9e" parses to 158, stored as byte -98; invertBytes later turns it into 97, 'a'.
      result[i / 2] = (byte) Integer.parseInt(next, 16);
    }
    return result;
  }

  private static byte[] invertBytes(byte[] bytes) {
    byte[] result = new byte[bytes.length];
    for (int i=0; i<bytes.length; i++) {
      // The ~ widens the byte to int and the cast keeps the low 8 bits, so inverting twice gives
      // back the input.
      result[i] = (byte) ~bytes[i];
    }
    return result;
  }

  private static String encodeInvertedHex(String str) {
    byte[] buf = invertBytes(str.getBytes());
    StringBuilder sb = new StringBuilder(buf.length << 1);
    for (byte b : buf) {
      int c = b;
      while (c < 0) c += 256;
      // Values below 16 give a single hex digit, so a decrypted prefix is added before them.
      if (c < 16) {
        sb.append(decrypt_string.decrypt(new int[] { 8117, 133 }));
      }
      sb.append(Integer.toString(c, 16));
    }
    return sb.toString();
  }

  public static String generateToken() {
    // A decrypted pattern filled with the current epoch millis and a random int from 0 to 99999.
    return String.format(Locale.CHINA,
            decrypt_string.decrypt(new int[] { 39053, 168, 233, 160, 168, 189, 184, 233 }), System.currentTimeMillis(),
            new Random().nextInt(100000));
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  private static boolean isBlank(String s) {
    // True for null, empty, or whitespace-only after trim.
    return isEmpty(trimNullable(s));
  }

  private static boolean isNotBlank(String s) {
    return !isBlank(s);
  }

  public static boolean equals(String s1, String s2) {
    // Two nulls count as equal.
    return TextUtils.equals(s1, s2);
  }

  private static String nullToEmpty(String s) {
    return s == null ? decrypt_string.decrypt(new int[] { 5401 }) : s;
  }

  private static String trimNullable(String s) {
    return s == null ? null : s.trim();
  }

  private static String randomLetters(int count) {
    char[] chars = new char[count];
    Random r = new Random();
    for (int i=0; i<count; i++) {
      // nextInt(26) gives 0..25, so each char is 'a' to 'z'; a negative count throws when the
      // array is created.
      chars[i] = (char) (r.nextInt(26) + 'a');
    }
    return new String(chars);
  }

  private static String toHex(byte[] buf) {
    StringBuilder sb = new StringBuilder(buf.length << 1);
    for (byte b : buf) {
      // The same unsigned conversion and padding as encodeInvertedHex, without inverting the
      // bytes.
      int c = b;
      while (c < 0) c += 256;
      if (c < 16) {
        sb.append(decrypt_string.decrypt(new int[] { 56469, 165 }));
      }
      sb.append(Integer.toString(c, 16));
    }
    return sb.toString();
  }


}
