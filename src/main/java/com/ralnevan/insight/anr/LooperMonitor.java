/*
 * Turns main-looper logging lines into start and end callbacks for registered PrintListeners.
 * install() runs once and registers with PrinterHook a Printer that sends lines beginning with '>'
 * as starts and '<' as ends. dispatch sets shared static times on PrintListener before it loops
 * over the listeners.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LooperMonitor {
  /**
   * A copy-on-write list lets dispatch iterate while other threads add listeners.
   */
  private static final CopyOnWriteArrayList<PrintListener> listeners = new CopyOnWriteArrayList<>();
  private static volatile boolean enabled = false;
  private static Printer printer;
  private static volatile boolean installed = false;

  public static void install() {
    if (installed) {
      return;
    }
    installed = true;

    printer = new Printer() {
      @Override
      public void println(final String x) {
        if (TextUtils.isEmpty(x)) {
          return;
        }

        if (x.charAt(0) == '>') {
          dispatch(true, x);
        } else if (x.charAt(0) == '<') {
          dispatch(false, x);
        }
      }
    };
    PrinterHook.install();
    PrinterHook.addPrinter(printer);
  }

  public static void addListener(PrintListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public static void dispatch(boolean start, String log) {
    // Converted from System.nanoTime to milliseconds. Listeners read these static values during
    // their callback.
    PrintListener.timestampMs = System.nanoTime() / 1000000L;
    PrintListener.threadTimeMs = SystemClock.currentThreadTimeMillis();

    for (int i = 0; i < listeners.size(); i++) {
      PrintListener listener = listeners.get(i);
      if (listener != null && listener.isEnabled()) {
        boolean active = listener.active;
        if (start) {
          // A start goes only to an inactive listener and an end only to an active one, so starts
          // and ends are delivered in pairs.
          if (!active) {
            listener.dispatchStart(log);
          }
        } else if (active) {
          listener.dispatchEnd(log);
        }
      } else if (!start && listener.active) {
        listener.dispatchEnd(decrypt_string.decrypt(new int[]{40751}));
      }
    }
  }

  public interface LogSource {
    String sourceTag();

    String stackDump();

    String threadInfo();
  }
}
