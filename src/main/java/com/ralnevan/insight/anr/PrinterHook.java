/*
 * Installs one Printer as the main looper's message logger and forwards every line to a list of
 * printers. Any printer already set on the looper, read by reflection, is placed first in that
 * list. addPrinter only queues a printer, which joins the active list at the next line beginning
 * with '>', so it starts with a dispatch start. The logger is set only when
 * InsightCore.shouldHookMainLooper() returns true, but the existing printer is looked up in every
 * case.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PrinterHook {
  /**
   * Above this many printers a log error is written, but every printer is still called.
   */
  private static int maxPrinters = 5;
  private static boolean installed = false;
  private static PrinterDispatcher dispatcher;
  private static Printer mainPrinter;

  public static void install() {
    if (installed) {
      return;
    }
    installed = true;

    dispatcher = new PrinterDispatcher();
    mainPrinter = findMainPrinter();
    if (mainPrinter != null) {
      dispatcher.printers.add(mainPrinter);
    }
    if (InsightCore.shouldHookMainLooper()) {
      Looper.getMainLooper().setMessageLogging(dispatcher);
    }
  }

  public static void addPrinter(Printer printer) {
    if (printer == null) {
      return;
    }

    // Duplicates are ignored. hasAdded tells println that a merge is pending.
    if (!dispatcher.addedPrinters.contains(printer)) {
      dispatcher.addedPrinters.add(printer);
      dispatcher.hasAdded = true;
    }
  }

  /**
   * Reads a Printer field, looked up by name, from the main Looper through reflection. Any
   * exception gives null, and then no existing printer is forwarded to.
   */
  private static Printer findMainPrinter() {
    try {
      Class<?> looperJ;
      looperJ = Class
          .forName(decrypt_string.decrypt(new int[]{53702, 167, 168, 162, 180, 169, 175, 162, 232, 169, 181, 232, 138, 169, 169, 182, 163, 180}));
      Field printerField = looperJ.getDeclaredField(decrypt_string.decrypt(new int[]{24330, 103, 70, 101, 109, 109, 99, 100, 109}));
      printerField.setAccessible(true);
      final Looper looper = Looper.getMainLooper();
      return (Printer) printerField.get(looper);
    } catch (Exception e) {
      return null;
    }
  }

  static final class PrinterDispatcher implements Printer {
    List<Printer> printers = new ArrayList<>();
    List<Printer> addedPrinters = new ArrayList<>();
    boolean hasAdded = false;
    private boolean dirty = false;
    private List<Printer> pending = new ArrayList<>();

    PrinterDispatcher() {
    }

    @Override
    public void println(final String log) {
      if (TextUtils.isEmpty(log)) {
        return;
      }

      // Queued printers are merged only at a dispatch start, and any that are already active are
      // skipped.
      if (log.charAt(0) == '>' && hasAdded) {
        for (Printer printer : addedPrinters) {
          if (!printers.contains(printer)) {
            printers.add(printer);
          }
        }
        addedPrinters.clear();
        hasAdded = false;
      }

      if (printers.size() > maxPrinters) {
        Log.e(decrypt_string.decrypt(new int[]{11582, 114, 81, 81, 78, 91, 76, 110, 76, 87, 80, 74, 91, 76, 107, 74, 87, 82, 77}),
          decrypt_string.decrypt(new int[]{56549, 146, 151, 132, 149, 149, 128, 151, 197, 134, 138, 139, 145, 132, 140, 139, 150, 197, 145, 138, 138, 197, 136, 132, 139, 156, 197, 149, 151, 140, 139, 145, 128, 151, 201, 149, 137, 128, 132, 150, 128, 197, 134, 141, 128, 134, 142, 197, 140, 131, 197, 145, 141, 128, 197, 144, 150, 128, 137, 128, 150, 150, 197, 149, 151, 140, 139, 145, 128, 151, 197, 141, 132, 147, 128, 197, 135, 128, 128, 139, 197, 151, 128, 136, 138, 147, 128, 129}));
      }

      for (Printer printer : printers) {
        if (null != printer) {
          printer.println(log);
        }
      }

      char c = log.charAt(0);
    }
  }

  public interface Observer {
  }
}
