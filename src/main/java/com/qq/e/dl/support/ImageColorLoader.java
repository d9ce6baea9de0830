/*
 * Resolves a color from an image described by a text value that may carry a color index and a URL.
 * The image is downloaded through the given ImageLoader and a color is extracted from the decoded
 * bitmap. Results are cached per original text in a static map, so repeated requests skip the
 * download. The callback runs immediately on the caller's thread for a cache hit, and on the UI
 * thread after a download.
 */
package com.qq.e.dl.support;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.ImageLoader;
import com.qq.e.lib.palette.ColorUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageColorLoader {

  private static final String TAG = "b";

  private static final ConcurrentHashMap<String, Integer> colorCache = new ConcurrentHashMap();
  private static final Pattern pattern;

  public static void loadColor(final ImageLoader loader, final String text,
      final ColorCallback callback) {
    Integer cached = colorCache.get(text);
    if (cached != null) {
      callback.onColor(cached);
      return;
    }
    // If the pattern does not match, the whole text is used as the URL with index 0. Otherwise
    // group 2 supplies the index and group 3, minus its first character, supplies the URL. A
    // failure is only logged, and whatever was set before it is kept.
    int index = 0;
    String url = text;
    try {
      Matcher matcher = pattern.matcher(text);
      if (matcher.find()) {
        index = Integer.parseInt(matcher.group(2));
        url = matcher.group(3).substring(1);
        Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{48366, 129, 136, 136, 157, 139,
            154, 206, 211, 206, 203, 157, 206, 206, 135, 131, 143, 137, 139, 187, 156, 130, 206,
            211, 206, 203, 157}), new Object[]{index, url});
      }
    } catch (Throwable e) {
      Logger.debugException(TAG, decrypt_string.decrypt(new int[]{54126, 45, 1, 2, 1, 28, 59,
          28, 2, 78, 11, 22, 13, 11, 30, 26, 7, 1, 0}), e);
    }

    // No callback is made on this path, so the caller receives no color for an empty URL.
    if (TextUtils.isEmpty(url)) {
      Logger.error(TAG, decrypt_string.decrypt(new int[]{28668, 220, 181, 146, 138, 157, 144,
          149, 152, 220, 149, 145, 157, 155, 153, 169, 142, 144}));
      return;
    }
    Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{38774, 58, 25, 23, 18, 86, 31, 27,
        23, 17, 19, 86, 90, 86, 3, 4, 26, 86, 75, 86, 83, 5}), new Object[]{url});
    final int colorIndex = index;
    loader.download(url, new ImageLoader.ImageCallback() {
      @Override
      public void onLoaded(File file, Object param) {
        // Checked again because another request for the same text may have filled the cache while
        // this download ran.
        Integer color = colorCache.get(text);
        if (color == null) {
          Bitmap bitmap = null;
          if (file != null) {
            bitmap = ImageUtil.loadImageDefault(file, null);
          }
          // A missing or undecodable file ends here without invoking the callback.
          if (bitmap == null) {
            return;
          }
          color = ColorUtil.extractColor(bitmap, colorIndex);
          colorCache.put(text, color);
        } else {
          Logger.debug(TAG, decrypt_string.decrypt(new int[]{30648, 205, 203, 221, 152, 219,
              217, 219, 208, 221, 152, 219, 215, 212, 215, 202}));
        }
        final Integer resolved = color;
        ThreadUtil.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            callback.onColor(resolved);
          }
        });
      }

      @Override
      public void onFailed(Object param, int errorCode, Exception exception) {
        Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{39955, 124, 125, 85, 114, 122,
            127, 118, 119, 51, 118, 97, 97, 124, 97, 80, 124, 119, 118, 51, 46, 51, 54, 96}),
            new Object[]{errorCode});
      }
    });
  }

  public interface ColorCallback {

    void onColor(int color);
  }

  static {
    String regex = decrypt_string
        .decrypt(new int[]{49687, 63, 120, 113, 100, 72, 62, 63, 58, 40, 76, 39, 58, 46, 74, 108,
            38, 59, 37, 106, 62, 63, 72, 57, 61, 62});
    pattern = Pattern.compile(regex);
  }
}
