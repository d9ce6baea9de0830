/*
 * Gates Android log output behind a static on/off flag and a minimum level that are shared
 * process-wide. Each public level method checks both, then builds the text with format and hands
 * it to android.util.Log. Before formatting, any String[] argument is flattened by join, and every
 * line is prefixed with the calling thread's id.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import com.common.decrypt_string;

/**
 * 日志打印工具
 */
public final class LogUtil {

  /**
   * Defaults to false, so every level method except errorUnchecked prints nothing until
   * setEnabled(true) runs.
   */
  private static boolean enabled;
  /**
   * Threshold on the android.util.Log scale (VERBOSE 2 < DEBUG 3 < INFO 4 < WARN 5 < ERROR 6);
   * with the default WARN, warn and error pass while debug, info and verbose are dropped.
   */
  private static int level = Log.WARN;
  public static String tag;
  static {
    // Computed once at class load: a decrypted hex string passed through StringUtils.decode.
    tag = StringUtils.decode(decrypt_string.decrypt(new int[] { 61238, 14, 85, 15, 4, 14, 85, 15, 84, 15, 2, 82, 80, 15, 7, 15, 6, 14, 84, 82, 80, 15, 0, 15, 7, 15, 0, 14, 84, 82, 83 }));
  }

  private static String format(String message, Object... args) {
    // String[] entries are overwritten in the caller's args array, so that array is changed after
    // the call.
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String[]) {
        args[i] = join((String[]) args[i]);
      }
    }
    message = String.format(message, args);
    // Result is a decrypted prefix, the current thread id, a decrypted separator, then the
    // formatted message.
    return decrypt_string.decrypt(new int[] { 26766, 213 }) + Thread.currentThread().getId() + decrypt_string.decrypt(new int[] { 43201, 156, 225 }) + message;
  }

  private static String join(String[] strings) {
    if (strings.length == 0) {
      return decrypt_string.decrypt(new int[] { 33265, 170, 172 });
    }
    StringBuilder buf = new StringBuilder(decrypt_string.decrypt(new int[] { 43025, 74 }));
    // Stops one short of the end so the separator appears only between items; three strings give
    // two separators.
    for (int i = 0, l = strings.length - 1; i < l; i++) {
      buf.append(strings[i]);
      buf.append(decrypt_string.decrypt(new int[] { 61454, 34, 46 }));
    }
    buf.append(strings[strings.length - 1]);
    buf.append(decrypt_string.decrypt(new int[] { 47757, 208 }));
    return buf.toString();
  }

  private static void setLevel(int level) {
    LogUtil.level = level;

  }

  public static void debug(String tag, String message, Object... args) {
    if (LogUtil.enabled && LogUtil.level <= Log.DEBUG) {
      Log.d(tag, format(message, args));
    }
  }

  /**
   * Only the enabled flag is checked here; level is ignored and the trace goes to standard error.
   */
  public static void printStackTrace(Throwable e) {
    if (LogUtil.enabled) {
      e.printStackTrace();
    }
  }

  private static void setEnabled(boolean enabled) {
    LogUtil.enabled = enabled;
  }

  public static void warn(String tag, String message, Object... args) {
    if (LogUtil.enabled && LogUtil.level <= Log.WARN) {
      Log.w(tag, format(message, args));
    }
  }

  public static void error(String tag, String message, Object... args) {
    if (LogUtil.enabled && LogUtil.level <= Log.ERROR) {
      Log.e(tag, format(message, args));
    }
  }

  public static void info(String tag, String message, Object... args) {
    if (LogUtil.enabled && LogUtil.level <= Log.INFO) {
      Log.i(tag, format(message, args));
    }
  }

  private static void verbose(String tag, String message, Object... args) {
    if (LogUtil.enabled && LogUtil.level <= Log.VERBOSE) {
      Log.v(tag, format(message, args));
    }
  }

  private static void errorUnchecked(String tag, String message, Object... args) {
    // Skips the enabled check, so this prints whenever the level allows.
    if (LogUtil.level <= Log.ERROR) {
      Log.e(tag, format(message, args));
    }
  }

}
