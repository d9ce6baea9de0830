/*
 * Turns an uncaught Java throwable into a crash record. handleCrash creates a per-crash directory
 * named by crashUuid under the app's internal crash location. It then hands ReportManager a
 * callback whose fill method adds a different group of fields to the CrashEntity for step numbers
 * 0 to 5, and whose persist method writes the entity's JSON for a step into that directory. The
 * steps read the captured handleCrash arguments, the context, the shared oom flag and global
 * collectors, and the entity is the only state carried between them. After processCallback
 * returns, the elapsed time since delayTime is added to the returned entity, and any failure there
 * is reported instead of rethrown.
 */
package com.ralnevan.insight.crash2;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.SessionStore;
import com.ralnevan.insight.anr.WatchdogManager;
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

/**
 * Holds only the Context given at construction; each call to handleCrash builds its own callback
 * and directory, so nothing is shared between crashes inside this object.
 */
public final class JavaCrashReporter implements CrashHandler {
  private Context context;

  public JavaCrashReporter(Context context) {
    this.context = context;
  }

  @Override
  public final void handleCrash(
      final long delayTime,
      final Thread thread,
      final Throwable throwable,
      final String crashUuid,
      final String crashType,
      boolean fromProviders) {
    // Computed up front because the same key is written twice at the end of handleCrash, once
    // through add and once through put.
    final String costTimeKey =
        decrypt_string.decrypt(
            new int[] {31448, 187, 170, 185, 171, 176, 135, 187, 183, 171, 172});
    // The crash directory is named by crashUuid, so a caller that reuses a uuid writes step files
    // of the same names into the same directory; f is captured by persist below.
    final File f = new File(AppDirs.getInternalFile(context), crashUuid);
    // Passes the directory name, which equals crashUuid, to the handler singleton before any step
    // runs.
    JavaCrashHandler.getInstance().putCustomParam(f.getName());
    // The mkdirs result is not checked; persist catches an IOException from each write and only
    // prints it.
    f.mkdirs();
    FileUtils.createNativeMarker(f);
    // Computed once and captured by the callback because steps 2 and 4 both branch on it. Memory
    // details are collected in step 2 for an out-of-memory crash and in step 4 otherwise, so if
    // both steps run they are collected exactly once.
    final boolean oom = CrashStackUtils.isOutOfMemory(throwable);

    CrashEntity entity =
        ReportManager.getInstance()
            .processCallback(
                CrashType.JAVA,
                new BaseReporter.CrashCallback() {
                  private long startedAt = 0;

                  @Override
                  public final CrashEntity fill(int step, CrashEntity entity) {
                    startedAt = SystemClock.uptimeMillis();
                    switch (step) {
                      // Step 0 stores the stack text, the oom flag, a constant 1, delayTime and
                      // two device statistics, then adds the crash type fields only when crashType
                      // is non-null.
                      case 0:
                        {
                          String stackTrace = CrashStackUtils.toStackString(throwable);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {53452, 168, 173, 184, 173}),
                              stackTrace);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {39790, 7, 29, 33, 33, 35}),
                              oom);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {28981, 92, 70, 127, 84, 67, 84}),
                              1);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    10268, 127, 110, 125, 111, 116, 67, 104, 117, 113, 121
                                  }),
                              delayTime);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    43111, 11, 6, 18, 9, 4, 15, 56, 10, 8, 3, 2
                                  }),
                              DeviceStats.getIntStat());
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {2192, 252, 241, 229, 254, 243, 248, 207, 228, 249, 253,
                                    245}),
                              DeviceStats.getLongStat());
                          // A null crashType ends the step here, so the provider flag below is
                          // skipped as well, even when fromProviders is true.
                          if (crashType == null) {
                            break;
                          }
                          final String crashTypeKey =
                              decrypt_string.decrypt(
                                  new int[] {39838, 253, 236, 255, 237, 246, 193, 243, 250, 171});
                          entity.put(crashTypeKey, crashType);
                          entity.put(crashTypeKey, crashType);
                          // Reached only with fromProviders true, so the value written below is
                          // always the string "true".
                          if (!fromProviders) {
                            break;
                          }
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    7302, 238, 231, 245, 217, 239, 225, 232, 233, 244, 227
                                  }),
                              String.valueOf(fromProviders));
                          break;
                        }
                      // Step 1 identifies the thread and the state of the Java and native
                      // handlers, then notifies registered crash callbacks with the entity as
                      // filled so far.
                      case 1:
                        {
                          // The crashed thread may be null, in which case a fixed placeholder name
                          // is stored instead of throwing.
                          final String threadName =
                              thread != null
                                  ? thread.getName()
                                  : decrypt_string.decrypt(new int[] {21511});

                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    58815, 220, 205, 222, 204, 215, 224, 203, 215, 205, 218, 222,
                                    219, 224, 209, 222, 210, 218
                                  }),
                              threadName);

                          // myTid is the id of the thread running this step, which is not
                          // necessarily the thread that crashed.
                          final Integer tid = android.os.Process.myTid();
                          entity.put(
                              decrypt_string.decrypt(new int[] {64852, 32, 61, 48}),
                              tid);

                          // This flag and jni below pick between the same two strings, so both
                          // fields use one shared pair of values.
                          final String java =
                              Npth.hasCrashWhenJavaCrash()
                                  ? decrypt_string.decrypt(
                                      new int[] {63366, 242, 244, 243, 227})
                                  : decrypt_string.decrypt(
                                      new int[] {37947, 93, 90, 87, 72, 94});
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    41239, 116, 101, 118, 100, 127, 72, 118, 113, 99, 114, 101, 72,
                                    116, 101, 118, 100, 127
                                  }),
                              java);

                          final String jni =
                              NativeImpl.e()
                                  ? decrypt_string.decrypt(
                                      new int[] {63366, 242, 244, 243, 227})
                                  : decrypt_string.decrypt(
                                      new int[] {37947, 93, 90, 87, 72, 94});
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    21816, 91, 74, 89, 75, 80, 103, 89, 94, 76, 93, 74, 103, 86, 89,
                                    76, 81, 78, 93
                                  }),
                              jni);

                          // Runs after the thread and handler fields are added, so callbacks see
                          // them; the third argument is false here.
                          JavaCrashHandler.getInstance()
                              .notifyCrashCallbacks(thread, throwable, false, entity);
                          break;
                        }
                      // Step 2 adds watchdog and session history, plus configuration and launch
                      // markers.
                      case 2:
                        {
                          if (oom) {
                            // Uses the JSON form of the entity as filled so far; for a crash that
                            // is not out-of-memory, this call happens in step 4 instead.
                            SystemInfoCollector.collectMemory(context, entity.toJson());
                          }
                          JSONArray threadRecords =
                              WatchdogManager.getTracker().toJsonArray();
                          // One uptime stamp is shared by createRecord and SessionStore.collect,
                          // so the record and the session list refer to the same instant.
                          final long stampLong = SystemClock.uptimeMillis();
                          JSONObject lastAnrInThisSession =
                              WatchdogManager.getTracker()
                                  .createRecord(stampLong)
                                  .toJson();
                          JSONArray sessions = SessionStore.collect(stampLong);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    20504, 112, 113, 107, 108, 119, 106, 97, 71, 117, 125, 107, 107,
                                    121, 127, 125
                                  }),
                              threadRecords);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    40531, 48, 38, 33, 33, 54, 61, 39, 12, 62, 54, 32, 32, 50, 52,
                                    54
                                  }),
                              lastAnrInThisSession);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    57711, 31, 10, 1, 11, 6, 1, 8, 48, 2, 10, 28, 28, 14, 8, 10, 28
                                  }),
                              sessions);
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    10644, 240, 253, 231, 245, 246, 248, 241, 203, 248, 251, 251,
                                    228, 241, 230, 203, 249, 251, 250, 253, 224, 251, 230
                                  }),
                              String.valueOf(ConfigStore.getVersion()));
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    37572, 170, 180, 176, 172, 155, 162, 171, 182, 167, 161, 155,
                                    165, 180, 169, 155, 167, 182, 165, 183, 172
                                  }),
                              String.valueOf(LaunchMarker.createOnce()));
                          break;
                        }
                      case 3:
                        {
                          // Keyed on the name of the thread running this step, not the crashed
                          // thread; the field is omitted when buildThreadsJson returns null.
                          JSONObject threadsJson =
                              CrashStackUtils.buildThreadsJson(
                                  Thread.currentThread().getName());
                          if (threadsJson != null) {
                            entity.put(
                                decrypt_string.decrypt(
                                    new int[] {
                                      32695, 214, 219, 219, 232, 195, 223, 197, 210, 214, 211, 232,
                                      196, 195, 214, 212, 220, 196
                                    }),
                                threadsJson);
                          }

                          JSONObject sysInfo = InfoCollector.collect(InsightCore.getConfig());

                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    54778, 150, 149, 157, 153, 155, 142
                                  }),
                              sysInfo);
                          break;
                        }
                      case 4:
                        {
                          // Counterpart of step 2's check: here memory is collected only when the
                          // crash is not out-of-memory.
                          if (!oom) {
                            SystemInfoCollector.collectMemory(context, entity.toJson());
                          }
                          break;
                        }
                      case 5:
                        {
                          // Step 5 records crashUuid inside the entity itself, in addition to its
                          // use as the directory name.
                          entity.put(
                              decrypt_string.decrypt(
                                  new int[] {
                                    18341, 198, 215, 196, 214, 205, 250, 208, 208, 204, 193
                                  }),
                              crashUuid);
                          break;
                        }
                    }
                    return entity;
                  }

                  @Override
                  public final CrashEntity persist(int step, CrashEntity entity) {
                    try {
                      FileUtils.writeJson(
                          new File(
                              f,
                              f.getName()
                                  + decrypt_string.decrypt(new int[] {37904, 62})
                                  + step),
                          entity.toJson());
                    } catch (IOException e) {
                      e.printStackTrace();
                    }
                    return entity;
                  }
                });

    // Measured with wall-clock time against delayTime. If currentTimeMillis is 1,000,002,500 and
    // delayTime is 1,000,000,000, costTime is 2500.
    final long costTime = System.currentTimeMillis() - delayTime;
    try {
      entity.put(
          decrypt_string.decrypt(new int[] {4539, 216, 201, 218, 200, 211, 228, 207, 194, 203, 222}),
          decrypt_string.decrypt(new int[] {49155, 109, 108, 113, 110, 98, 111}));
      entity.add(
          costTimeKey,
          String.valueOf(costTime));
      // Integer division truncates to whole seconds, so 2500 ms becomes 2.
      entity.put(
          costTimeKey,
          String.valueOf(costTime / 1000));
    } catch (Throwable e) {
      ApmLog.flush();

      ErrorReporter.report(
          e,
          decrypt_string.decrypt(
              new int[] {
                33503, 145, 143, 139, 151, 128, 156, 158, 139, 156, 151
              }));
    }
  }
}
