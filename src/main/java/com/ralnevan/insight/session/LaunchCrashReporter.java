/*
 * Records a launch crash as an entry built in numbered steps. handleCrash passes straight to
 * reportLaunchCrash, which, under the instance lock, creates a directory named dirName, marks it
 * and hands ReportManager a callback. The callback's fill method adds different data for steps 0
 * to 5, and its persist method writes the entry's JSON to a per-step file in that directory. The
 * callback captures the timestamp, thread and throwable, so every step describes the same crash.
 * The returned entry is then tagged with how long after the crash timestamp it was built.
 */
package com.ralnevan.insight.session;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.SessionStore;
import com.ralnevan.insight.anr.WatchdogManager;
import com.ralnevan.insight.crash2.CrashHandler;
import com.ralnevan.insight.crash2.JavaCrashHandler;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.InfoCollector;
import com.ralnevan.insight.runtime.report.BaseReporter;
import com.ralnevan.insight.runtime.report.DeviceStats;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.ralnevan.insight.startup.LaunchMarker;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LaunchCrashReporter implements CrashHandler {
  /**
   * This context is used for the crash directory, the main-process check, memory collection and
   * the device id.
   */
  private Context context;

  public LaunchCrashReporter(Context context) {
    this.context = context;
  }

  private void reportLaunchCrash(final long timestamp, final Thread thread, final Throwable throwable, final String dirName, final String extraInfo, final boolean flag) {
    synchronized (this) {
      // The directory sits under AppDirs.getInternalFile, and its name is passed to
      // JavaCrashHandler before the directory is created.
      final File crashFile = new File(AppDirs.getInternalFile(this.context), dirName);
      JavaCrashHandler.getInstance().putCustomParam(crashFile.getName());
      crashFile.mkdirs();
      FileUtils.createNativeMarker(crashFile);
      // This is computed once so steps 0, 2 and 4 agree: memory info is collected in step 2 for an
      // out-of-memory crash and in step 4 otherwise, so only one of those steps adds it.
      final boolean outOfMemory = CrashStackUtils.isOutOfMemory(throwable);
      final CrashEntity processCallback = ReportManager.getInstance().processCallback(CrashType.LAUNCH, new BaseReporter.CrashCallback() {
        private long startTime = 0L;

        // Step numbers outside 0 to 5 return the entry unchanged.
        @Override
        public final CrashEntity fill(final int step, final CrashEntity crashEntity) {
          this.startTime = SystemClock.uptimeMillis();
          switch (step) {
            case 0:
              final String stackString = CrashStackUtils.toStackString(throwable);
              crashEntity.put(decrypt_string.decrypt(new int[]{13025, 146, 149, 128, 130, 138}), stackString);
              crashEntity.put(decrypt_string.decrypt(new int[]{31464, 141, 158, 141, 134, 156, 183, 156, 145, 152, 141}), decrypt_string.decrypt(new int[]{ 20583, 20, 19, 6, 21, 19, 56, 4, 21, 6, 20, 15 }));
              crashEntity.put(decrypt_string.decrypt(new int[]{57854, 151, 141, 177, 177, 179}), outOfMemory);
              crashEntity.put(decrypt_string.decrypt(new int[]{42260, 119, 102, 117, 103, 124, 75, 96, 125, 121, 113}), timestamp);
              crashEntity.put(decrypt_string.decrypt(new int[]{37968, 60, 49, 37, 62, 51, 56, 15, 61, 63, 52, 53}), DeviceStats.getIntStat());
              crashEntity.put(decrypt_string.decrypt(new int[]{32087, 59, 54, 34, 57, 52, 63, 8, 35, 62, 58, 50}), DeviceStats.getLongStat());
              // The extra info goes both into the entry and into its tags; the flag tag is added
              // only when extra info is present and flag is true.
              if (extraInfo != null) {
                crashEntity.put(decrypt_string.decrypt(new int[]{8387, 160, 177, 162, 176, 171, 156, 174, 167, 246}), extraInfo);
                crashEntity.addTag(decrypt_string.decrypt(new int[]{8387, 160, 177, 162, 176, 171, 156, 174, 167, 246}), extraInfo);
                if (flag) {
                  crashEntity.addTag(decrypt_string.decrypt(new int[]{36263, 207, 198, 212, 248, 206, 192, 201, 200, 213, 194}), String.valueOf(flag));
                }
              }
              break;
            case 1:
              // The same timestamp is stored again under a second key.
              crashEntity.put(decrypt_string.decrypt(new int[]{13614, 90, 71, 67, 75, 93, 90, 79, 67, 94}), timestamp);
              crashEntity.put(decrypt_string.decrypt(new int[]{56250, 215, 219, 211, 212, 229, 202, 200, 213, 217, 223, 201, 201}), SystemInfoCollector.isMainProcess(LaunchCrashReporter.this.context));
              crashEntity.put(decrypt_string.decrypt(new int[]{25580, 143, 158, 141, 159, 132, 179, 152, 149, 156, 137}), CrashType.JAVA);
              // A fixed placeholder name is used when no thread was passed.
              String threadName = decrypt_string.decrypt(new int[]{ 58874 });
              if (thread != null) {
                threadName = thread.getName();
              }
              crashEntity.put(decrypt_string.decrypt(new int[]{20379, 248, 233, 250, 232, 243, 196, 239, 243, 233, 254, 250, 255, 196, 245, 250, 246, 254}), threadName);
              // myTid gives the id of the thread running this callback, which need not be the
              // crashed thread.
              crashEntity.put(decrypt_string.decrypt(new int[]{3817, 157, 128, 141}), android.os.Process.myTid());
              // Each of these two tags takes one of two fixed values, chosen by a boolean check.
              crashEntity.addTag(decrypt_string.decrypt(new int[]{32202, 169, 184, 171, 185, 162, 149, 171, 172, 190, 175, 184, 149, 169, 184, 171, 185, 162}), Npth.hasCrashWhenJavaCrash() ? decrypt_string.decrypt(new int[]{ 7283, 7, 1, 6, 22 }) : decrypt_string.decrypt(new int[]{ 63871, 25, 30, 19, 12, 26 }));
              crashEntity.addTag(decrypt_string.decrypt(new int[]{28071, 196, 213, 198, 212, 207, 248, 198, 193, 211, 194, 213, 248, 201, 198, 211, 206, 209, 194}), NativeImpl.isNativeReady() ? decrypt_string.decrypt(new int[]{ 7283, 7, 1, 6, 22 }) : decrypt_string.decrypt(new int[]{ 63871, 25, 30, 19, 12, 26 }));
              // Registered crash callbacks receive the entry after the thread and type fields are
              // in place.
              JavaCrashHandler.getInstance().notifyCrashCallbacks(thread, throwable, true, crashEntity);
              break;
            case 2:
              if (outOfMemory) {
                SystemInfoCollector.collectMemory(LaunchCrashReporter.this.context, crashEntity.getJson());
              }
              crashEntity.put(decrypt_string.decrypt(new int[]{8857, 245, 248, 236, 247, 250, 241, 198, 253, 240, 253}), DeviceId.getDeviceId(LaunchCrashReporter.this.context));
              final JSONArray history = WatchdogManager.getTracker().toJsonArray();
              // One uptime reading is shared by the watchdog snapshot and the session records, so
              // both describe the same moment.
              final long uptimeMillis = SystemClock.uptimeMillis();
              final JSONObject snapshot = WatchdogManager.getTracker().createRecord(uptimeMillis).toJson();
              final JSONArray records = SessionStore.collect(uptimeMillis);
              crashEntity.put(decrypt_string.decrypt(new int[]{ 14790, 174, 175, 181, 178, 169, 180, 191, 153, 171, 163, 181, 181, 167, 161, 163 }), history);
              crashEntity.put(decrypt_string.decrypt(new int[]{12158, 29, 11, 12, 12, 27, 16, 10, 33, 19, 27, 13, 13, 31, 25, 27}), snapshot);
              crashEntity.put(decrypt_string.decrypt(new int[]{58953, 57, 44, 39, 45, 32, 39, 46, 22, 36, 44, 58, 58, 40, 46, 44, 58}), records);
              final String value = String.valueOf(ConfigStore.getConfigValue());
              crashEntity.addTag(decrypt_string.decrypt(new int[]{39562, 238, 227, 249, 235, 232, 230, 239, 213, 230, 229, 229, 250, 239, 248, 213, 231, 229, 228, 227, 254, 229, 248}), value);
              crashEntity.addTag(decrypt_string.decrypt(new int[]{19833, 23, 9, 13, 17, 38, 31, 22, 11, 26, 28, 38, 24, 9, 20, 38, 26, 11, 24, 10, 17}), String.valueOf(LaunchMarker.createOnce()));
              break;
            case 3:
              // Thread data is added only when buildThreadsJson returns a non-null object for the
              // current thread's name.
              final JSONObject buildThreadsJson = CrashStackUtils.buildThreadsJson(Thread.currentThread().getName());
              if (buildThreadsJson != null) {
                crashEntity.put(decrypt_string.decrypt(new int[]{59158, 119, 122, 122, 73, 98, 126, 100, 115, 119, 114, 73, 101, 98, 119, 117, 125, 101}), buildThreadsJson);
              }
              crashEntity.put(decrypt_string.decrypt(new int[]{51350, 250, 249, 241, 245, 247, 226}), InfoCollector.collect(InsightCore.getConfig()));
              break;
            case 4:
              if (!outOfMemory) {
                SystemInfoCollector.collectMemory(LaunchCrashReporter.this.context, crashEntity.getJson());
                break;
              }
              break;
            case 5:
              // Step 5 stores the crash directory's name inside the entry itself.
              crashEntity.put(decrypt_string.decrypt(new int[]{12160, 227, 242, 225, 243, 232, 223, 245, 245, 233, 228}), dirName);
              break;
          }
          return crashEntity;
        }

        @Override
        public final CrashEntity persist(int step, CrashEntity crashEntity) {
          try {
            // The file name is the crash directory's name, a fixed separator and the step number,
            // so each step number writes its own file.
            final StringBuilder sb = new StringBuilder();
            sb.append(crashFile.getName());
            sb.append(decrypt_string.decrypt(new int[]{ 11181, 131 }));
            sb.append(step);
            FileUtils.writeJson(new File(crashFile, sb.toString()), crashEntity.getJson());
          } catch (IOException err) {
            // A failed write is only printed, and the entry is still returned unchanged.
            err.printStackTrace();
          }
          return crashEntity;
        }
      });
      final long currentTimeMillis = System.currentTimeMillis();
      try {
        // elapsed is wall-clock milliseconds since the crash timestamp: a crash at 10000 reported
        // at 12500 gives 2500 ms, and integer division gives a seconds tag of 2.
        final long elapsed = currentTimeMillis - timestamp;
        processCallback.addTag(decrypt_string.decrypt(new int[]{44557, 110, 127, 108, 126, 101, 82, 121, 116, 125, 104}), decrypt_string.decrypt(new int[]{63934, 208, 209, 204, 211, 223, 210}));
        processCallback.add(decrypt_string.decrypt(new int[]{49519, 12, 29, 14, 28, 7, 48, 12, 0, 28, 27}), String.valueOf(elapsed));
        processCallback.addTag(decrypt_string.decrypt(new int[]{48011, 232, 249, 234, 248, 227, 212, 232, 228, 248, 255}), String.valueOf(elapsed / 1000L));
      } catch (Throwable err) {
        // A failure while tagging goes to ErrorReporter instead of propagating out of the crash
        // handler.
        ApmLog.getInstance();
        ErrorReporter.report(err, decrypt_string.decrypt(new int[]{15434, 4, 26, 30, 2, 21, 9, 11, 30, 9, 2}));
      }
      Npth.isStopUpload();
    }
  }

  /**
   * This method only delegates; all the work and locking happen in reportLaunchCrash.
   */
  @Override
  public final void handleCrash(final long timestamp, final Thread thread, final Throwable throwable, final String dirName, final String extraInfo, final boolean flag) {
    this.reportLaunchCrash(timestamp, thread, throwable, dirName, extraInfo, flag);
  }
}
