/*
 * Clamps a requested ad size, given in dp, to the device screen measured in dp and returns the
 * width and height as a pair. Sizes that are neither positive nor the accepted sentinel values are
 * logged as warnings but still clamped.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {

  public static Pair<Integer, Integer> getAdaptedSize(ADSize adSize, Context context) {
    int adaptedwidth = 0;
    int adaptedheight = 0;
    // A width of -1 passes without a warning. Any other non-positive width, such as 0 or -2, is
    // logged and then treated like -1 below.
    if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
      GDTLogger.w(decrypt_string.decrypt(new int[] { 51132, 105473, 104730, 104569, 90055, 106139, 100658, 140, 107946, 83897, 100742, 253, 248, 239, 213, 198, 217, 146, 250, 233, 240, 240, 227, 235, 245, 248, 232, 244, 80048, 105038, 105402, 104899, 103414, 105473, 104730, 84927, 107208, 100742, 253, 248, 239, 213, 198, 217, 146, 250, 233, 240, 240, 227, 235, 245, 248, 232, 244 }), null);
    }
    // For height the accepted sentinel is -2, not the -1 used for width.
    if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
      GDTLogger.w(decrypt_string.decrypt(new int[] { 46258, 77418, 125460, 125815, 77001, 126357, 129596, 130, 120484, 79031, 129672, 243, 246, 225, 219, 200, 215, 156, 243, 231, 230, 253, 237, 250, 247, 251, 245, 250, 230, 84926, 125248, 117373, 125645, 123128, 77418, 125460, 80049, 119238, 129672, 243, 246, 225, 219, 200, 215, 156, 243, 231, 230, 253, 237, 250, 247, 251, 245, 250, 230 }), null);
    }
    int maxw = DensityUtil.pxToDp(context, DensityUtil.getScreenWidth(context));
    int maxh = DensityUtil.pxToDp(context, DensityUtil.getScreenHeight(context));
    // Any non-positive width, including -1, becomes the full screen width, while a non-positive
    // height becomes 0. Example: on a 360 dp wide screen, a width of 400 becomes 360 and a height
    // of -2 becomes 0.
    int realw = adSize.getWidth() <= 0 ? maxw : adSize.getWidth();
    int realh = Math.max(adSize.getHeight(), 0);
    adaptedwidth = realw <= maxw ? realw : maxw;
    adaptedheight = realh <= maxh ? realh : maxh;

    return new Pair<Integer, Integer>(adaptedwidth, adaptedheight);
  }
}
