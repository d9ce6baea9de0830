package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Every executor is built once at class load and never shut down here, so its threads can last as
 * long as the process. The main-thread helpers run, post or delay work on the main looper.
 */
public class ThreadUtil {
   private static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
      public Thread newThread(Runnable r) {
         return new Thread(r, decrypt_string.decrypt(new int[]{63067, 28, 31, 15, 4, 18, 20, 4, 15, 19, 9, 30, 26, 31}));
      }
   });
   private static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
      public Thread newThread(Runnable r) {
         return new Thread(r, decrypt_string.decrypt(new int[]{20943, 136, 139, 155, 144, 156, 140, 135, 138, 139, 154, 131, 138, 157, 144, 155, 135, 157, 138, 142, 139}));
      }
   });
   public static final ExecutorService sharedCachedPool;
   public static final ExecutorService singleThreadPool;
   public static final ExecutorService serialPool;
   public static final ScheduledExecutorService scheduler;

   static {
      // This is the same instance as cachedPool. It creates threads without bound, so a burst of
      // long tasks means one thread per task.
      sharedCachedPool = cachedPool;
      // singleThreadPool and serialPool are separate executors. Each runs its own tasks one at a
      // time in submission order, but tasks in one are not ordered against the other.
      singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
         public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{62866, 213, 214, 198, 205, 193, 219, 220, 213, 222, 215, 205, 198, 218, 192, 215, 211, 214}));
         }
      });
      serialPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
         public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{12476, 251, 248, 232, 227, 240, 243, 253, 248, 227, 253, 248, 227, 232, 244, 238, 249, 253, 248}));
         }
      });
      // This is the same instance as scheduledPool, so every scheduled task shares one thread.
      scheduler = scheduledPool;
   }

   private static final Handler MAIN = new Handler(Looper.getMainLooper());

   /** Runs the task on the main thread (its callers show dialogs, touch views, make timers); null is ignored. */
   public static void execute(Runnable task) {
      runOnUiThread(task);
   }

   /** Queues the task on the main thread. */
   public static void post(Runnable task) {
      if (task != null) {
         MAIN.post(task);
      }
   }

   public static void postDelayed(Runnable task, long delayMillis) {
      if (task != null) {
         MAIN.postDelayed(task, delayMillis);
      }
   }

   /** Runs the task on the main thread after the delay. */
   public static void runDelayed(final Runnable task, long delayMillis) {
      if (task == null) {
         return;
      }
      MAIN.postDelayed(new Runnable() {
         @Override
         public void run() {
            execute(task);
         }
      }, delayMillis);
   }

   /** Runs the task now when on the main thread, else queues it there. */
   public static void runOnUiThread(Runnable task) {
      if (task == null) {
         return;
      }
      if (Looper.myLooper() == Looper.getMainLooper()) {
         task.run();
      } else {
         MAIN.post(task);
      }
   }

   public static void removeCallbacks(Runnable task) {
      if (task != null) {
         MAIN.removeCallbacks(task);
      }
   }

   /** Drops queued main-thread work posted with this token; null drops all of it. */
   public static void cancel(Object token) {
      MAIN.removeCallbacksAndMessages(token);
   }
}
