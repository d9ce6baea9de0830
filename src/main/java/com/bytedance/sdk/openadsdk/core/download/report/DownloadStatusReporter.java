/*
 * Tracks one ad download's lifecycle and forwards each event either across processes or to a local
 * ReportSink. Each listener callback first records a numeric stage in status (1 idle, 2 started, 3
 * active, 4 paused, 5 failed, 6 finished, 7 installed), then checks
 * MultiProcessConfig.isMultiProcess(). When that is true, the event is packed into a ReportTask
 * and run on TaskExecutor's executor; otherwise the matching ReportSink method runs on the calling
 * thread. setEventListener and release pass straight through to the sink, and getStatus exposes
 * the last recorded stage.
 */
package com.bytedance.sdk.openadsdk.core.download.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.event.callback.ReportSink;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadStatusReporter extends DownloadStatusChangeListener {
   /**
    * Last recorded stage, starting at 1 (idle); being atomic, a value set by a callback thread is
    * visible to getStatus on any thread.
    */
   protected final AtomicInteger status = new AtomicInteger(1);
   private final String downloadTag;
   /**
    * Overwritten by every submitTask call, so it holds only the newest task.
    */
   private ReportTask lastTask;
   /**
    * Log data handed to the sink with active, paused, failed, finished and installed events, and
    * copied into every ReportTask.
    */
   private String logExtra;
   private ReportSink reporter;

   public DownloadStatusReporter(String tag, String extra) {
      this.downloadTag = tag;
      this.logExtra = extra;
      this.reporter = new ReportSink();
   }

   @Override
   public void onIdle() {
      // The stage is stored before the branch, so getStatus reflects the event even though
      // cross-process delivery happens later on another thread.
      this.status.set(1);
      if (MultiProcessConfig.isMultiProcess()) {
         // Idle and start carry no progress, so the task gets zero byte counts and a null file
         // name.
         this.submitTask(decrypt_string.decrypt(new int[]{53054, 81, 80, 119, 90, 82, 91}), 0L, 0L, null);
      } else if (this.reporter != null) {
         this.reporter.onIdle();
      }
   }

   @Override
   public void onDownloadStart(DownloadModel model, DownloadController controller) {
      this.status.set(2);
      if (MultiProcessConfig.isMultiProcess()) {
         this.submitTask(decrypt_string.decrypt(new int[]{47673, 86, 87, 112, 93, 85, 92}), 0L, 0L, null);
      } else if (this.reporter != null) {
         this.reporter.onIdle();
      }
   }

   @Override
   public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
      this.status.set(3);
      if (MultiProcessConfig.isMultiProcess()) {
         // Counts and name are copied out of DownloadShortInfo into the task now, so the queued
         // event keeps these values even if the info object changes before the task runs.
         long totalBytes = downloadShortInfo.totalBytes;
         long currentBytes = downloadShortInfo.currentBytes;
         String fileName = downloadShortInfo.fileName;
         this.submitTask(decrypt_string.decrypt(new int[]{44653, 2, 3, 41, 2, 26, 3, 1, 2, 12, 9, 44, 14, 25, 4, 27, 8}), totalBytes, currentBytes, fileName);
      } else if (this.reporter != null) {
         this.reporter.onActive(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, this.logExtra);
      }
   }

   @Override
   public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
      this.status.set(4);
      if (MultiProcessConfig.isMultiProcess()) {
         long totalBytes = downloadShortInfo.totalBytes;
         long currentBytes = downloadShortInfo.currentBytes;
         String fileName = downloadShortInfo.fileName;
         this.submitTask(decrypt_string.decrypt(new int[]{31605, 26, 27, 49, 26, 2, 27, 25, 26, 20, 17, 37, 20, 0, 6, 16, 17}), totalBytes, currentBytes, fileName);
      } else if (this.reporter != null) {
         this.reporter.onPaused(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, this.logExtra);
      }
   }

   @Override
   public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
      this.status.set(5);
      if (MultiProcessConfig.isMultiProcess()) {
         long totalBytes = downloadShortInfo.totalBytes;
         long currentBytes = downloadShortInfo.currentBytes;
         String fileName = downloadShortInfo.fileName;
         this.submitTask(
            decrypt_string.decrypt(
               new int[]{9609, 230, 231, 205, 230, 254, 231, 229, 230, 232, 237, 207, 232, 224, 229, 236, 237}
            ),
            totalBytes,
            currentBytes,
            fileName
         );
      } else if (this.reporter != null) {
         this.reporter.onFailed(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, this.logExtra);
      }
   }

   @Override
   public void onInstalled(DownloadShortInfo downloadShortInfo) {
      // Installed stores 7 while finished stores 6; the numbers follow the stage, not the order of
      // the methods in this class.
      this.status.set(7);
      String fileName;
      // A null or empty name is replaced with a fixed fallback string before either branch uses
      // it.
      if (!TextUtils.isEmpty(downloadShortInfo.fileName)) {
         fileName = downloadShortInfo.fileName;
      } else {
         fileName = decrypt_string.decrypt(new int[]{40541});
      }

      if (MultiProcessConfig.isMultiProcess()) {
         long totalBytes = downloadShortInfo.totalBytes;
         long currentBytes = downloadShortInfo.currentBytes;
         this.submitTask(decrypt_string.decrypt(new int[]{4606, 145, 144, 183, 144, 141, 138, 159, 146, 146, 155, 154}), totalBytes, currentBytes, fileName);
      } else if (this.reporter != null) {
         // Only the name and logExtra reach the sink here; the byte counts travel only on the
         // cross-process path.
         this.reporter.onInstalled(fileName, this.logExtra);
      }
   }

   @Override
   public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
      this.status.set(6);
      if (MultiProcessConfig.isMultiProcess()) {
         long totalBytes = downloadShortInfo.totalBytes;
         long currentBytes = downloadShortInfo.currentBytes;
         String fileName = downloadShortInfo.fileName;
         this.submitTask(decrypt_string.decrypt(new int[]{24671, 48, 49, 27, 48, 40, 49, 51, 48, 62, 59, 25, 54, 49, 54, 44, 55, 58, 59}), totalBytes, currentBytes, fileName);
      } else if (this.reporter != null) {
         // The sink's finish call takes the total bytes and name but no current bytes, while the
         // cross-process task still carries both counts.
         this.reporter.onFinished(downloadShortInfo.totalBytes, downloadShortInfo.fileName, this.logExtra);
      }
   }

   // Runs a new task for each event on the executor.
   private void submitTask(String label, long totalBytes, long currentBytes, String fileName) {
      // Each event gets its own task, with the downloadTag fixed at construction, so a task that
      // has not run yet still reports the fields of the event that queued it.
      this.lastTask = new ReportTask(label, totalBytes, currentBytes, fileName, this.logExtra, this.downloadTag);
      // execute returns at once; dispatch happens later on an executor thread, so the order in
      // which events arrive depends on how the executor schedules tasks.
      TaskExecutor.getExecutor().execute(this.lastTask);
   }

   public int getStatus() {
      return this.status.get();
   }

   /**
    * Does nothing when no sink exists; the listener only serves the same-process path, since
    * cross-process events bypass the sink.
    */
   public void setEventListener(ControllerCallback listener) {
      if (this.reporter == null) {
         return;
      }

      this.reporter.setListener(listener);
   }

   /**
    * Releases only the sink; ReportTasks already queued still run and dispatch their events.
    */
   public void release() {
      if (this.reporter == null) {
         return;
      }

      this.reporter.release();
   }
}
