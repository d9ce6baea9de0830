/*
 * Singleton that watches message dispatch on the main thread by installing a Printer as the main
 * Looper's message logger. The Looper prints one line when it starts a message and another when it
 * finishes it; each line is told apart by its prefix and turned into message 0 or 1 for a handler
 * on the shared worker thread. Any printer that was already installed is found by reflection and
 * still gets every line. Tasks added through postRepeated are kept in a SparseArray keyed by delay
 * in ms, in ascending order. handleMessage runs them relative to the start time of the current
 * dispatch, and the lock on delayedTasks keeps scheduling and running apart.
 */
package com.bytedance.u.f.ci;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Printer;
import android.util.SparseArray;

import com.bytedance.device.DebugLog;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class MainLooperMonitor implements Handler.Callback {
    /**
     * Handler on the worker thread, so the tasks and printers notified from handleMessage run off
     * the main thread.
     */
    private Handler handler;
    private static MainLooperMonitor instance;
    /**
     * Index into delayedTasks of the next bucket to run during the current dispatch.
     */
    private int dispatchIndex = 0;
    /**
     * Uptime at the latest dispatch start; handleMessage measures bucket delays from it.
     */
    private long lastDispatchTime;
    private long lastPrintTime;
    private boolean started;
    /**
     * Key is the delay in ms after dispatch start. The key Integer.MAX_VALUE marks tasks that run
     * when dispatch finishes.
     */
    private final SparseArray<List<Runnable>> delayedTasks = new SparseArray<>();
    private final List<Printer> printers = new LinkedList<>();
    private final List<Printer> secondaryPrinters = new LinkedList<>();
    private boolean installed = false;
    private static Printer systemPrinter;

    /**
     * Requires WorkerThreads to start its thread first, because the handler needs that thread's
     * looper.
     */
    private MainLooperMonitor() {
        HandlerThread thread = WorkerThreads.getWorkerThread();
        handler = new Handler(thread.getLooper(), this);
        install();
    }

    public static MainLooperMonitor getInstance() {
        if (instance == null) {
            synchronized (MainLooperMonitor.class) {
                if (instance == null) {
                    instance = new MainLooperMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Called once from the constructor; the flag prevents a second printer swap.
     */
    public void install() {
        if (installed) {
            return;
        }

        installed = true;
        systemPrinter = findSystemPrinter();
        // If our own printer is already installed, it is not kept as the printer to forward to,
        // since forwarding to itself would recurse.
        if (systemPrinter == loggingPrinter) {
            systemPrinter = null;
        }

        Looper.getMainLooper().setMessageLogging(loggingPrinter);
    }

    /**
     * Reads a private field, named by a decoded string, of the class loaded by a decoded name,
     * taken from the main Looper. Any reflection failure is logged and yields null, in which case
     * lines are not forwarded.
     */
    private Printer findSystemPrinter() {
        Class<?> looperClass;
        String looperClassName = decrypt_string.decrypt(
            new int[] { 47708, 61, 50, 56, 46, 51, 53, 56, 114, 51, 47, 114, 16, 51, 51, 44,
                    57, 46 });

        try {
            looperClass = Class.forName(looperClassName);
            String fieldName = decrypt_string.decrypt(
                new int[] { 45625, 84, 117, 86, 94, 94, 80, 87, 94 });
            Field field = looperClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (Printer) field.get(Looper.getMainLooper());
        } catch (Exception e) {
            DebugLog.logWarning(e);
            return null;
        }
    }

    /**
     * Called by the main Looper on the main thread for every line it logs. Lines with neither
     * prefix are only forwarded.
     */
    private static final Printer loggingPrinter = new Printer() {
        @Override
        public void println(String line) {
            if (line == null) {
                return;
            }

            if (line.startsWith(decrypt_string.decrypt(
                    new int[] { 64452, 250, 250, 250, 250, 250, 228, 128, 173, 183, 180,
                            165, 176, 167, 172, 173, 170, 163 }))) {
                getInstance().onLogLine(line);
            } else if (line.startsWith(decrypt_string.decrypt(
                    new int[] { 30746, 38, 38, 38, 38, 38, 58, 92, 115, 116, 115,
                            105, 114, 127, 126 }))) {
                getInstance().onEventLine(line);
            }

            // Forwarding happens after our own handling and is skipped for our own printer, which
            // would otherwise loop.
            if (systemPrinter != null && systemPrinter != loggingPrinter) {
                systemPrinter.println(line);
            }

        }
    };

    public void postDelayed(long delayMillis, Runnable task) {
        postRepeated(delayMillis, task, 1, 0L);
    }

    /**
     * Adds task times copies, at delayMillis, delayMillis+interval, and so on. For example, (100,
     * t, 3, 50) gives keys 100, 150 and 200. A negative delay is ignored, and times of zero or
     * less adds nothing. Adding the same task again at the same key makes it run twice.
     */
    public void postRepeated(long delayMillis, Runnable task, int times, long interval) {
        if (delayMillis < 0L) {
            return;
        }

        synchronized (this.delayedTasks) {
        int count = 0;
        while (count < times) {
            List<Runnable> taskList = this.delayedTasks.get((int) delayMillis);
            if (taskList == null) {
                taskList = new LinkedList<>();
                this.delayedTasks.put((int) delayMillis, taskList);
            }

            taskList.add(task);
            delayMillis += interval;
            count++;
        }
        }
    }

    /**
     * Runs on the main thread at each dispatch start. The started flag limits the StartupFlags
     * mark to the first line.
     */
    void onLogLine(String log) {
        if (!started) {
            StartupFlags.mark(32L);
            started = true;
        }

        // Uptime base, matching sendEmptyMessageAtTime, which the scheduled message 2 below uses.
        lastDispatchTime = SystemClock.uptimeMillis();

        try {
            notifyPrinters(printers, log);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    void onEventLine(String event) {
        lastPrintTime = SystemClock.uptimeMillis();

        try {
            // Cancels the next scheduled bucket first, so a task due after this dispatch ends does
            // not fire for it.
            handler.removeMessages(2);
            notifyPrinters(secondaryPrinters, event);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            DebugLog.logWarning(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Holds the same lock as postRepeated, so the buckets and their indexes do not change
        // while this runs.
        synchronized (delayedTasks) {
        try {
            // A newer dispatch start is already queued, so this message is stale and that start
            // will reset the index.
            if (handler.hasMessages(0)) {
                return true;
            }

            // 0: dispatch started, 1: dispatch finished, 2: next delayed task is due
            switch (msg.what) {
                case 0:
                    // Each dispatch starts again from the first bucket. Buckets are never removed,
                    // so the same tasks run on every dispatch.
                    dispatchIndex = 0;
                    // Only a key-0 bucket runs right away. Otherwise dispatchIndex stays 0, and
                    // that bucket is scheduled below at its delay.
                    if (delayedTasks.size() != 0 && delayedTasks.keyAt(0) == 0) {
                        runAll(delayedTasks.valueAt(0));
                        dispatchIndex++;
                    }
                    break;

                case 1:
                    handler.removeMessages(2);

                    if (delayedTasks.size() != 0) {
                        int lastKey = delayedTasks.keyAt(delayedTasks.size() - 1);
                        // The Integer.MAX_VALUE bucket runs at dispatch end and never through
                        // message 2.
                        if (lastKey == Integer.MAX_VALUE) {
                            runAll(delayedTasks.get(Integer.MAX_VALUE));
                        }
                    }

                    return true;

                case 2:
                    // Runs the bucket that was scheduled, then moves to the next one.
                    runAll(delayedTasks.valueAt(dispatchIndex));
                    dispatchIndex++;
                    break;
            }

            if (dispatchIndex >= delayedTasks.size()) {
                return true;
            }

            // For keys 0, 100 and 500, the next bucket after index 1 fires at
            // lastDispatchTime+100, then +500. It fires only if dispatch has not finished by then.
            long delay = delayedTasks.keyAt(dispatchIndex);
            if (delay != Integer.MAX_VALUE) {
                handler.sendEmptyMessageAtTime(2, lastDispatchTime + delay);
            }
        } catch (Throwable ignored) {
        }
        }

        return true;
    }

    /**
     * An exception from one task is logged and skips the rest of that list.
     */
    private static void runAll(List<? extends Runnable> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        try {
            for (Runnable task : tasks) {
                task.run();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    /**
     * Also synchronized on this monitor, so two notify passes never overlap.
     */
    private synchronized void notifyPrinters(List<? extends Printer> printers, String message) {
        if (printers == null || printers.isEmpty()) {
            return;
        }

        try {
            for (Printer printer : printers) {
                printer.println(message);
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }
}
