/*
 * Measures how long main-looper messages take and turns long gaps into records kept in a
 * fixed-size ring. start() registers a PrintListener with LooperMonitor, and each dispatch start
 * or end updates the shared message texts, the tick counter and the stall count before calling
 * onDispatch. onDispatch compares the timestamp with the last recorded event and the previous
 * tick, then calls recordEvent. recordEvent fills a record from that shared state and pushes it
 * into RecordQueue, which reuses the record it overwrites. toJsonArray reads the ring oldest
 * first, and a sampler runnable compares the tick across its runs to spot a dispatch that has not
 * finished.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.TaskScheduler;
import com.ralnevan.insight.runtime.ThreadCpuStats;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockMonitor {
   /**
    * Number of unchanged-tick sampler runs, counted since the last capture, that are needed before
    * the sampler reads the main thread's stack.
    */
   private static int consecutiveThreshold = 2;
   private final TaskScheduler reporter;
   private PrintListener printListener;
   /**
    * Dispatch ends seen since the last recorded event. dispatchEnd increments it, and recordEvent
    * copies it into eventCount and then sets it back to 0.
    */
   private int stallCount = 0;
   /**
    * Advanced by every dispatch start and end and read by the sampler on another thread. An
    * unchanged value between two sampler runs means no dispatch began or ended in between.
    */
   private volatile int tick = 0;
   /**
    * Text of the message now being dispatched. After each dispatchEnd it holds a fixed text.
    */
   private String currentStack;
   /**
    * Text of the previously dispatched message. recordEvent stores it in record.processName.
    */
   private String lastStack;
   private int queueCapacity = 100;
   private RecordQueue queue;
   /**
    * A gap longer than this many milliseconds makes onDispatch record an event. start() sets it to
    * 300.
    */
   private int stallThresholdMs = 200;
   /**
    * End time of the last recorded event, and -1 until the first dispatch. Each record spans from
    * this value to its own timestamp.
    */
   private long lastEventTime = -1L;
   /**
    * Timestamp of the previous dispatch start or end, and -1 until the first dispatch.
    */
   private long lastTickTime = -1L;
   private int mainTid = -1;
   /**
    * Thread CPU milliseconds at the last record that measured CPU. It starts at the first dispatch
    * together with mainTid.
    */
   private long lastCpuTime = -1L;
   private volatile boolean started = false;
   private boolean recording = false;
   /**
    * True only between dispatchStart and dispatchEnd. The sampler copies it into each sample and
    * captures a stack only while it is true.
    */
   private volatile boolean inStall = false;
   private Runnable sampler;
   private Listener listener;

   public BlockMonitor() {
      this((byte)0);
   }

   private BlockMonitor(byte unused) {
      // Runs every 300 ms by reposting itself. Runs that see the same tick are counted as one
      // ongoing dispatch, measured from stallStartMs.
      this.sampler = new Runnable() {
         private long stallStartMs;
         private long lastSampleMs;
         private int lastTick;
         private int repeatCount;
         private int reportedCount;

         {
            this.lastSampleMs = 0L;
            this.lastTick = -1;
            this.repeatCount = 0;
            this.reportedCount = 0;
         }

         @Override
         public final void run() {
            long now = SystemClock.uptimeMillis();
            if (BlockMonitor.sampleBuffer().pending != null) {
               throw null;
            }

            BlockMonitor.Sample sample = new BlockMonitor.Sample();
            // A changed tick means a new dispatch was seen, so the repeat counters are cleared and
            // the stall is timed from this run.
            if (this.lastTick == BlockMonitor.this.tick) {
               ++this.repeatCount;
            } else {
               this.repeatCount = 0;
               this.reportedCount = 0;
               this.stallStartMs = now;
            }

            this.lastTick = BlockMonitor.this.tick;
            int repeats = this.repeatCount;
            // A stack is captured only if at least consecutiveThreshold unchanged runs came after
            // the last capture, a previous run exists, more than 700 ms have passed and dispatch
            // is still active. For example, with runs at 0, 300, 600 and 900 and an unchanged
            // tick, the run at 900 has repeats of 3 and is past 700 ms, so it captures. The next
            // capture then needs repeats of 5.
            if (repeats > 0 && repeats - this.reportedCount >= BlockMonitor.consecutiveThreshold && this.lastSampleMs != 0L && now - this.stallStartMs > 700L && BlockMonitor.this.inStall) {
               sample.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
               this.reportedCount = this.repeatCount;
            }

            sample.inStall = BlockMonitor.this.inStall;
            // How late this run is against the 300 ms schedule. With the last run at 1000 and now
            // at 1350, the value is 50.
            sample.delayMs = now - this.lastSampleMs - 300L;
            sample.timestamp = now;
            this.lastSampleMs = SystemClock.uptimeMillis();
            // Time this run took up to this point.
            sample.costMs = this.lastSampleMs - now;
            sample.tick = BlockMonitor.this.tick;
            BlockMonitor.this.reporter.postDelayed(BlockMonitor.this.sampler, 300L);
            BlockMonitor.sampleBuffer().add(sample);
         }
      };
      this.listener = new Listener() {

      };
      this.reporter = null;
   }

   /**
    * Returns the tid's CPU time from ThreadCpuStats. It returns 0 for a negative tid, which means
    * no dispatch has been seen yet, and also when the read throws.
    */
   private static long threadCpuTime(int tid) {
      long cpuTime = 0L;
      if (tid < 0) {
         return 0L;
      }

      try {
         cpuTime = ThreadCpuStats.getCpuTime(tid);
      } catch (Throwable ignored) {
         // Keep 0 when the thread time cannot be read.
      }

      return cpuTime;
   }

   /**
    * Trims a message text in fixed steps using token strings. The text before the part separator
    * is processed, and the second part is appended as a suffix only when the split gives exactly
    * two parts. An empty input gives a fixed text, and a step that throws gives either the input
    * or the head part.
    */
   public static String normalizeStack(String stack) {
      String innerToken = decrypt_string.decrypt(new int[]{37966, 103});
      String leadingToken = decrypt_string.decrypt(new int[]{54200, 152});
      String cutToken = decrypt_string.decrypt(new int[]{46557, 157});
      if (TextUtils.isEmpty(stack)) {
         return decrypt_string.decrypt(new int[]{35452, 9, 18, 23, 18, 19, 11, 18, 92, 17, 25, 15, 15, 29, 27, 25});
      }

      String partSeparator = decrypt_string.decrypt(new int[]{21870, 84});
      String[] parts;
      try {
         parts = stack.split(partSeparator);
      } catch (Throwable e) {
         return stack;
      }

      String replacement = decrypt_string.decrypt(new int[]{3265});
      String suffix = parts.length == 2 ? parts[1] : replacement;
      String firstMark = decrypt_string.decrypt(new int[]{44565, 110});
      boolean hasFirstMark;
      try {
         hasFirstMark = stack.contains(firstMark);
      } catch (Throwable e) {
         return stack;
      }

      // Returned when one of the later steps fails.
      String fallback = stack;
      try {
         if (hasFirstMark) {
            String secondMark = decrypt_string.decrypt(new int[]{31314, 47});
            boolean hasSecondMark;
            try {
               hasSecondMark = stack.contains(secondMark);
            } catch (Throwable e) {
               return stack;
            }

            if (hasSecondMark) {
               String headDelimiter = decrypt_string.decrypt(new int[]{32293, 121, 94});
               try {
                  fallback = stack.split(headDelimiter)[0];
               } catch (Throwable e) {
                  return stack;
               }

               String tailDelimiter = decrypt_string.decrypt(new int[]{12673, 221, 252});
               stack = fallback + stack.split(tailDelimiter)[1];
            }
         }

         // Only the text before the first cut token is kept. The check on pieces.length keeps the
         // text unchanged when the token is at the very end and split drops the empty trailing
         // piece.
         if (stack.contains(cutToken)) {
            String[] pieces = stack.split(cutToken);
            if (pieces.length > 1) {
               stack = pieces[0];
            }
         }

         String frameToken = decrypt_string.decrypt(new int[]{37904, 56});
         if (stack.contains(frameToken) && stack.contains(innerToken)) {
            String endToken = decrypt_string.decrypt(new int[]{27675, 59, 117, 110, 119, 119});
            if (!stack.endsWith(endToken)) {
               String frameSeparator = decrypt_string.decrypt(new int[]{39194, 70, 50});
               String[] frames = stack.split(frameSeparator);
               if (frames.length > 1) {
                  stack = frames[1];
               }

               // String.replace swaps every occurrence of the inner token, not only the first.
               stack = stack.replace(innerToken, replacement);
            }
         }

         if (stack.startsWith(leadingToken)) {
            // Although only a leading token is tested, replace removes every occurrence of it in
            // the text.
            stack = stack.replace(leadingToken, replacement);
         }

         return stack + suffix;
      } catch (Throwable e) {
         return fallback;
      }
   }

   private void recordEvent(int type, long timestamp, String stackText) {
      this.recordEvent(type, timestamp, stackText, true);
   }

   /**
    * Closes the span from lastEventTime to timestamp as one record of the given type, stored in
    * threadId. For example, with lastEventTime at 1000 and timestamp at 1450, durationMs is 450.
    */
   private void recordEvent(int type, long timestamp, String stackText, boolean withCpuTime) {
      this.recording = true;
      BlockMonitor.StallRecord record = this.queue.obtain(type);
      record.durationMs = timestamp - this.lastEventTime;
      long cpuNow;
      if (withCpuTime) {
         cpuNow = SystemClock.currentThreadTimeMillis();
         record.cpuMs = cpuNow - this.lastCpuTime;
         this.lastCpuTime = cpuNow;
      } else {
         // Without CPU time, lastCpuTime is not moved forward. The next record that measures CPU
         // therefore also counts this span.
         record.cpuMs = -1L;
      }

      record.eventCount = this.stallCount;
      record.stackText = stackText;
      record.processName = this.lastStack;
      record.startMs = this.lastEventTime;
      record.endMs = timestamp;
      record.baseMs = this.lastTickTime;
      this.queue.push(record);
      this.stallCount = 0;
      this.lastEventTime = timestamp;
   }

   // Called on every looper dispatch start (start == true) and end.
   private void onDispatch(boolean start, long timestamp) {
      // The mask wraps the counter at 16 bits, so 65535 plus 1 becomes 0.
      this.tick = this.tick + 1 & 0xffff;
      this.recording = false;
      // On the first call these baselines are set to the current time, so the first gap is zero
      // and nothing is recorded.
      if (this.lastEventTime < 0L) {
         this.lastEventTime = timestamp;
      }

      if (this.lastTickTime < 0L) {
         this.lastTickTime = timestamp;
      }

      if (this.mainTid < 0) {
         this.mainTid = Process.myTid();
         this.lastCpuTime = SystemClock.currentThreadTimeMillis();
      }

      // Nothing is recorded until more than stallThresholdMs have passed since the last recorded
      // event. Short messages keep adding to stallCount meanwhile.
      if (timestamp - this.lastEventTime > (long)this.stallThresholdMs) {
         long previousTick = this.lastTickTime;
         // In this branch the gap since the previous start or end is itself over the threshold, so
         // that one span is recorded alone. Any messages that ended before it are first flushed as
         // a type 9 record ending at previousTick.
         if (timestamp - previousTick > (long)this.stallThresholdMs) {
            int count = this.stallCount;
            if (start) {
               // A long gap before a start is time spent outside dispatch. With no message ended
               // since the last record, it becomes a single type 1 record with a fixed text.
               if (count == 0) {
                  this.recordEvent(1, timestamp, decrypt_string.decrypt(new int[]{48627, 157, 156, 211, 158, 150, 128, 128, 146, 148, 150, 211, 129, 134, 157, 157, 154, 157, 148}));
               } else {
                  this.recordEvent(9, previousTick, this.lastStack);
                  String idleText = decrypt_string.decrypt(new int[]{24048, 158, 159, 208, 157, 149, 131, 131, 145, 151, 149, 208, 130, 133, 158, 158, 153, 158, 151});
                  this.recordEvent(1, timestamp, idleText, false);
               }
            } else {
               // With a threshold of 300, lastEventTime at 0, previousTick at 100, an end at 500
               // and a stallCount of 3, the code first records type 9 over 0 to 100 with
               // eventCount 2. It then records type 8 over 100 to 500 with eventCount 1.
               if (count == 1) {
                  this.recordEvent(8, timestamp, this.currentStack, true);
               } else {
                  this.stallCount = count - 1;
                  this.recordEvent(9, previousTick, this.lastStack, false);
                  this.stallCount = 1;
                  this.recordEvent(8, timestamp, this.currentStack, true);
               }
            }
         } else {
            // The gap is over the threshold only in total, so all messages since the last event
            // are grouped into one type 9 record.
            this.recordEvent(9, timestamp, this.currentStack);
         }
      }

      // Updated last, so the comparisons above use the previous start or end.
      this.lastTickTime = timestamp;
   }

   // No buffer is attached; always returns null.
   static BlockMonitor.SampleBuffer sampleBuffer() {
      return null;
   }

   /**
    * Builds a record for the span since the last start or end without queuing it. CPU time is read
    * through ThreadCpuStats for the main thread's tid.
    */
   public final BlockMonitor.StallRecord createRecord(long timestamp) {
      BlockMonitor.StallRecord record = new BlockMonitor.StallRecord();
      record.stackText = this.currentStack;
      record.processName = this.lastStack;
      record.durationMs = timestamp - this.lastTickTime;
      long cpuTime = threadCpuTime(this.mainTid);
      record.cpuMs = cpuTime - this.lastCpuTime;
      record.eventCount = this.stallCount;
      return record;
   }

   /**
    * Only the first call has any effect. The queue is created before the listener is registered
    * because onDispatch calls recordEvent, which uses the queue.
    */
   public final void start() {
      if (!this.started) {
         this.started = true;
         this.queueCapacity = 100;
         this.stallThresholdMs = 300;
         this.queue = new BlockMonitor.RecordQueue(this.queueCapacity);
         final BlockMonitor monitor = this;
         this.printListener = new PrintListener() {
            @Override
            public final void dispatchStart(String message) {
               // Set before onDispatch so that a type 9 record made at this start carries the new
               // message's text.
               monitor.inStall = true;
               monitor.currentStack = message;
               super.dispatchStart(message);
               // LooperMonitor.dispatch sets this shared timestamp just before it calls the
               // listeners.
               monitor.onDispatch(true, PrintListener.timestampMs);
            }

            @Override
            public final boolean isEnabled() {
               return true;
            }

            @Override
            public final void dispatchEnd(String message) {
               super.dispatchEnd(message);
               // Counted before onDispatch so that a message ending alone after a long gap has a
               // count of 1 and is recorded as type 8.
               ++monitor.stallCount;
               monitor.onDispatch(false, PrintListener.timestampMs);
               // Shifted after onDispatch so that records made during this end still see the
               // earlier message as lastStack.
               monitor.lastStack = monitor.currentStack;
               monitor.currentStack = decrypt_string.decrypt(new int[]{31455, 177, 176, 255, 178, 186, 172, 172, 190, 184, 186, 255, 173, 170, 177, 177, 182, 177, 184});
               monitor.inStall = false;
            }
         };
         LooperMonitor.install();
         LooperMonitor.addListener(this.printListener);
         SessionStore.init(SessionStore.get());
      }

   }

   /**
    * Numbers the non-null records from 1, oldest first, under an extra key.
    */
   public final JSONArray toJsonArray() {
      JSONArray array = new JSONArray();

      try {
         Iterator<BlockMonitor.StallRecord> iterator = this.queue.snapshot().iterator();
         int index = 0;

         while (iterator.hasNext()) {
            BlockMonitor.StallRecord record = iterator.next();
            if (record == null) {
               continue;
            }

            ++index;
            JSONObject json = record.toJson();
            String key = decrypt_string.decrypt(new int[]{53343, 54, 59});
            array.put(json.put(key, index));
         }
      } catch (Throwable ignored) {
         // Return the records collected so far.
      }

      return array;
   }

   /**
    * One sampler run: whether dispatch was active, its lateness, its own cost, the tick it saw,
    * and a main-thread stack when one was captured.
    */
   static final class Sample {
      boolean inStall;
      long delayMs;
      long timestamp;
      long costMs;
      int tick;
      StackTraceElement[] stackTrace;
   }

   static final class SampleBuffer {
      BlockMonitor.Sample pending;
      private int size;

      final void add(BlockMonitor.Sample sample) {
         throw null;
      }
   }

   /**
    * Ring of at most capacity records. Once the ring is full, head is the slot overwritten next,
    * which is also the oldest record.
    */
   static final class RecordQueue {
      private List<BlockMonitor.StallRecord> records;
      /**
       * The record most recently overwritten by push. obtain hands it out again instead of
       * allocating a new one.
       */
      private BlockMonitor.StallRecord spare;
      private int capacity;
      private int head;

      RecordQueue(int capacity) {
         this.records = new ArrayList<>();
         this.capacity = capacity;
      }

      final BlockMonitor.StallRecord obtain(int type) {
         BlockMonitor.StallRecord record;
         if (this.spare != null) {
            this.spare.threadId = type;
            record = this.spare;
            this.spare = null;
         } else {
            record = new BlockMonitor.StallRecord();
            record.threadId = type;
         }

         return record;
      }

      /**
       * When the ring is full, the copy starts at head so the oldest record comes first. With a
       * capacity of 3 and head at 1, slots come out in the order 1, 2, 0. With head equal to
       * capacity after the first fill, the first loop is empty and the slots come out as 0, 1, 2.
       */
      final List<BlockMonitor.StallRecord> snapshot() {
         List<BlockMonitor.StallRecord> result = new ArrayList<>();
         int index;
         if (this.records.size() == this.capacity) {
            for(index = this.head; index < this.records.size(); ++index) {
               result.add(this.records.get(index));
            }

            for(index = 0; index < this.head; ++index) {
               result.add(this.records.get(index));
            }
         } else {
            for(index = 0; index < this.records.size(); ++index) {
               result.add(this.records.get(index));
            }
         }

         return result;
      }

      final void push(BlockMonitor.StallRecord record) {
         int nextHead;
         if (this.records.size() >= this.capacity) {
            // head reaches capacity when the ring first fills, so the modulo wraps it. A capacity
            // of 100 turns a head of 100 into 0.
            this.head %= this.capacity;
            BlockMonitor.StallRecord replaced = this.records.set(this.head, record);
            replaced.reset();
            this.spare = replaced;
            nextHead = this.head + 1;
         } else {
            this.records.add(record);
            nextHead = this.records.size();
         }

         this.head = nextHead;
      }
   }

   public static final class StallRecord {
      public String processName;
      public long startMs;
      long endMs;
      long baseMs;
      private String tag;
      long cpuMs;
      long durationMs;
      int threadId;
      private BlockMonitor.Marker marker;
      int eventCount;
      String stackText;

      /**
       * Writes the fields under fixed keys, with the stack text passed through normalizeStack.
       * eventCount is written under two keys, and one value is endMs minus baseMs, the time from
       * the previous start or end to the record's end. A JSONException is printed and the partly
       * filled object is returned.
       */
      public final JSONObject toJson() {
         JSONObject json = new JSONObject();

         try {
            json.put(decrypt_string.decrypt(new int[]{44041, 100, 122, 110}), BlockMonitor.normalizeStack(this.stackText));
            json.put(decrypt_string.decrypt(new int[]{43953, 210, 193, 196, 245, 196, 195, 208, 197, 216, 222, 223}), this.cpuMs);
            json.put(decrypt_string.decrypt(new int[]{36971, 15, 30, 25, 10, 31, 2, 4, 5}), this.durationMs);
            json.put(decrypt_string.decrypt(new int[]{1361, 37, 40, 33, 52}), this.threadId);
            json.put(decrypt_string.decrypt(new int[]{55083, 72, 68, 94, 69, 95}), this.eventCount);
            json.put(decrypt_string.decrypt(new int[]{12511, 178, 186, 172, 172, 190, 184, 186, 156, 176, 170, 177, 171}), this.eventCount);
            json.put(decrypt_string.decrypt(new int[]{38620, 176, 189, 175, 168, 152, 169, 174, 189, 168, 181, 179, 178}), this.endMs - this.baseMs);
            json.put(decrypt_string.decrypt(new int[]{49442, 81, 86, 67, 80, 86}), this.startMs);
            json.put(decrypt_string.decrypt(new int[]{57011, 214, 221, 215}), this.endMs);
            json.put(decrypt_string.decrypt(new int[]{32217, 187, 181, 182, 186, 178, 134, 172, 172, 176, 189}), null);
            json.put(decrypt_string.decrypt(new int[]{52211, 128, 145, 159, 156, 144, 152, 172, 134, 134, 154, 151}), null);
            json.put(decrypt_string.decrypt(new int[]{20560, 50, 53, 60, 63, 62, 55, 15, 54, 34, 49, 61, 53}), false);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return json;
      }

      /**
       * startMs, endMs, baseMs and cpuMs are left as they are because recordEvent writes each of
       * them again when it reuses the record.
       */
      final void reset() {
         this.threadId = -1;
         this.eventCount = -1;
         this.durationMs = -1L;
         this.stackText = null;
         this.tag = null;
         this.marker = null;
         this.processName = null;
      }
   }

   public interface Listener {
   }

   public static final class Marker {
   }
}
