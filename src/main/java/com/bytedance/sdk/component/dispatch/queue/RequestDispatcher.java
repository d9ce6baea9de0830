/*
 * Runs a dedicated looper thread that drains a priority queue of cache entries, hands entries and
 * state markers to a LoadStrategy, and forwards the resulting record batches to a RetryDispatcher.
 * onLooperPrepared builds the Handler and posts message 1, which runs runQueueLoop on this thread.
 * StateEntry markers go to processTask, plain entries go to handleFailedTask, and then
 * dispatchTask pulls a batch that processBatch either sends or collects in the pending list. The
 * fields state, stage, pending, batchCache and pendingBatch carry context from one step to the
 * next. Messages 1, 2/3 and 11 start the loop, check liveness and flush pending entries; the loop
 * must return before message 11 can be handled.
 */
package com.bytedance.sdk.component.dispatch.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.loader.dedup.ChainResult;
import com.bytedance.sdk.component.loader.dedup.DedupLoader;
import com.bytedance.sdk.component.loader.dedup.LoadStrategy;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Being a HandlerThread, the dispatch loop and every handled message run on the same looper
 * thread, so a running loop delays all other messages.
 */
public class RequestDispatcher extends HandlerThread implements Handler.Callback {
   /**
    * Null until onLooperPrepared runs on the new thread; volatile because getHandler and enqueue
    * read it from other threads.
    */
   private volatile Handler handler;
   /**
    * Holds both StateEntry markers and ordinary entries; reportFailure and enqueue add to it from
    * any thread, and runQueueLoop and drainOverflow remove from it.
    */
   private final PriorityBlockingQueue<CacheEntry> taskQueue;
   private final CacheConfig config;
   /**
    * Built from the same config in the constructor; protected so a subclass can swap the strategy
    * before the loop uses it.
    */
   protected LoadStrategy executor;
   /**
    * Receives every batch through submit; its pendingCount is one of the conditions that must hold
    * before an idle loop may stop.
    */
   private RetryDispatcher idleHandler;
   /**
    * Volatile flag that keeps runQueueLoop going; message 1 sets it, while stopDispatch,
    * scheduleFlush and offerToUpstream clear it so the looper becomes free.
    */
   private volatile boolean active = true;
   /**
    * Passed to RetryDispatcher.submit and waited on in awaitSignal; this class never calls notify
    * on it itself, so any early wake comes from elsewhere.
    */
   private final Object waitLock = new Object();
   private final long waitTimeout = 5000L;
   /**
    * 5000 ms times 1,000,000 gives 5,000,000,000 ns, the unit System.nanoTime uses in awaitSignal.
    */
   private final long timeoutNanos = waitTimeout * 1000000L;
   /**
    * Entries held back by appendBatch until the batch size is reached or message 11 flushes them.
    */
   private final List<CacheEntry> pending = new ArrayList();
   private final String presetTag;
   private final String presetLabel;
   private final String presetName;
   private final String presetText;
   /**
    * Supplies the busy and stalled flags that pick the dispatch state, and also restart, onStopped
    * and setHandler.
    */
   private final DispatchController controller;
   /**
    * Counts consecutive 60-second polls that came back empty; any received entry resets it to 0.
    */
   private final AtomicInteger retryCount = new AtomicInteger(0);
   /**
    * Current dispatch mode. The code writes 1, 2, 4, 5 and 7 directly and copies marker codes into
    * it, and it is passed to the executor, RetryDispatcher and the report helpers.
    */
   private volatile int state = 0;
   /**
    * Delay in milliseconds before message 11 flushes the pending list.
    */
   private static int defaultIdleDelay = 200;
   /**
    * Static, so an update in appendBatch from one instance's config changes the threshold for
    * every instance.
    */
   private static int batchSize = 10;
   /**
    * stage and stageName record which branch last set state; dispatchTask logs them and joins them
    * into the tag passed to queryByTag.
    */
   private volatile int stage = 0;
   private volatile String stageName = decrypt_string.decrypt(new int[]{15696, 20, 21, 22, 17, 5, 28, 4});
   /**
    * Maps an event label to the last batch dispatched in state 1 or 2, so an identical repeat can
    * be detected and diverted.
    */
   private final HashMap<String, List<CacheEntry>> batchCache = new HashMap();
   /**
    * Set only when a repeated batch is diverted through executor.handle(-3, ...), and then passed
    * along with every later submit.
    */
   private ChainResult pendingBatch;

   /**
    * Reads config.getName() first, so config must be non-null here. The thread name is that name
    * plus a suffix, and the loader and retry dispatcher share this config and controller.
    */
   public RequestDispatcher(PriorityBlockingQueue<CacheEntry> taskQueue, CacheConfig config, DispatchController controller) {
      super(config.getName() + decrypt_string.decrypt(new int[]{16562, 237, 222, 221, 213}));
      this.presetTag = decrypt_string.decrypt(new int[]{40104, 201, 206, 220, 205, 218, 247, 221, 216, 196, 199, 201, 204});
      this.presetLabel = decrypt_string.decrypt(new int[]{62400, 164, 169, 179, 176, 161, 180, 163, 168, 159, 174, 165, 183, 159, 165, 182, 165, 174, 180});
      this.presetName = decrypt_string.decrypt(new int[]{6274, 236, 237, 246, 235, 228, 251, 221, 238, 231, 227, 241, 246, 221, 237, 236, 225, 231});
      this.presetText = decrypt_string.decrypt(new int[]{43880, 24, 26, 13, 24, 9, 26, 13, 55, 29, 24, 4, 7, 9, 12});
      this.taskQueue = taskQueue;
      this.config = config;
      this.controller = controller;
      this.executor = new DedupLoader(config);
      this.idleHandler = new RetryDispatcher(config, controller);
   }

   public LoadStrategy getExecutor() {
      return this.executor;
   }

