/*
 * Caches screen size and density. updateMetrics must run before any getter, because the getters
 * read the stored configuration and size pair directly. The pair is stored in portrait order, and
 * each getter swaps it back according to the stored orientation.
 */
package com.qq.e.dl.support;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;

public class DisplayUtil {

  private static Configuration lastConfiguration;
  private static Pair<Integer, Integer> screenSize;
  private static float density;

  public static void updateMetrics(Context context) {
    context = context.getApplicationContext();
    Configuration config = context.getResources().getConfiguration();
    // The comparison is by identity, so metrics are recomputed only when the resources return a
    // different Configuration object.
    if (lastConfiguration != null && config == lastConfiguration) {
      return;
    }
    lastConfiguration = config;

    DisplayMetrics metrics = new DisplayMetrics();
    Display display = ((WindowManager) context.getSystemService(decrypt_string
        .decrypt(new int[]{28627, 164, 186, 189, 183, 188, 164}))).getDefaultDisplay();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    // In landscape the reported width and height are swapped, so the pair keeps portrait order.
    if (lastConfiguration.orientation
        == Configuration.ORIENTATION_PORTRAIT) {
      screenSize = new Pair(metrics.widthPixels, metrics.heightPixels);
    } else {
      screenSize = new Pair(metrics.heightPixels, metrics.widthPixels);
    }
    density = metrics.density;
  }

  public static int getScreenHeight() {
    return isPortrait() ? screenSize.second : screenSize.first;
  }

  public static int getScreenWidth() {
    return isPortrait() ? screenSize.first : screenSize.second;
  }

  /** The longer side of the screen (px), whatever the orientation. */
  public static int getLongSide() {
    return Math.max(screenSize.first, screenSize.second);
  }

  /** The shorter side of the screen (px). */
  public static int getShortSide() {
    return Math.min(screenSize.first, screenSize.second);
  }

  public static boolean isPortrait() {
    return lastConfiguration.orientation
        == Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * Rounds half away from zero by rounding the magnitude and then restoring the sign. At density
   * 2.75, 10dp gives 27.5 + 0.5, truncated to 28, and -10dp gives -28.
   */
  public static int dpToPx(double dpValue) {
    if (dpValue == 0) {
      return 0;
    }
    float tmpDensity = density < 0 ? 1 : density;
    if (dpValue > 0) {
      return (int) ((dpValue * tmpDensity) + 0.5);
    } else {
      return -(int) ((-dpValue * tmpDensity) + 0.5);
    }
  }

  /**
   * Uses the same rounding in the other direction: at density 2.75, 100px gives about 36.36 + 0.5,
   * truncated to 36.
   */
  public static int pxToDp(double pxValue) {
    if (pxValue == 0) {
      return 0;
    }
    float tmpDensity = density < 0 ? 1 : density;
    if (pxValue > 0) {
      return (int) ((pxValue / tmpDensity) + 0.5);
    } else {
      return -(int) ((-pxValue / tmpDensity) + 0.5);
    }
  }
}
