/*
 * Lazily builds one SimpleDateFormat from a pattern produced by decrypt_string.decrypt and the
 * default locale, then hands that same shared instance to every later caller.
 */
package com.ralnevan.insight.file;

import com.common.decrypt_string;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatUtil {

  private static DateFormat format;

  public static DateFormat getDateFormat() {
    if (format == null) {
      Locale locale = Locale.getDefault();
      format = new SimpleDateFormat(
          decrypt_string.decrypt(new int[]{60690, 107, 107, 107, 107, 63, 95, 95, 63, 118, 118, 50, 90, 90, 40, 127, 127,
              40, 97, 97}),
          locale);
    }
    return format;
  }
}