   /**
    * Clearing the flag does not interrupt a poll in progress; the loop notices only after its
    * current poll of up to 60 s returns.
    */
   public void setRunning(boolean b) {
      this.active = b;
   }

   public Handler getHandler() {
      return this.handler;
   }

   public boolean isRunning() {
      return this.active;
   }

   @Override
   public boolean handleMessage(Message msg) {
      String tag;
      switch(msg.what) {
      case 1:
         tag = decrypt_string.decrypt(new int[]{56514, 138, 131, 140, 134, 142, 135, 144, 157, 143, 135, 145, 145, 131, 133, 135, 157, 139, 140, 139, 150});

         try {
            StatsLogger.logDebug(tag, this.config);
            // The flag must be set again before looping, because a previous stop or flush
            // scheduling left it false and the loop would exit at once.
            this.setRunning(true);
            // Blocks this message until the loop exits, so messages 2, 3 and 11 queued meanwhile
            // are handled only afterwards.
            this.runQueueLoop();
         } catch (Throwable e) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{34901, 48, 39, 39, 58, 39, 111}) + e.getMessage(), this.config);
         }
         break;
      case 2:
      case 3:
         tag = decrypt_string.decrypt(new int[]{4887, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 100, 114, 101, 97, 114, 101, 55, 117, 98, 100, 110, 55, 127, 118, 121, 115, 123, 114, 90, 114, 100, 100, 118, 112, 114, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 58, 55});

         try {
            StatsLogger.logDebug(tag, this.config);
            this.startUp();
         } catch (Throwable e) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{34901, 48, 39, 39, 58, 39, 111}) + e.getMessage(), this.config);
         }
         break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      default:
         break;
      case 11:
         tag = decrypt_string.decrypt(new int[]{48445, 98, 82, 77, 73});
         String tipFlush = decrypt_string.decrypt(new int[]{39356, 216, 211, 156, 201, 204, 208, 211, 221, 216});

         try {
            StatsLogger.logDebug(tag, tipFlush, this.config);
            // The list is copied and cleared before submitting because submitBatch ends in
            // awaitSignal, whose flushPending checks pending.size(); leftover entries would
            // schedule yet another flush.
            ArrayList<CacheEntry> list = new ArrayList(this.pending);
            this.pending.clear();
            String tag2 = decrypt_string.decrypt(new int[]{60187, 111, 114, 118, 126, 116, 110, 111, 68, 127, 114, 104, 107, 122, 111, 120, 115});
            this.submitBatch(list, false, tag2);
         } catch (Throwable e) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{34901, 48, 39, 39, 58, 39, 111}) + e.getMessage(), this.config);
         }
      }

      return true;
   }

   /**
    * Handles messages 2 and 3: it checks the thread, then reports code 1, which queues a code-1
    * marker if dispatchRequest accepts it.
    */
   private void startUp() {
      String tip = decrypt_string.decrypt(new int[]{62421, 166, 176, 187, 177, 134, 176, 167, 163, 176, 167, 151, 160, 166, 172, 154, 167, 135, 186, 160, 161, 188, 187, 176, 144, 167, 167, 186, 167, 135, 176, 161, 167, 172, 152, 176, 166, 166, 180, 178, 176});
      StatsLogger.logDebug(tip, this.config);
      this.checkAlive();
      this.reportFailure(1, decrypt_string.decrypt(new int[]{35997, 255, 232, 238, 228, 194, 248, 239, 239, 242, 239}));
   }

   /**
    * If the thread has died, the controller restarts it by config name. If the thread is alive but
    * its loop has stopped, it reports code 6, which is always queued as a marker.
    */
   private void checkAlive() {
      String tag;
      if (!this.isAlive()) {
         tag = decrypt_string.decrypt(new int[]{48299, 223, 195, 139, 207, 206, 202, 207});
         StatsLogger.logDebug(tag, this.config);
         this.controller.restart(this.config.getName());
      } else if (!this.isRunning()) {
         tag = decrypt_string.decrypt(new int[]{17891, 142, 140, 141, 138, 151, 140, 145, 195, 195, 142, 175, 140, 132, 183, 139, 145, 134, 130, 135, 195});
         StatsLogger.logDebug(tag, this.config);
         this.reportFailure(6, decrypt_string.decrypt(new int[]{6198, 71, 67, 95, 66}));
      }

   }

   @Override
   protected void onLooperPrepared() {
      super.onLooperPrepared();
      this.handler = new Handler(this.getLooper(), this);
      this.controller.setHandler(this.handler);
      this.handler.sendEmptyMessage(1);
      String tip = decrypt_string.decrypt(new int[]{35554, 141, 140, 174, 141, 141, 146, 135, 144, 178, 144, 135, 146, 131, 144, 135, 134});
      StatsLogger.logDebug(tip, this.config);
   }

   /**
    * Returns false when config or its options are null or when the options report no network;
    * otherwise the result of executor.removeRecord decides. A null entry is passed when reporting
    * a state change.
    */
   public boolean dispatchRequest(int state, boolean foreground, String traceId, CacheEntry entry) {
      if (this.config == null) {
         return false;
      } else {
         StatsAdapter encryptor = this.config.getOptions();
         if (encryptor != null && encryptor.isNetworkAvailable(this.config.getContext())) {
            return this.executor.removeRecord(state, foreground, traceId, entry);
         } else {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{47370, 75, 110, 94, 98, 120, 111, 107, 110, 42, 68, 79, 94, 42, 67, 89, 42, 68, 69, 94, 42, 75, 92, 75, 67, 70, 75, 72, 70, 79, 43, 43, 43}), this.config);
            return false;
         }
      }
   }

   /**
    * Null tasks are ignored. With canProcess true the task skips the queue and goes straight to
    * RetryDispatcher as a one-element synchronous batch, which does not wait on waitLock. With
    * canProcess false it is queued and the loop is woken if it is stopped.
    */
   public void enqueue(CacheEntry task, boolean canProcess) {
      if (task != null) {
         String prefix = decrypt_string.decrypt(new int[]{3444, 27, 0, 28, 17, 6, 84, 0, 28, 6, 17, 21, 16, 84, 29, 19, 26, 27, 6, 17, 84, 6, 17, 7, 1, 24, 0, 84, 78, 84});
         StatsLogger.logDebug(prefix + canProcess + decrypt_string.decrypt(new int[]{3107, 3, 74, 80, 113, 86, 77, 25}) + this.active + decrypt_string.decrypt(new int[]{58640, 48, 113, 116, 68, 105, 96, 117, 42, 48}) + (int) task.getType(), this.config);
         if (canProcess) {
            if (this.handler != null) {
               ArrayList<CacheEntry> list = new ArrayList(1);
               list.add(task);
               String tag = decrypt_string.decrypt(new int[]{31599, 6, 8, 1, 0, 29, 10, 48, 29, 10, 28, 26, 3, 27, 48, 11, 6, 28, 31, 14, 27, 12, 7});
               // Runs on the caller's thread, not the looper, and reads the current state and
               // pendingBatch as they are at that moment.
               this.submitBatch(list, true, tag);
            } else {
               String tip = decrypt_string.decrypt(new int[]{53041, 94, 69, 89, 84, 67, 17, 69, 89, 67, 84, 80, 85, 17, 89, 80, 95, 85, 93, 84, 67, 17, 88, 66, 17, 95, 68, 93, 93, 77885, 88, 86, 95, 94, 67, 84, 17, 88, 66, 17, 69, 67, 68, 84});
               StatsLogger.logError(tip, this.config);
            }
         } else {
            this.taskQueue.add(task);
            String tag = decrypt_string.decrypt(new int[]{53667, 199, 202, 208, 211, 194, 215, 192, 203, 252, 205, 198, 212, 252, 198, 213, 198, 205, 215});
            this.scheduleMessage(tag);
         }

      }
   }

   /**
    * Turns a state code into a StateEntry marker on the queue, so the loop later applies it
    * through processTask. dispatchRequest gets the controller's busy flag and a null entry, and
    * any Throwable is logged, not rethrown.
    */
   public void reportFailure(int state, String message) {
      try {
         boolean busy = this.controller.busy;
         boolean result = this.dispatchRequest(state, busy, message + decrypt_string.decrypt(new int[]{36869, 37, 102, 109, 96, 102, 110}), (CacheEntry)null);
         String tip = decrypt_string.decrypt(new int[]{13805, 131, 130, 153, 132, 139, 148, 205, 159, 152, 131, 162, 131, 142, 136, 205, 142, 133, 136, 142, 134, 215, 205}) + result + decrypt_string.decrypt(new int[]{27842, 226}) + ReportHelper.getEventTypeName(state) + decrypt_string.decrypt(new int[]{57713, 81, 23, 3, 30, 28}) + message;
         StatsLogger.logInfo(tip, this.config);
         // Code 6 is queued even when dispatchRequest returned false, for example when no network
         // is available; other codes need a true result.
         if (state == 6 || result) {
            StateEntry task = new StateEntry();
            task.setCode(state);
            task.setMessage(message);
            this.taskQueue.add(task);
            String tag = decrypt_string.decrypt(new int[]{60097, 175, 174, 181, 168, 167, 184, 158, 173, 164, 160, 178, 181, 158, 174, 175, 162, 164});
            this.scheduleMessage(tag);
         }
      } catch (Throwable e) {
         StatsLogger.logError(e.getMessage(), this.config);
      }

   }

   /**
    * size is the queue length after the marker was taken. With size 0, state takes the marker code
    * and is dispatched unless it is 6. Otherwise only codes 1 and 2 act, and other codes are
    * dropped. Example: a code-2 marker polled with 150 entries left drains 100 of them, then
    * dispatches in state 2.
    */
   private void processTask(CacheEntry entry, int size) {
      this.retryCount.set(0);
      // The cast relies on runQueueLoop passing only entries that passed the instanceof StateEntry
      // check.
      StateEntry t = (StateEntry)entry;
      int code = t.getCode();
      if (size == 0) {
         this.setStage(1, t.getMessage());
         this.state = code;
         if (this.state != 6) {
            // A code-6 marker on an empty queue sets state 6 without dispatching, so a later
            // canDispatch check can still see state 6.
            CacheMetrics.record(CacheEventType.firstTask(), 1, this.config);
            this.dispatchTask(entry);
         }
      } else if (code == 1) {
         this.state = 1;
         this.setStage(2, t.getMessage());
         this.dispatchTask(entry);
      } else if (code == 2) {
         StringBuilder rType = new StringBuilder();
         rType.append(decrypt_string.decrypt(new int[]{1797, 103, 96, 99, 106, 119, 96, 37, 118, 108, 127, 96, 63}));
         rType.append(size);
         StatsLogger.logDebug(rType.toString(), this.config);
         // Runs before state changes to 2, so the drained entries are handed to the executor under
         // the previous state.
         this.drainOverflow();
         StatsLogger.logDebug(decrypt_string.decrypt(new int[]{50818, 227, 228, 246, 231, 240, 162, 241, 235, 248, 231, 162, 184}) + size, this.config);
         this.state = 2;
         this.setStage(3, t.getMessage());
         this.dispatchTask(entry);
      }

   }

   /**
    * The outer while(true) returns as soon as the inner loop ends, so the method is a single loop
    * that runs while active is set. A 60-second poll feeds markers to processTask and entries to
    * handleFailedTask plus dispatchTask. An empty poll counts toward idle handling, and any
    * Throwable is logged and counted without stopping the loop.
    */
   private void runQueueLoop() {
      while(true) {
         while(this.isRunning()) {
            try {
               CacheEntry entry = (CacheEntry)this.taskQueue.poll(60000L, TimeUnit.MILLISECONDS);
               // Measured after the poll, so it excludes the entry just taken; processTask treats
               // 0 as meaning that entry was the last one.
               int size = this.taskQueue.size();
               StatsLogger.logDebug(decrypt_string.decrypt(new int[]{14035, 163, 188, 191, 191, 243, 160, 186, 169, 182, 233}) + size, this.config);
               if (entry instanceof StateEntry) {
                  this.processTask(entry, size);
               } else if (entry != null) {
                  // The executor first receives the entry under a state chosen from the
                  // controller's flags, and dispatchTask then tries to pull a batch in that state.
                  this.handleFailedTask(entry);
                  this.dispatchTask(entry);
               } else {
                  // Poll timed out without an entry
                  int times = this.retryCount.incrementAndGet();
                  // Stopping needs at least 4 empty polls in a row, which is about 4 minutes at 60
                  // s each, with nothing pending in RetryDispatcher and the controller neither
                  // busy nor stalled.
                  if (this.canStopRetry(times)) {
                     this.stopDispatch();
                     return;
                  }

                  // Empty polls 1 to 3 each force a dispatch in state 1 with a null entry. From
                  // the 4th on, if stopping is refused, the loop only keeps polling while the
                  // counter grows.
                  if (times < 4) {
                     StringBuilder builder = new StringBuilder();
                     builder.append(decrypt_string.decrypt(new int[]{17272, 30, 20, 13, 11, 16, 88, 23, 22, 27, 29, 88, 26, 29, 31, 17, 22, 67, 88, 12, 17, 21, 29, 23, 13, 12, 59, 23, 13, 22, 12, 66}));
                     builder.append(times);
                     StatsLogger.logInfo(builder.toString(), this.config);
                     this.state = 1;
                     String tip = decrypt_string.decrypt(new int[]{746, 136, 139, 158, 137, 130, 181, 133, 132, 137, 143});
                     this.setStage(4, tip);
                     this.dispatchTask((CacheEntry)null);
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
               StatsLogger.logError(decrypt_string.decrypt(new int[]{35477, 231, 224, 251, 181, 240, 237, 246, 240, 229, 225, 252, 250, 251, 175}) + e.getMessage(), this.config);
               CacheMetrics.record(CacheEventType.loopError(), 1, this.config);
            }
         }

         // Reached once active is cleared, which frees the looper for the messages waiting behind
         // message 1.
         return;
      }
   }

   private boolean canStopRetry(int times) {
      return times >= 4 && this.idleHandler.pendingCount.get() == 0 && !this.controller.busy && !this.controller.stalled;
   }

   /**
    * Clears active before telling the controller, and the caller returns right after, so the
    * looper can handle later messages, including a new message 1.
    */
   private void stopDispatch() {
      CacheMetrics.record(CacheEventType.stopped(), 1, this.config);
      this.setRunning(false);
      this.controller.onStopped();
      StatsLogger.logInfo(decrypt_string.decrypt(new int[]{58199, 50, 47, 62, 35, 119, 59, 56, 48, 119, 35, 63, 37, 50, 54, 51}), this.config);
   }

   /**
    * Acts only when at least 100 entries are queued, and then removes exactly 100 without
    * blocking. Markers are dropped with a log, entries go only to the executor and are not
    * dispatched, and a null means the queue ran out first. Example: 130 queued leaves 30, while 99
    * queued removes nothing.
    */
   private void drainOverflow() {
      if (this.taskQueue.size() >= 100) {
         for(int i = 0; i < 100; ++i) {
            CacheEntry e = (CacheEntry)this.taskQueue.poll();
            if (e instanceof StateEntry) {
               StatsLogger.logDebug(decrypt_string.decrypt(new int[]{44462, 199, 201, 192, 193, 220, 203, 142, 218, 195}), this.config);
            } else if (e != null) {
               this.handleFailedTask(e);
            } else {
               StatsLogger.logError(decrypt_string.decrypt(new int[]{23733, 208, 195, 208, 219, 193, 149, 136, 136, 149, 219, 192, 217, 217}), this.config);
            }
         }
      }

   }

   /**
    * Picks the state from the controller's flags, where busy wins over stalled. Busy gives stage 5
    * and state 5, stalled gives stage 6 and state 7, and neither gives stage 7 and state 4. The
    * entry then goes to the executor with that state and its result and cost are recorded.
    */
   private void handleFailedTask(CacheEntry entry) {
      String tip2 = null;
      // Receiving an entry ends any idle streak, so the stop countdown in runQueueLoop starts
      // over.
      this.retryCount.set(0);
      if (this.controller.busy) {
         tip2 = decrypt_string.decrypt(new int[]{1185, 207, 196, 214, 254, 195, 212, 210, 216});
         this.setStage(5, tip2);
         this.state = 5;
      } else if (this.controller.stalled) {
         tip2 = decrypt_string.decrypt(new int[]{35560, 134, 141, 159, 183, 141, 154, 154, 135, 154});
         this.setStage(6, tip2);
         this.state = 7;
      } else {
         tip2 = decrypt_string.decrypt(new int[]{49417, 103, 108, 126, 86, 108, 127, 108, 103, 125});
         this.setStage(7, tip2);
         this.state = 4;
      }

      CacheMetrics.record(CacheEventType.entryReceived(), 1, this.config);
      this.executor.dispatch(entry, this.state);
      ReportHelper.logResult(this.state, entry, this.config);
      ReportHelper.recordCostStats(entry, this.config);
   }

   void setStage(int stage, String stageName) {
      this.stage = stage;
      this.stageName = stageName;
   }

   /**
    * True only while the controller is busy and the state is 2, 4, 5, 6 or 7; state 1 is never
    * held back by this check.
    */
   private boolean canDispatch() {
      return this.controller.busy && (this.state == 4 || this.state == 7 || this.state == 6 || this.state == 5 || this.state == 2);
   }

   // Returns true when the entry is not to be dispatched now
   private boolean offerToUpstream(CacheEntry entry) {
      // The first reason to hold back is a config of a known type whose options have upload turned
      // off; the entry is only logged by its event tag.
      if (ReportHelper.isKnownType(this.config) && this.config != null && this.config.getOptions() != null && !this.config.getOptions().isUploadEnabled()) {
         String eventName = ReportHelper.getEventTag(entry, this.config);
         StringBuilder eventName_s = new StringBuilder();
         eventName_s.append(decrypt_string.decrypt(new int[]{25058, 146, 144, 135, 146, 131, 144, 135, 134, 194, 151, 146, 142, 141, 131, 134, 194, 129, 131, 140, 129, 135, 142, 194, 143, 135, 135, 150, 194, 134, 135, 142, 131, 155, 194, 128, 135, 132, 141, 144, 135, 194, 139, 140, 139, 150, 194, 145, 135, 150, 86496}));
         eventName_s.append(eventName);
         StatsLogger.logInfo(eventName_s.toString(), this.config);
         return true;
      } else if (this.canDispatch()) {
         StringBuilder state_s = new StringBuilder();
         state_s.append(decrypt_string.decrypt(new int[]{38495, 47, 45, 58, 47, 62, 45, 58, 59, 127, 42, 47, 51, 48, 62, 59, 127, 60, 62, 49, 60, 58, 51, 127, 50, 58, 58, 43, 127, 61, 42, 44, 38, 101}));
         state_s.append(ReportHelper.getEventTypeName(this.state));
         StatsLogger.logInfo(state_s.toString(), this.config);
         CacheMetrics.record(CacheEventType.deferred(), 1, this.config);
         // When deferring with an empty queue: if no message 2 is waiting and a RetryDispatcher
         // exists, it is reset and false lets dispatch go ahead. Otherwise the loop flag is
         // cleared.
         if (this.taskQueue.size() == 0) {
            if (!this.handler.hasMessages(2) && this.idleHandler != null) {
               this.idleHandler.reset();
               return false;
            } else {
               this.setRunning(false);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Unless offerToUpstream holds the entry back, it asks dispatchRequest and on success queries
    * the executor for a batch tagged with stage and stageName. In states 1 and 2, a batch equal to
    * the cached one for its label is diverted. A non-empty batch goes to processBatch, while an
    * empty batch or a refusal ends in flushPending.
    */
   private void dispatchTask(CacheEntry args) {
      if (this.offerToUpstream(args)) {
      } else {
         boolean success = this.dispatchRequest(this.state, this.controller.busy, decrypt_string.decrypt(new int[]{6487, 57, 50, 50, 51, 2, 39, 59, 56, 54, 51, 119, 52, 63, 50, 52, 60}), args);
         String message = decrypt_string.decrypt(new int[]{47516, 236, 238, 249, 236, 253, 238, 249, 201, 236, 240, 243, 253, 248, 188, 255, 244, 249, 255, 247, 188, 249, 242, 248, 188, 248, 249, 254, 233, 251, 209, 249, 239, 239, 253, 251, 249, 166}) + this.stage + decrypt_string.decrypt(new int[]{16371, 211, 156, 129, 154, 148, 154, 157, 201}) + this.stageName;
         String tag = decrypt_string.decrypt(new int[]{44799, 160, 144, 143, 139});
         StatsLogger.logDebug(tag, message, this.config);
         String tip2 = decrypt_string.decrypt(new int[]{24466, 226, 224, 247, 226, 243, 224, 247, 205, 231, 226, 254, 253, 243, 246});
         if (success) {
            List<CacheEntry> list = this.executor.queryByTag(this.state, args, this.stage + decrypt_string.decrypt(new int[]{51797, 10}) + this.stageName);
            // Leaving states 1 and 2 drops the cache, so a later batch in those states is never
            // compared with one from before the change.
            if (this.state != 2 && this.state != 1) {
               this.batchCache.clear();
            } else {
               // A batch equal to the previous one with the same key is not sent again
               String key = ReportHelper.getEventLabel(list);
               if (ReportHelper.areEventListsEqual(list, (List)this.batchCache.get(key), this.config)) {
                  this.batchCache.clear();
                  // Stored so that this handler result goes along with every later submit to
                  // RetryDispatcher.
                  this.pendingBatch = this.executor.handle(-3, list);
                  StatsLogger.logError(decrypt_string.decrypt(new int[]{39695, 80, 107, 106, 99, 106, 123, 106}), decrypt_string.decrypt(new int[]{17783, 17, 27, 2, 4, 31, 40, 26, 18, 26, 24, 5, 14, 40, 19, 21, 87, 24, 5, 87, 21, 22, 3, 20, 31, 40, 24, 25, 20, 18, 87, 26, 18, 18, 3, 87, 5, 18, 7, 18, 22, 3, 91, 87, 4, 24, 87, 17, 24, 5, 20, 18, 87, 19, 18, 27, 18, 3, 18}), this.config);
                  this.flushPending(tip2);
                  // Returning here skips processBatch and the final log; the repeated list is not
                  // sent again through processBatch.
                  return;
               }

               // Only a batch with a non-empty label is remembered for the next comparison.
               if (!TextUtils.isEmpty(key)) {
                  this.batchCache.put(key, list);
               }
            }

            // A null list is treated the same as an empty one.
            if (list != null && list.size() != 0) {
               StatsLogger.logInfo(tag, decrypt_string.decrypt(new int[]{13470, 238, 236, 251, 238, 255, 236, 251, 190, 235, 238, 242, 241, 255, 250, 190, 236, 251, 237, 235, 242, 234, 190, 179, 160, 190, 240, 251, 251, 250, 190, 234, 236, 235, 251, 178, 190, 237, 247, 228, 251, 163}) + list.size(), this.config);
               this.processBatch(list, this.state);
            } else {
               StatsLogger.logInfo(tag, decrypt_string.decrypt(new int[]{50186, 122, 120, 111, 122, 107, 120, 111, 42, 127, 122, 102, 101, 107, 110, 42, 120, 111, 121, 127, 102, 126, 42, 39, 52, 42, 100, 111, 111, 110, 42, 126, 120, 127, 111, 38, 42, 100, 101, 42, 111, 124, 111, 100, 126, 42, 100, 111, 111, 110, 42, 127, 122, 102, 101, 107, 110}), this.config);
               this.flushPending(tip2);
               // Changes only the value written to the closing log line.
               success = false;
            }
         } else {
            StatsLogger.logInfo(tag, decrypt_string.decrypt(new int[]{37356, 156, 158, 137, 156, 141, 158, 137, 204, 153, 156, 128, 131, 141, 136, 204, 158, 137, 159, 153, 128, 152, 204, 193, 210, 204, 130, 137, 137, 136, 204, 138, 141, 128, 159, 137}), this.config);
            this.batchCache.clear();
            this.flushPending(tip2);
         }

         StatsLogger.logVerbose(tag, decrypt_string.decrypt(new int[]{39506, 62, 61, 61, 34, 114, 114, 60, 55, 55, 54, 39, 34, 62, 61, 51, 54, 104}) + success, this.config);
      }
   }

   /**
    * Pending entries lead to a delayed flush; otherwise the loop is restarted through
    * scheduleMessage if it has stopped. The tag is used only for logging.
    */
   private void flushPending(String tag) {
      if (this.pending.size() != 0) {
         this.scheduleFlush();
      } else {
         this.scheduleMessage(tag);
      }

   }

   /**
    * Always asynchronous, so in state 2 the caller blocks in awaitSignal for up to 5 s.
    */
   private void sendBatch(List<CacheEntry> list, String tag) {
      this.submitBatch(list, false, tag);
   }

   /**
    * Routes the batch by its first entry and the config type. Multi-entry lists, or configs of the
    * second or fourth type, are sent unless the first entry is type 0, priority 2, not mode 3 and
    * state is 4, in which case they are appended. For single entries, priority 1 and types 1, 2
    * and 3 are sent, type 0 priority 2 depends on mode 3, and anything else is logged and dropped.
    * list must be non-empty.
    */
   private void processBatch(List<CacheEntry> list, int state) {
      ReportHelper.recordSendStats(list, this.taskQueue.size(), this.config);
      CacheEntry first = (CacheEntry)list.get(0);
      // A null first entry drops the whole list after logging, even if later elements are usable.
      if (first == null) {
         StatsLogger.logError(decrypt_string.decrypt(new int[]{29589, 202, 240, 231, 231, 250, 231}), decrypt_string.decrypt(new int[]{38418, 115, 118, 94, 125, 117, 87, 100, 119, 124, 102, 50, 123, 97, 50, 124, 103, 126, 126}), this.config);
      } else {
         String tag = decrypt_string.decrypt(new int[]{60542, 46, 63, 58, 50, 42});
         String tip;
         // Entries are either sent right away or collected in the pending list
         if (list.size() > 1 || ReportHelper.isSecondType(this.config) || ReportHelper.isFourthType(this.config)) {
            tip = decrypt_string.decrypt(new int[]{11753, 171, 136, 157, 138, 129, 201, 155, 140, 153, 134, 155, 157, 119521, 201, 133, 134, 138, 136, 133, 201, 134, 155, 201, 154, 157, 136, 157, 154, 201, 119520});
            StatsLogger.logVerbose(tag, tip, this.config);
            // State 4 is the idle-controller state set in handleFailedTask, so only then do these
            // lists wait in pending.
            if (first.getType() == 0 && first.getPriority() == 2 && state == 4) {
               if (first.getMode() == 3) {
                  tip = decrypt_string.decrypt(new int[]{43369, 31, 12, 27, 26, 0, 6, 7, 54, 31, 90, 54, 11, 8, 29, 10, 1});
                  this.sendBatch(list, tip);
               } else {
                  tip = decrypt_string.decrypt(new int[]{22429, 255, 252, 233, 254, 245, 210, 237, 233, 244, 240, 244, 231, 248});
                  this.appendBatch(list, tip);
               }
            } else {
               tip = decrypt_string.decrypt(new int[]{38026, 232, 235, 254, 233, 226, 216, 239, 235, 238});
               this.sendBatch(list, tip);
            }
         } else if (first.getPriority() == 1) {
            tip = decrypt_string.decrypt(new int[]{30978, 106, 107, 101, 106, 82, 112, 107, 109, 112, 107, 118, 123});
            this.sendBatch(list, tip);
            StatsLogger.logVerbose(tag, decrypt_string.decrypt(new int[]{32882, 33, 27, 28, 21, 30, 23, 82, 26, 27, 21, 26, 82, 2, 0, 27, 29, 0, 27, 6, 11, 82, 98170, 82, 19, 2, 2, 30, 29, 21, 82, 98171}), this.config);
         } else if (first.getType() == 0 && first.getPriority() == 2) {
            if (first.getMode() == 3) {
               tip = decrypt_string.decrypt(new int[]{14159, 57, 42, 61, 60, 38, 32, 33, 16, 57, 124, 16, 60, 38, 33, 40, 35, 42, 16, 43, 38, 61, 42, 44, 59, 35, 54});
               this.sendBatch(list, tip);
            } else {
               tip = decrypt_string.decrypt(new int[]{30570, 25, 3, 4, 13, 6, 15, 37, 26, 30, 3, 7, 3, 16, 15});
               this.appendBatch(list, tip);
            }
         } else if (first.getType() == 1) {
            StatsLogger.logVerbose(tag, decrypt_string.decrypt(new int[]{61937, 162, 133, 144, 133, 130, 209, 147, 144, 133, 146, 153, 209, 131, 148, 129, 158, 131, 133, 209, 69369, 209, 130, 133, 144, 133, 130, 209, 69368}), this.config);
            tip = decrypt_string.decrypt(new int[]{8862, 237, 234, 255, 234, 237, 193, 250, 247, 236, 251, 253, 234, 242, 231});
            this.sendBatch(list, tip);
         } else if (first.getType() == 3) {
            tip = decrypt_string.decrypt(new int[]{25641, 72, 77, 125, 80, 89, 76, 118, 95, 26, 118, 77, 64, 91, 76, 74, 93, 69, 80});
            this.sendBatch(list, tip);
         } else if (first.getType() == 2) {
            StatsLogger.logVerbose(tag, decrypt_string.decrypt(new int[]{27972, 23, 45, 42, 35, 40, 33, 100, 44, 45, 35, 44, 100, 52, 54, 45, 43, 54, 45, 48, 61, 100, 102988, 100, 55, 48, 37, 48, 55, 100, 102989}), this.config);
            tip = decrypt_string.decrypt(new int[]{563, 92, 71, 91, 86, 65, 108, 87, 90, 65, 86, 80, 71, 95, 74});
            this.sendBatch(list, tip);
         } else {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{3777, 158, 174, 177, 181}), decrypt_string.decrypt(new int[]{6298, 251, 254, 214, 245, 253, 223, 236, 255, 244, 238, 186, 251, 254, 206, 227, 234, 255, 186, 255, 232, 232, 245, 232}), this.config);
         }

      }
   }

   /**
    * Adds to pending and refreshes the shared threshold from the config's memory range when
    * options and range are present. Reaching the threshold sends everything at once after
    * cancelling any queued flush; otherwise a delayed flush is scheduled. Example: with a
    * threshold of 10, 9 pending plus 2 new gives 11, which are sent together.
    */
   private void appendBatch(List<CacheEntry> list, String tag) {
      this.pending.addAll(list);
      StringBuilder tipBuiler = new StringBuilder();
      tipBuiler.append(decrypt_string.decrypt(new int[]{54536, 125, 120, 100, 103, 105, 108, 74, 105, 124, 107, 96, 71, 120, 124, 97, 101, 97, 114, 109, 50}));
      tipBuiler.append(tag);
      tipBuiler.append(decrypt_string.decrypt(new int[]{23248, 240, 163, 185, 170, 181, 234}));
      tipBuiler.append(this.pending.size());
      StatsLogger.logDebug(decrypt_string.decrypt(new int[]{29454, 81, 97, 126, 122}), tipBuiler.toString(), this.config);
      StatsAdapter encryptor = this.config.getOptions();
      if (encryptor != null && this.config.getMemoryRange() != null) {
         batchSize = this.config.getMemoryRange().getMax();
      }

      if (this.pending.size() >= batchSize) {
         // Cancelled so a queued flush cannot fire later against the list rebuilt after this send.
         if (this.handler.hasMessages(11)) {
            this.handler.removeMessages(11);
         }

         // Copied before clearing because the submitted list must not change when pending fills
         // again.
         ArrayList<CacheEntry> tempList = new ArrayList(this.pending);
         this.pending.clear();
         String tag2 = decrypt_string.decrypt(new int[]{51716, 105, 101, 124, 91, 119, 109, 126, 97, 91, 96, 109, 119, 116, 101, 112, 103, 108});
         this.submitBatch(tempList, false, tag2);
      } else {
         this.scheduleFlush();
      }

   }

   /**
    * Acts only when the queue is empty. It stops the loop, cancels queued flush and start
    * messages, and posts message 11 after 200 ms; because any earlier 11 is removed first, each
    * call restarts that delay. With entries still queued it only logs, and pending waits for a
    * later call. The handler must already exist.
    */
   private void scheduleFlush() {
      StatsAdapter encryptor = this.config.getOptions();
      String tag = decrypt_string.decrypt(new int[]{32190, 225, 218, 219, 210, 223, 199});
      int size = this.taskQueue.size();
      long delay;
      if (size == 0) {
         // Message 11 is handled on this same thread only after runQueueLoop returns, so the loop
         // has to be told to exit.
         this.setRunning(false);
         if (this.handler.hasMessages(11)) {
            this.handler.removeMessages(11);
         }

         // Removing a waiting message 1 stops the loop from restarting ahead of the flush.
         if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
         }

         delay = (long)defaultIdleDelay;

         this.handler.sendEmptyMessageDelayed(11, delay);
         StatsLogger.logDebug(tag, decrypt_string.decrypt(new int[]{21346, 10, 3, 12, 6, 14, 7, 16, 66, 17, 7, 12, 6, 66, 6, 7, 14, 3, 27, 88}) + delay + decrypt_string.decrypt(new int[]{29241, 25, 74, 80, 67, 92, 3}) + this.pending.size(), this.config);
      } else {
         StatsLogger.logDebug(tag, decrypt_string.decrypt(new int[]{62195, 144, 156, 157, 135, 154, 157, 134, 150, 211, 128, 146, 133, 150, 211, 150, 133, 150, 157, 135, 211, 134, 157, 135, 154, 159, 211, 128, 154, 137, 150, 211, 205, 206, 211, 194, 195, 211, 69097}) + this.active + decrypt_string.decrypt(new int[]{46342, 38}) + this.pending.size(), this.config);
      }

   }

   /**
    * The batch goes to RetryDispatcher with the current state, waitLock and pendingBatch; only
    * asynchronous sends then wait in awaitSignal.
    */
   private void submitBatch(List<CacheEntry> list, boolean isSync, String tag) {
      this.idleHandler.submit(list, isSync, tag, this.state, this.waitLock, this.pendingBatch);
      if (!isSync) {
         this.awaitSignal();
      }

   }

   /**
    * If the loop is running, it will see the queue on its own. With no handler yet,
    * onLooperPrepared will start the loop anyway. If a message 1 is already waiting, it is not
    * posted twice; otherwise message 1 restarts the loop.
    */
   private void scheduleMessage(String tag) {
      if (this.isRunning()) {
         String tipx = decrypt_string.decrypt(new int[]{33596, 89, 74, 89, 82, 72, 28, 80, 83, 83, 76, 28, 93, 80, 78, 89, 93, 88, 69, 6});
         StatsLogger.logDebug(tipx + tag, this.config);
      } else if (this.handler == null) {
         return;
      } else if (this.handler.hasMessages(1)) {
         String tipx = decrypt_string.decrypt(new int[]{22321, 70, 80, 88, 69, 17, 89, 80, 95, 85, 93, 84, 67, 17, 92, 84, 66, 66, 80, 86, 84, 17, 88, 95, 88, 69, 11});
         StatsLogger.logDebug(tipx + tag, this.config);
      } else {
         String tip = decrypt_string.decrypt(new int[]{30820, 23, 1, 10, 0, 68, 9, 1, 23, 23, 5, 3, 1, 68, 16, 11, 68, 1, 18, 1, 10, 16, 68, 8, 11, 11, 20, 68, 13, 10, 13, 16, 94});
         StatsLogger.logDebug(tip + tag, this.config);
         this.handler.sendEmptyMessage(1);
      }

   }

   /**
    * Flushes or reschedules pending first, then blocks only in state 2, holding waitLock for up to
    * 5000 ms. This usually runs on the looper thread, so no messages are handled while it waits. A
    * full wait or a busy or stalled controller ends quietly, and an early wake reports code 2,
    * which can queue another code-2 marker.
    */
   private void awaitSignal() {
      String tag = decrypt_string.decrypt(new int[]{12569, 120, 127, 109, 124, 107, 70, 108, 105, 117, 118, 120, 125});
      this.flushPending(tag);
      tag = decrypt_string.decrypt(new int[]{16161, 64, 71, 85, 68, 83, 116, 81, 77, 78, 64, 69, 1, 76, 68, 82, 82, 64, 70, 68, 27});
      StatsLogger.logDebug(tag + ReportHelper.getEventTypeName(this.state), this.config);
      if (this.state == 2) {
         synchronized(this.waitLock) {
            long start = System.nanoTime();

            try {
               // Object.wait releases waitLock while waiting; a spurious wakeup is measured like
               // any other early return.
               this.waitLock.wait(this.waitTimeout);
               long elapsed = System.nanoTime() - start;
               String msg = decrypt_string.decrypt(new int[]{27635, 146, 149, 135, 150, 129, 166, 131, 159, 156, 146, 151, 211, 151, 150, 159, 135, 146, 201});
               StringBuilder tip2 = new StringBuilder();
               tip2.append(msg);
               tip2.append(elapsed);
               tip2.append(decrypt_string.decrypt(new int[]{20287, 31, 76, 75, 94, 77, 75, 5}));
               tip2.append(start);
               tip2.append(decrypt_string.decrypt(new int[]{45152, 64, 3, 15, 14, 4, 9, 20, 9, 15, 14, 90}));
               tip2.append(this.controller.busy || this.controller.stalled);
               StatsLogger.logDebug(tip2.toString(), this.config);
               // Waking at or near the end of the wait counts as a timeout
               if (elapsed >= this.timeoutNanos || this.timeoutNanos - elapsed < 50000000L) {
                  msg = decrypt_string.decrypt(new int[]{18130, 179, 180, 166, 183, 160, 135, 162, 190, 189, 179, 182, 242, 165, 179, 187, 166, 242, 166, 187, 191, 183, 189, 167, 166});
                  StatsLogger.logError(msg, this.config);
                  return;
               }

               if (this.controller.busy || this.controller.stalled) {
                  msg = decrypt_string.decrypt(new int[]{38284, 237, 234, 248, 233, 254, 217, 252, 224, 227, 237, 232, 172, 251, 237, 229, 248, 172, 255, 233, 254, 250, 233, 254, 206, 249, 255, 245});
                  StatsLogger.logError(msg, this.config);
                  return;
               }

               msg = decrypt_string.decrypt(new int[]{59739, 58, 61, 47, 62, 41, 14, 43, 55, 52, 58, 63, 123, 54, 62, 62, 47, 123, 53, 52, 47, 50, 61, 34, 9, 46, 53, 20, 53, 56, 62, 123, 61, 55, 46, 40, 51, 123, 54, 62, 54, 52, 41, 34, 123, 63, 57, 123, 58, 60, 58, 50, 53});
               StatsLogger.logInfo(msg, this.config);
               CacheMetrics.record(CacheEventType.earlyWake(), 1, this.config);
               msg = decrypt_string.decrypt(new int[]{63756, 111, 99, 98, 120, 101, 98, 121, 105});
               // Reporting code 2 again keeps the loop in state 2 when dispatchRequest accepts it,
               // so the next batch waits on waitLock too.
               this.reportFailure(2, msg);
            } catch (InterruptedException e) {
               // An interrupt during the wait is only logged, and the method returns without
               // reporting a state change.
               tag = decrypt_string.decrypt(new int[]{12076, 91, 77, 69, 88, 12, 73, 84, 79, 73, 92, 88, 69, 67, 66, 22});
               StatsLogger.logError(tag + e.getMessage(), this.config);
               e.printStackTrace();
            }
         }
      }

   }
}
