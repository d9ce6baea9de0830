/*
 * Looks up resources by name in the host context's package and decodes two fixed image resources
 * into Bitmaps. Each lookup goes through getResourceId, which passes a resource type string
 * produced by decrypt_string.decrypt to Resources.getIdentifier, and loadBitmap then decodes the
 * returned id.
 */
package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class ResourceHelper {
  /**
   * Captured once, when the class is first initialized, so the PluginManager must already hold its
   * context by then; getResourceId always resolves ids against this context, even when a caller
   * passes its own context to the load methods.
   */
  private static Context context = PluginManager.getInstance().getContext();

  public static void setDebug(boolean debug) {
  }

  /**
   * Resources.getIdentifier returns 0 when no resource matches the name and type.
   */
  public static int getResourceId(String resourceName) {
    Resources resources = context.getResources();
    String packageName = context.getPackageName();
    return resources.getIdentifier(resourceName,
        decrypt_string.decrypt(new int[] { 44806, 98, 116, 103, 113, 103, 100, 106, 99 }), packageName);
  }

  public static Bitmap loadDefaultBitmap(Context context) {
    int resourceId = getResourceId(decrypt_string.decrypt(new int[] { 5471, 56, 59, 43, 0, 54, 60, 0, 58, 39, 47, 45, 58, 44, 44, 0, 47, 62, 42, 44, 58 }));
    return loadBitmap(context, resourceId);
  }

  public static Bitmap loadAltBitmap(Context context) {
    int resourceId = getResourceId(decrypt_string.decrypt(new int[] { 29787, 60, 63, 47, 4, 50, 56, 4, 62, 35, 43, 41, 62, 40, 40, 4, 43, 55, 58, 34 }));
    return loadBitmap(context, resourceId);
  }

  private static Bitmap loadBitmap(Context context, int resId) {
    return BitmapFactory.decodeResource(context.getResources(), resId);
  }
}
