/*
 * Looks up app resources by name through Resources.getIdentifier and decodes Base64 image strings
 * into bitmaps. getDrawableByName and decodeBase64Bitmap return null for empty input or on failure
 * instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class ResourceUtil {

  public static Drawable getDrawableByName(Context context, String drawableName) {
    if (context == null || TextUtils.isEmpty(drawableName)) {
      return null;
    }
    Resources resources = context.getResources();
    if (resources == null) {
      return null;
    }
    String defType = decrypt_string.decrypt(new int[] { 53058, 0x26, 0x30, 0x23, 0x35, 0x23, 0x20, 0x2e, 0x27 });
    try {
      // An unknown name gives identifier 0, and getDrawable(0) throws Resources.NotFoundException.
      // The catch logs it and the method returns null.
      int res = resources.getIdentifier(drawableName, defType, context.getPackageName());
      return resources.getDrawable(res);
    } catch (Exception e) {
      String errLog = decrypt_string.decrypt(new int[] { 44624, 0x14, 0x22, 0x31, 0x27, 0x31, 0x32, 0x3c, 0x35, 112, 74516, 114880, 112, 74179, 130869, 117081, 75199 });
      ErrorLogUtil.log(errLog);
    }
    return null;
  }

  public static Bitmap decodeBase64Bitmap(String imageBase64) {
    if (TextUtils.isEmpty(imageBase64)) {
      return null;
    }
    try {
      byte[] decodedString = Base64.decode(imageBase64, 0);
      // An empty decoded array returns null. BitmapFactory also returns null for bytes that do not
      // form an image, and a Base64 decoding error is swallowed.
      if (decodedString != null && decodedString.length > 0) {
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      }
    } catch (Throwable ignore) {
    }
    return null;
  }

  public static int getResourceId(Context context, String name) {
    // Unlike the methods above, there is no null check, so a null context throws
    // NullPointerException. An unknown name returns 0.
    Resources r = context.getResources();
    String packageName = context.getPackageName();
    String defType = decrypt_string.decrypt(new int[] { 16078, 0xbd, 0xba, 0xb7, 0xa2, 0xab });
    return r.getIdentifier(name, defType, packageName);
  }

}
