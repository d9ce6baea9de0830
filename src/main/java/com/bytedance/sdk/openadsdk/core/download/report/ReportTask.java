/*
 * Performs one download event as a remote call: run() obtains a RemoteAdService from binder slot 3
 * of MultiProcessClientFactory and passes it the stored tag, label, byte counts, file name and
 * extra. The setters can change any field except the tag before the executor runs the task.
 */
package com.bytedance.sdk.openadsdk.core.download.report;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessClientFactory;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.common.decrypt_string;

/**
 * Forwards one download event to the remote service. DownloadStatusReporter makes one for each
 * event, so a queued task keeps its event's fields.
 */
public class ReportTask extends NamedRunnable {
   private final String downloadTag;
   String extra;
   String fileName;
   long currentBytes;
   String label;
   long totalBytes;
   /**
    * Proxy cached per task instance; filled lazily by getService on first use.
    */
   protected RemoteAdService service;

   /**
    * Package-private, so only classes in this package, such as DownloadStatusReporter, can create
    * tasks.
    */
   ReportTask(String label, long totalBytes, long currentBytes, String fileName, String extra, String downloadTag) {
      super(decrypt_string.decrypt(new int[]{36241, 213, 254, 230, 255, 253, 254, 240, 245, 210, 240, 253, 253, 243, 240, 242, 250, 195, 228, 255, 255, 240, 243, 253, 244}));
      this.label = label;
      this.totalBytes = totalBytes;
      this.currentBytes = currentBytes;
      this.fileName = fileName;
      this.extra = extra;
      this.downloadTag = downloadTag;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setTotalBytes(long totalBytes) {
      this.totalBytes = totalBytes;
   }

   public void setCurrentBytes(long currentBytes) {
      this.currentBytes = currentBytes;
   }

   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   @Override
   public void run() {
      // Any failure, whether a missing binder or an exception from the remote call, is swallowed,
      // so the event is dropped with nothing logged.
      try {
         this.getService().dispatch(this.downloadTag, this.label, this.totalBytes, this.currentBytes, this.fileName, this.extra);
      } catch (Throwable ignored) {
      }
   }

   protected RemoteAdService getService() {
      if (this.service == null) {
         // Binder slot 3 is fetched and wrapped on the first call; later calls on the same task
         // reuse the cached proxy.
         this.service = BaseAidlStub.asInterface(MultiProcessClientFactory.getInstance(SdkContext.getContext()).getBinder(3));
      }

      return this.service;
   }
}
