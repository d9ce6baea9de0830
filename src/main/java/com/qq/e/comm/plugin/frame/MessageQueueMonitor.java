/*
 * Hooks a Looper's message-logging Printer so registered listeners can observe message processing.
 * One process-wide instance is created lazily. Its constructor reads the Looper's current Printer
 * by reflection and installs a LogPrinter wrapping it, and release() restores the wrapped Printer,
 * clears the listeners and drops the instance. Listener changes from other threads are posted to
 * the Looper's thread and take effect after messages already queued there.
 */
package com.qq.e.comm.plugin.frame;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 类说明：通过替换Looper的消息日志Printer监听消息处理
 */
class MessageQueueMonitor {

  private static final String TAG = "g";
  /**
   * Copy-on-write set, so it can be iterated while listeners are added or removed; a listener
   * added twice is kept once.
   */
  private final Set<Listener> listeners = new CopyOnWriteArraySet<Listener>();
  private final Looper looper;
  private final Handler handler;
  private LogPrinter loggingPrinter;
  /**
   * Volatile so the unlocked first check in getInstance sees a fully built instance published
   * under the lock.
   */
  private static volatile MessageQueueMonitor instance;

  /**
   * 获取指定 {@link Looper} 的消息队列监控单例。
   *
   * @param looper 目标消息循环。
   * @return 监控单例实例。
   */
  public static MessageQueueMonitor getInstance(Looper looper) {
    // Double-checked locking; the looper argument is used only when the instance is created, so
    // later calls get the existing monitor even for a different Looper.
    if (null == instance) {
      synchronized (MessageQueueMonitor.class) {
        if (null == instance) {
          instance = new MessageQueueMonitor(looper);
        }
      }
    }
    return instance;
  }

  private MessageQueueMonitor(Looper looper) {
    this.looper = looper;
    handler = new Handler(looper);
    installPrinter();
  }

  private void installPrinter() {
    // Reads the Looper's Printer field by reflection; if the field is not found, the previous
    // Printer is taken as null.
    Field field = ReflectUtil.getField(looper.getClass(), decrypt_string.decrypt(new int[]{ 34286, 131, 162, 129, 137, 137, 135, 128, 137 }), false);
    Printer originPrinter = null;
    if (field != null) {
      try {
        field.setAccessible(true);
        originPrinter = (Printer) field.get(looper);
        // Returns without wrapping again when the installed Printer is already this monitor's
        // LogPrinter or of the same class.
        if (originPrinter == loggingPrinter && loggingPrinter != null) {
          return;
        }

        //确保 不被重复Hook
        if (originPrinter != null && loggingPrinter != null &&
            originPrinter.getClass().getName().equals(loggingPrinter.getClass().getName())) {
          return;
        }
      } catch (IllegalAccessException e) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 36969, 27, 12, 26, 12, 29, 57, 27, 0, 7, 29, 12, 27, 83, 73, 15, 8, 0, 5, 12, 13 }), e);
      } catch (ClassCastException e) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 36969, 27, 12, 26, 12, 29, 57, 27, 0, 7, 29, 12, 27, 83, 73, 15, 8, 0, 5, 12, 13 }), e);
      }
    }
    if (loggingPrinter != null) {
      Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 33006, 156, 139, 157, 139, 154, 190, 156, 135, 128, 154, 139, 156 }));
    }
    // The previous Printer becomes the delegate that release() later restores.
    loggingPrinter = new LogPrinter(this, originPrinter);
    looper.setMessageLogging(loggingPrinter);
  }

  /**
   * 释放 Hook 并清理所有监听器。
   */
  public void release() {
    if (loggingPrinter != null) {
      looper.setMessageLogging(loggingPrinter.getDelegate());
    }

    // Clearing runs on the Looper thread; from any other thread it is posted and happens after
    // release() has returned and the instance has been dropped.
    if (Thread.currentThread() != looper.getThread()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.clear();
        }
      });
    } else {
      listeners.clear();
    }
    instance = null;
  }

  /**
   * 注册一个监听器。
   *
   * @param listener 监听器。
   */
  public void addListener(final Listener listener) {
    if (Thread.currentThread() != looper.getThread()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.add(listener);
        }
      });
    } else {
      listeners.add(listener);
    }
  }

  /**
   * 返回当前注册的监听器集合。
   *
   * @return 监听器集合。
   */
  public Set<Listener> getListeners() {
    return listeners;
  }

  /**
   * 注销指定的监听器。
   *
   * @param listener 监听器。
   */
  public void removeListener(final Listener listener) {
    if (Thread.currentThread() != looper.getThread()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          listeners.remove(listener);
        }
      });
    } else {
      listeners.remove(listener);
    }
  }

  /**
   * 消息处理监听接口
   */
  public interface Listener {

    void onStart();

    void onEnd();
  }

}
