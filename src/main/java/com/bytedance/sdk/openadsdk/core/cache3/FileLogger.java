/*
 * Forwards logging, level, lifecycle and event calls to one shared LogImpl taken lazily from
 * CoreManager on first use. Each public method fetches it through getLogger() and returns quietly
 * when it is null, so callers never need their own null checks. setConfig is the one method that
 * does more than forward: it writes one of two messages through LogUtils and starts
 * CacheInitializer only when a logger is present.
 */
package com.bytedance.sdk.openadsdk.core.cache3;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.common.decrypt_string;
import com.logging.core.api.impl.LogImpl;

import org.json.JSONObject;

public class FileLogger {

  /**
   * Cached after the first non-null lookup. While CoreManager returns null the field stays null,
   * so every call asks again instead of caching a failure.
   */
  private static LogImpl logger;

  /**
   * Lazy getter. It queries CoreManager only while the cache is empty; once a logger is found,
   * later calls return it directly.
   */
  private static LogImpl getLogger() {
    if (logger == null) {
      logger = CoreManager.getInstance().getLogImpl();
    }
    return logger;
  }

  /**
   * Only entry point here that starts the cache. With no logger it logs one message and returns
   * without calling CacheInitializer.init; otherwise it logs another message and passes config on.
   */
  public static void setConfig(CacheConfig config) {
    LogImpl logger = getLogger();
    String tag = decrypt_string.decrypt(new int[]{20157, 252, 254, 241});
    if (logger == null) {
      LogUtils.log(tag, decrypt_string.decrypt(new int[]{48787, 224, 246, 225, 229, 250, 240, 246, 179, 250, 224, 179, 253, 230, 255, 255}));
      return;
    }
    LogUtils.log(tag, decrypt_string.decrypt(new int[]{8733, 110, 120, 111, 107, 116, 126, 120, 61, 116, 110, 61, 115, 114, 105, 61, 115, 104, 113, 113}));
    CacheInitializer.init(config);
  }

  public static void flush() {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.flush();
  }

  public static void setLevel(int level) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.setLevel(level);
  }

  public static void debug(String tag, String message) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.debug(tag, message);
  }

  public static void info(String tag, String message) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.info(tag, message);
  }

  public static void warn(String tag, String message) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.warn(tag, message);
  }

  public static void error(String tag, String message) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.error(tag, message);
  }

  public static void verbose(String tag, String message) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.verbose(tag, message);
  }

  public static void debugWithError(String tag, String message, Throwable throwable) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.debugWithError(tag, message, throwable);
  }

  public static void infoWithError(String tag, String message, Throwable throwable) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.infoWithError(tag, message, throwable);
  }

  public static void logThrowable(String tag, Throwable throwable) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.logThrowable(tag, throwable);
  }

  public static void release() {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.release();
  }

  /**
   * Returns false, without calling init on anything, when no logger is available; true means the
   * context and json were handed to the logger.
   */
  public static boolean init(Context context, JSONObject json) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return false;
    }
    logger.init(context, json);
    return true;
  }

  public static void logEvent(Context context, String name, String value) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.logEvent(context, name, value);
  }

  public static void setTag(String tag) {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.setTag(tag);
  }

  public static void shutdown() {
    LogImpl logger = getLogger();
    if (logger == null) {
      return;
    }
    logger.shutdown();
  }
}
