/*
 * Plain holder of public media fields (an id, a name, a tag array, a description and two URLs)
 * with a readable string form.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import java.util.Arrays;

public class MediaInfo {
  public String id;
  public String name;
  public String[] tags;
  public String description;
  public String imageUrl;
  public String linkUrl;

  @Override
  public String toString() {
    // Joins fixed prefix pieces with each field in declaration order, and each text field is
    // followed by a single quote. Arrays.toString renders tags, giving "null" for a null array and
    // "[a, b]" for two tags; the result ends with a closing quote and brace.
    return decrypt_string.decrypt(
            new int[] {
              21085, 25, 45, 60, 27, 49, 50, 60, 41, 52, 51, 58, 7, 50, 51, 56, 38, 52, 48, 60,
              58, 56, 8, 47, 49, 96, 122
            })
        + id
        + "'"
        + decrypt_string.decrypt(
            new int[] {14164, 120, 116, 58, 53, 57, 49, 105, 115})
        + name
        + "'"
        + decrypt_string.decrypt(new int[] {3870, 50, 62, 106, 127, 121, 109, 35})
        + Arrays.toString(tags)
        + decrypt_string.decrypt(
            new int[] {15304, 228, 232, 172, 161, 187, 171, 167, 189, 166, 188, 245, 239})
        + description
        + "'"
        + decrypt_string.decrypt(
            new int[] {13338, 54, 58, 106, 104, 115, 121, 127, 39, 61})
        + imageUrl
        + "'"
        + decrypt_string.decrypt(
            new int[] {
              64678, 138, 134, 196, 211, 210, 210, 201, 200, 242, 222, 210, 155, 129
            })
        + linkUrl
        + "'}";
  }
}
