/*
 * Turns a byte array into text by splitting each byte, read as unsigned 0 to 255, into a high and
 * a low nibble and looking each nibble up in a sixteen-entry table. The message digests elsewhere
 * in this package are rendered this way.
 */
package com.qq.e.comm.managers.plugin;

import com.common.decrypt_string;

class HexEncoder {

  /**
   * Indexed 0 to 15 by nibble value. toHex appends the high-nibble entry before the low-nibble
   * entry.
   */
  private static final String[] HEX_DIGITS =
          {decrypt_string.decrypt(new int[]{2358,6}), decrypt_string.decrypt(new int[]{33739,250}), decrypt_string.decrypt(new int[]{26005,167}), decrypt_string.decrypt(new int[]{43834,9}), decrypt_string.decrypt(new int[]{15414,2}), decrypt_string.decrypt(new int[]{14514,135}), decrypt_string.decrypt(new int[]{36692,98}), decrypt_string.decrypt(new int[]{48790,161}), decrypt_string.decrypt(new int[]{17671,63}),
                  decrypt_string.decrypt(new int[]{41483,50}), decrypt_string.decrypt(new int[]{7045,228}), decrypt_string.decrypt(new int[]{1985,163}), decrypt_string.decrypt(new int[]{11403,232}), decrypt_string.decrypt(new int[]{18521,61}), decrypt_string.decrypt(new int[]{57569,132}), decrypt_string.decrypt(new int[]{39115,173})};

  public static String toHex(byte[] bytes) {
    StringBuffer hexString = new StringBuffer();
    int n;
    for (int i = 0; i < bytes.length; i++) {
      n = bytes[i];
      // Java bytes are signed, so negative values are shifted into 0 to 255. For example, byte -1
      // becomes 255, giving high 15 and low 15. An empty array yields an empty string.
      if (n < 0) {
        n = 256 + n;
      }
      int high = n / 16;
      int low = n % 16;
      hexString.append(HEX_DIGITS[high] + HEX_DIGITS[low]);
    }
    return hexString.toString();
  }
}
